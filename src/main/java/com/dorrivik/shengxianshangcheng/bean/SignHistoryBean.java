/*
 * Holds the sign-in summary: today's sign flag, the gift's image, url and name, the day count, and
 * the list of dates signed this month. Every value is text, so signDays has to be parsed before
 * any arithmetic, and the caller matches or parses the createDate entries itself.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.util.ArrayList;

/**
 * signInfo: sign "1" when signed today, the gift (image, productName, url), signDays, and the
 * dates signed this month (createDate, "yyyy-M-d", ascending).
 */
public class SignHistoryBean extends BaseBean {

    /**
     * This is a text flag. Testing it with "1".equals(sign) also treats null as not signed.
     */
    private String sign;
    private String image;
    private String url;
    private String productName;
    private String signDays;
    /**
     * Null until it is set, so check it before iterating.
     */
    private ArrayList<String> createDate;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSignDays() {
        return signDays;
    }

    public void setSignDays(String signDays) {
        this.signDays = signDays;
    }

    public ArrayList<String> getCreateDate() {
        return createDate;
    }

    public void setCreateDate(ArrayList<String> createDate) {
        this.createDate = createDate;
    }
}
