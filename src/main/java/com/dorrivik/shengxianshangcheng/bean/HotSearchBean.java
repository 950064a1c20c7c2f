/*
 * Holds the hot search keywords as a plain list of strings in a BaseBean subclass.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.util.ArrayList;

/**
 * 热门搜索关键字
 */
public class HotSearchBean extends BaseBean {

    private ArrayList<String> dataList;

    public ArrayList<String> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
    }
}
