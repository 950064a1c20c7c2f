/*
 * Holds the list of pickup time slots as a BaseBean subclass: dataList carries one entry per slot,
 * and each entry pairs an id with the text shown for it in times.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.util.ArrayList;

/**
 * 提货时间段（getUserTimeList）
 */
public class GetTimeBean extends BaseBean {

    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * This is an inner, non-static class, so code that creates one directly needs an enclosing
     * GetTimeBean instance.
     */
    public class DataListBean {

        private String id;
        private String times;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
