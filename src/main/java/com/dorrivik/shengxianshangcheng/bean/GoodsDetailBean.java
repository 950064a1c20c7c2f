/*
 * Carries a goods detail response as plain fields with getters and setters and no other logic: an
 * image list plus text values for title, subtitle, type, time, several prices, unit, restriction,
 * flags, url, collect, weight and settlement. Every field other than imageList is a String, so
 * prices and weight stay in the form they were set in. Any arithmetic or comparison on them needs
 * parsing by the caller, which must also handle null and non-numeric text.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.util.ArrayList;

public class GoodsDetailBean extends BaseBean {
    /**
     * The getter and setter pass this list reference through unchanged, so a caller that edits the
     * returned list edits the bean's own list; it is null until set.
     */
    private ArrayList<String> imageList;
    private String title;
    private String type;
    private String time;
    /**
     * purchasePrice, price, oldPrice and vipPrice are four independent text values; nothing in
     * this class relates, converts or validates them.
     */
    private String purchasePrice;
    private String subtitle;
    private String unit;
    private String restriction;
    private String flag1;
    private String vip;
    private String flag2;
    private String price;
    private String oldPrice;
    private String vipPrice;
    private String url;
    private String collect;
    /**
     * weight is text like the prices, so its unit and number format depend on whatever string was
     * set.
     */
    private String weight;
    private String settlement;
    private String flag3;

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRestriction() {
        return restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public String getFlag1() {
        return flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getFlag2() {
        return flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getFlag3() {
        return flag3;
    }

    public void setFlag3(String flag3) {
        this.flag3 = flag3;
    }

    /**
     * Prints all 19 fields in declaration order. String values are wrapped in single quotes, the
     * image list uses ArrayList's own toString, and an unset field appears as null.
     */
    @Override
    public String toString() {
        return "GoodsDetailBean{" +
                "imageList=" + imageList +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", time='" + time + '\'' +
                ", purchasePrice='" + purchasePrice + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", unit='" + unit + '\'' +
                ", restriction='" + restriction + '\'' +
                ", flag1='" + flag1 + '\'' +
                ", vip='" + vip + '\'' +
                ", flag2='" + flag2 + '\'' +
                ", price='" + price + '\'' +
                ", oldPrice='" + oldPrice + '\'' +
                ", vipPrice='" + vipPrice + '\'' +
                ", url='" + url + '\'' +
                ", collect='" + collect + '\'' +
                ", weight='" + weight + '\'' +
                ", settlement='" + settlement + '\'' +
                ", flag3='" + flag3 + '\'' +
                '}';
    }
}
