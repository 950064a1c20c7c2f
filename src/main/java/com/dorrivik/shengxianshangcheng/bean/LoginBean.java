/*
 * Holds the uid returned for a login, as a BaseBean subclass.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * 登录
 */
public class LoginBean extends BaseBean {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
