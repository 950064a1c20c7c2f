/*
 * Carries the sign-in response as four text fields: the gift order id, the product name and icon,
 * and the pickup place name. Any field that is not set stays null.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * sign: when the sign-in earns the gift, the gift order and where to pick it up; otherwise empty.
 */
public class SignBean extends BaseBean {

    /**
     * Text id of the order created for the gift. It stays null or empty when the sign-in earns
     * nothing.
     */
    private String orderId;
    private String productName;
    private String productIcon;
    private String pickupName;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getPickupName() {
        return pickupName;
    }

    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }
}
