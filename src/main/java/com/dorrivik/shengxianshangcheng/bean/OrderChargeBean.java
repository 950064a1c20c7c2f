/*
 * Plain holder for the recharge response with both fields as text. amount must be parsed before
 * any arithmetic, and each field is null until set.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * recharge: the recharge order to pay and its amount.
 */
public class OrderChargeBean extends BaseBean {

    private String orderId;
    private String amount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
