/*
 * Read-only holder for a merchant booking result, with seven string fields exposed only through
 * getters.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.io.Serializable;

/**
 * 商家预约下单结果，经Intent传给预约支付页
 */
public class OrderMerchantBean extends BaseBean implements Serializable {

    /**
     * No setter or constructor assigns these fields, so each stays null unless something outside
     * this class's methods writes the field directly.
     */
    private String orderId, orderTime, time, amount, balance, vip, payPassword;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getVip() {
        return vip;
    }

    public String getPayPassword() {
        return payPassword;
    }
}
