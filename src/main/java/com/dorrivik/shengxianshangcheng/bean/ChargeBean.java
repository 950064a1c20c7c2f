/*
 * Models the recharge amounts and binds each one to a grid cell. A cell shows the amount in yuan
 * and, only when it is positive, the gift amount. DataListAdapter redraws each cell's selected
 * state from the item's selected flag on every bind. Changing the highlighted option therefore
 * means updating those flags and refreshing the adapter.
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
 * rechargeOptions: the amounts a user can charge; price is paid, gift is added on top.
 */
public class ChargeBean extends BaseBean {

    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * An inner class, so instances belong to a ChargeBean; gift must be numeric whenever it is
     * non-empty, because the adapter parses it.
     */
    public class DataListBean {

        private String rechargeId;
        private String price;
        private String gift;
        /**
         * Local selection flag, drawn as the whole cell's selected state.
         */
        private boolean selected;

        public String getRechargeId() {
            return rechargeId;
        }

        public void setRechargeId(String rechargeId) {
            this.rechargeId = rechargeId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGift() {
            return gift;
        }

        public void setGift(String gift) {
            this.gift = gift;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Grid of recharge options; the selected one is drawn selected.
     */
    public class DataListAdapter extends ArrayAdapter {
        private int layout_item;
        private Context context;
        private ArrayList<DataListBean> dataListBeanArrayList;

        /**
         * resoureId is the cell layout and must contain tv_price and tv_gift.
         */
        public DataListAdapter(Context context, int resoureId, ArrayList<DataListBean> dataListBeanArrayList) {
            super(context, resoureId, dataListBeanArrayList);
            this.context = context;
            layout_item = resoureId;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder viewHolder;
            // A view is inflated and looked up only when none is recycled; the holder in the tag
            // saves the lookups afterwards.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
                viewHolder.tv_gift = convertView.findViewById(R.id.tv_gift);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String price = item.getPrice();
            // A price of "50" shows as "50元"; an empty price shows nothing.
            viewHolder.tv_price.setText(TextUtils.isEmpty(price) ? "" : price + "元");
            String gift = item.getGift();
            // Gift text appears only for a positive amount: "10" shows "送10元", while "0" or "-1"
            // shows nothing. The empty check runs first, so parseDouble never gets an empty
            // string, but a non-numeric gift makes it throw NumberFormatException.
            viewHolder.tv_gift.setText(TextUtils.isEmpty(gift) || Double.parseDouble(gift) <= 0 ? "" : "送" + gift + "元");
            // Selection is set on the root cell view, so state-dependent styling of the whole cell
            // follows it; it is reset on every bind so a recycled cell never keeps another
            // option's highlight.
            convertView.setSelected(item.isSelected());
            return convertView;
        }

        private class ViewHolder {
            TextView tv_price;
            TextView tv_gift;
        }
    }
}
