/*
 * Plain holder for the wallet response with no logic of its own. Both fields stay text, so any
 * arithmetic on balance needs a parse and a null check first.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * myBalance: balance as text, payPassword "1" when a pay password is set.
 */
public class MyWalletBean extends BaseBean {

    private String balance;
    private String payPassword;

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
