/*
 * Carries a response on top of BaseBean with seven fields: price, months, url, isVip, image, vipNo
 * and endDate. Every field is stored as the string received, so a caller that compares prices,
 * counts months or tests the flag has to parse the text itself; nothing here validates or
 * converts. toString prints all seven fields for logging.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

public class VIPBean extends BaseBean {

    private String price;
    private String months;
    private String url;
    /**
     * A string rather than a boolean; this class does not define which values count as true.
     */
    private String isVip;
    private String image;
    private String vipNo;
    /**
     * Stored as unparsed text; no date format is assumed or checked here.
     */
    private String endDate;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "VIPBean{" +
                "price='" + price + '\'' +
                ", months='" + months + '\'' +
                ", url='" + url + '\'' +
                ", isVip='" + isVip + '\'' +
                ", image='" + image + '\'' +
                ", vipNo='" + vipNo + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
