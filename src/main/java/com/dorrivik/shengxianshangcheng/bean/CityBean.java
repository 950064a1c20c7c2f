/*
 * Holds the cities the service is open in, each with an id, a name and its longitude and latitude
 * as strings; no views are bound here.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.util.ArrayList;

/**
 * 已开通城市
 */
public class CityBean extends BaseBean {

    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * An inner class, so each city entry belongs to a CityBean; the coordinates stay strings and
     * have to be parsed by whoever uses them.
     */
    public class DataListBean {

        private String id;
        private String city;
        private String lon;//经度
        private String lat;//纬度

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }
}
