/*
 * Holds the top-level categories and binds each one to a menu entry. DataListAdapter shows the
 * title and copies the item's local selection flag onto both the entry container and its text.
 * Highlighting a different category therefore means updating those flags and refreshing the
 * adapter.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.util.ArrayList;

/**
 * 一级分类
 */
public class FirstClazzBean extends BaseBean {

    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * An inner class, so entries belong to a FirstClazzBean; the selection flag starts false, as
     * Java boolean fields do, until setSelected changes it.
     */
    public class DataListBean {

        private String categoryId;
        private String title;
        private boolean isSelected;//本地选中状态

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    public class DataListAdapter extends ArrayAdapter<DataListBean> {

        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataListBeanArrayList;

        /**
         * layout_item must contain ll_menu and tv_text, the two ids looked up in getView.
         */
        public DataListAdapter(@NonNull Context context, int layout_item, @NonNull ArrayList<DataListBean> dataListBeanArrayList) {
            super(context, layout_item, dataListBeanArrayList);
            this.context = context;
            this.layout_item = layout_item;
            this.dataListBeanArrayList = dataListBeanArrayList;
        }

        @Override
        public int getCount() {
            return dataListBeanArrayList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataListBeanArrayList.get(position);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            DataListBean bean = getItem(position);
            ViewHolder viewHolder;
            // A view is inflated and looked up only when none is recycled; the holder in the tag
            // is reused afterwards.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ll_menu = convertView.findViewById(R.id.ll_menu);
                viewHolder.tv_text = convertView.findViewById(R.id.tv_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String title = bean.getTitle();
            viewHolder.tv_text.setText(TextUtils.isEmpty(title) ? "" : title);
            // Selection is set on both the container and the text so each can style itself by
            // selected state; it is set on every bind, so a recycled entry never keeps another
            // category's highlight.
            viewHolder.ll_menu.setSelected(bean.isSelected());
            viewHolder.tv_text.setSelected(bean.isSelected());
            return convertView;
        }

        private class ViewHolder {
            LinearLayout ll_menu;
            TextView tv_text;
        }
    }
}
