/*
 * Carries the avatar address returned after an avatar change, held as text in icon and null until
 * set.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * 修改头像：icon 为保存后的头像地址
 */
public class UpdateIconBean extends BaseBean {

    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
