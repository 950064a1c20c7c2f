/*
 * Holds one page of the user's coupons in totalPage and dataList, and shows them in a list through
 * the inner DataListAdapter. DataListBean and DataListAdapter are non-static inner classes, so
 * each is created from an existing QuanBean instance, as in quanBean.new DataListAdapter(context,
 * layoutId, list). The adapter reads the same list it hands to ArrayAdapter. Its getView writes
 * each coupon's amount, threshold, title and end date into four text views of the row layout.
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
 * couponList: one page of the user's coupons in one state (0 unused, 1 used, 2 expired).
 */
public class QuanBean extends BaseBean {

    /**
     * Kept as text, so comparing it with a page number needs a parse first.
     */
    private String totalPage;
    private ArrayList<DataListBean> dataList;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * amount is taken off an order of at least condition; both as text.
     */
    public class DataListBean {

        private String couponId;
        private String title;
        private String amount;
        private String condition;
        /**
         * Shown after 有效期至 exactly as received. A null or empty value leaves the time line blank.
         */
        private String endDate;
        /**
         * The adapter never reads this field, so a row looks the same whatever the state.
         */
        private String state;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * Rows of coupons: amount, condition, title and end date.
     */
    public class DataListAdapter extends ArrayAdapter {
        /**
         * Layout inflated for each new row. It must contain tv_money, tv_condition, tv_name and
         * tv_time, or setText in getView throws NullPointerException.
         */
        private int layout_item;
        private Context context;
        /**
         * This is the same list passed to the superclass. getCount and getItem read it directly,
         * so it must not be null.
         */
        private ArrayList<DataListBean> dataListBeanArrayList;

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
            // A null convertView means there is no recycled row, so one is inflated and its four
            // text views are cached in a ViewHolder tag, which lets later reuse skip findViewById.
            // A recycled row still shows the previous coupon, so every text view is set below,
            // even when the new text is empty.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_money = convertView.findViewById(R.id.tv_money);
                viewHolder.tv_condition = convertView.findViewById(R.id.tv_condition);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_money.setText(item.getAmount());
            String condition = item.getCondition();
            // A null or empty condition, or one that parses to zero or less, means no threshold.
            // "0" gives 无门槛 and "50" gives 满50元可用. Text that is not a number makes
            // Double.parseDouble throw NumberFormatException.
            viewHolder.tv_condition.setText(TextUtils.isEmpty(condition) || Double.parseDouble(condition) <= 0 ? "无门槛" : "满" + condition + "元可用");
            viewHolder.tv_name.setText(item.getTitle());
            String endDate = item.getEndDate();
            // Empty text is set rather than skipped, so a recycled row does not keep the previous
            // coupon's date.
            viewHolder.tv_time.setText(TextUtils.isEmpty(endDate) ? "" : "有效期至" + endDate);
            return convertView;
        }

        private class ViewHolder {
            TextView tv_money;
            TextView tv_condition;
            TextView tv_name;
            TextView tv_time;
        }
    }
}
