/*
 * Plain holder for the VIP purchase response, with every field as text and no defaults. amount and
 * balance must be parsed before any comparison. payPassword is a flag string compared as text, not
 * a boolean.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * buyVip: the VIP order to pay, its amount, the user's balance and payPassword ("1" when set).
 */
public class OpenVIPBean extends BaseBean {

    private String orderId;
    private String amount;
    private String balance;
    private String payPassword;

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

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
