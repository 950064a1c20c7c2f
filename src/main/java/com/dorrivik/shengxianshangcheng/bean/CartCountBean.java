/*
 * Carries the cart's total item count as a string, taken from the response's count field.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * 购物车商品总数（cartTotal）
 */
public class CartCountBean extends BaseBean {

    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
