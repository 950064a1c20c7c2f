/*
 * Data holder for the mine tab's user profile and wallet state. Every field is text with a getter
 * and a setter, and no logic runs here.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * userInfo: the user's profile and wallet state for the mine tab. vip, silence and payPassword
 * are "1" or "0" as text; image is the partner page picture.
 */
public class MineBean extends BaseBean {

    /**
     * The nickname and icon are stored exactly as given; no URL prefixing happens in this class,
     * unlike in the list adapters.
     */
    private String nickname;
    private String icon;
    private String phone;
    /**
     * The balance is text, so any arithmetic or comparison needs it parsed first.
     */
    private String balance;
    private String sex;
    /**
     * Flags such as vip are text, so readers must test them with "1".equals(...) rather than treat
     * them as booleans; a null value then counts as not set.
     */
    private String vip;
    private String customer;
    private String silence;
    private String payPassword;
    /**
     * Stored and returned unchanged; this class does not check the path or turn it into a full
     * URL.
     */
    private String image;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getSilence() {
        return silence;
    }

    public void setSilence(String silence) {
        this.silence = silence;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
