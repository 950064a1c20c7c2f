/*
 * Carries the user's default delivery address as plain strings: contact name and phone, the region
 * in province_city_town and the detail line in address.
 */
package com.dorrivik.shengxianshangcheng.bean;

import com.dorrivik.shengxianshangcheng.http.BaseBean;

/**
 * 默认收货地址（getDefaultAddress），无默认地址时各字段为空
 */
public class DefaultAddressBean extends BaseBean {

    private String id;
    private String name;
    private String phone;
    private String province_city_town;
    private String address;
    /**
     * Kept as the raw string from the response; nothing here interprets it, so callers decide
     * which value means default.
     */
    private String isdefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince_city_town() {
        return province_city_town;
    }

    public void setProvince_city_town(String province_city_town) {
        this.province_city_town = province_city_town;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }
}
