/*
 * Carries the addresses returned for uploaded images as a list of strings in objects. The list is
 * null until it is set.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.util.ArrayList;

/**
 * 上传图片：objects 为上传后的图片地址
 */
public class UploadFilesBean extends BaseBean {

    private ArrayList<String> objects;

    public ArrayList<String> getObjects() {
        return objects;
    }

    public void setObjects(ArrayList<String> objects) {
        this.objects = objects;
    }
}
