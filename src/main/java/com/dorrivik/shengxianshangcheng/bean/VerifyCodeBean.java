/*
 * Carries the SMS verification code response, with the code held as text in its single field.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * 短信验证码
 */
public class VerifyCodeBean extends BaseBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
