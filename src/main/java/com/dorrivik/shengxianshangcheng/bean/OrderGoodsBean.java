/*
 * Plain data holder for the order-submit reply: four string fields with getter and setter pairs,
 * added to whatever BaseBean provides.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * 提交订单结果（saveOrder）：订单号、应付金额、账户余额、是否已设置支付密码（"1"已设置）
 */
public class OrderGoodsBean extends BaseBean {

    private String orderId;
    private String amount;
    /**
     * Amount and balance are strings, so deciding whether the balance covers the order needs
     * parsing by the caller.
     */
    private String balance;
    private String isPayPassword;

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

    public String getIsPayPassword() {
        return isPayPassword;
    }

    public void setIsPayPassword(String isPayPassword) {
        this.isPayPassword = isPayPassword;
    }
}
