/*
 * Holds a list of bag items as dataList and an adapter that shows each item's name and price in a
 * row. DataListBean and DataListAdapter are non-static inner classes, so each needs a BagBean
 * instance to be created and keeps a reference to it. None of these classes implements
 * Serializable.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.util.ArrayList;

/**
 * 购物袋列表（getBagList）
 */
public class BagBean extends BaseBean {

    /**
     * Null until set. The adapter calls size() on the list it is given, so that list must not be
     * null.
     */
    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public class DataListBean {

        /**
         * The adapter does not show id; only name and price reach the row.
         */
        private String id;
        private String name;
        private String price;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public class DataListAdapter extends ArrayAdapter<DataListBean> {
        private int layout_item;
        private Context context;
        /**
         * This is the same list passed to ArrayAdapter, so getCount and getItem see later edits
         * once notifyDataSetChanged is called.
         */
        private ArrayList<DataListBean> dataList;

        public DataListAdapter(Context context, int resourceId, ArrayList<DataListBean> dataList) {
            super(context, resourceId, dataList);
            this.context = context;
            this.layout_item = resourceId;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder viewHolder;
            // A new row inflates the layout and caches tv_name and tv_price in a holder. A
            // recycled row reuses the holder from its tag, and both texts are reset below so no
            // old values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            // The price is shown as given with a ¥ prefix, so "12.5" becomes "¥12.5". A null or
            // empty price shows nothing, not a lone symbol.
            viewHolder.tv_price.setText(TextUtils.isEmpty(item.getPrice()) ? "" : "¥" + item.getPrice());
            return convertView;
        }

        private class ViewHolder {
            TextView tv_name;
            TextView tv_price;
        }
    }
}
