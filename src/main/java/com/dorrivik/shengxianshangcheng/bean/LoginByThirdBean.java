/*
 * Holds the result of a third-party login: a uid plus a binding state kept as text.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * 第三方登录：binded 1-已绑定，其他：未绑定
 */
public class LoginByThirdBean extends BaseBean {

    private String uid;
    /**
     * Callers must compare binded as text; only "1" means the account is bound, and null or any
     * other value means it is not.
     */
    private String binded;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBinded() {
        return binded;
    }

    public void setBinded(String binded) {
        this.binded = binded;
    }
}
