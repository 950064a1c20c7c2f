/*
 * Holds one day entry: its label as text, a signed flag and a weekend flag, with plain accessors
 * and a toString for logging.
 */
package com.dorrivik.shengxianshangcheng.bean;

public class SignDayBean {
    private String day;
    private boolean isSigned;
    private boolean isWeekends;

    public SignDayBean() {
    }

    /**
     * Sets all three fields at once; the no-argument constructor leaves day null and both flags
     * false.
     */
    public SignDayBean(String day, boolean isSigned, boolean isWeekends) {
        this.day = day;
        this.isSigned = isSigned;
        this.isWeekends = isWeekends;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * The boolean accessors use the isX/setX pattern, so the setters are named setSigned and
     * setWeekends.
     */
    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public boolean isWeekends() {
        return isWeekends;
    }

    public void setWeekends(boolean weekends) {
        isWeekends = weekends;
    }

    @Override
    public String toString() {
        return "SignDayBean{" +
                "day='" + day + '\'' +
                ", isSigned=" + isSigned +
                ", isWeekends=" + isWeekends +
                '}';
    }
}
