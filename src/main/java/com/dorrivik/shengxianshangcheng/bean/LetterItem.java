/*
 * Pairs one letter string with a list of CityBean.DataListBean entries and has no logic beyond
 * access.
 */
package com.dorrivik.shengxianshangcheng.bean;

import java.util.ArrayList;

public class LetterItem {

    private String letter;
    private ArrayList<CityBean.DataListBean> dataList;

    public LetterItem() {
    }

    /**
     * Stores both arguments by reference; the no-argument constructor leaves letter and dataList
     * null until the setters run.
     */
    public LetterItem(String letter, ArrayList<CityBean.DataListBean> dataList) {
        this.letter = letter;
        this.dataList = dataList;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public ArrayList<CityBean.DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<CityBean.DataListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "LetterItem{" +
                "letter='" + letter + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
