/*
 * Holds one page of coupons offered when placing an order, and lists them through the inner
 * DataListAdapter. The adapter formats each row the same way as the coupon list and dims rows
 * whose flag is not "1". DataListBean and DataListAdapter are non-static inner classes, so each is
 * created from a SelectQuanBean instance. The adapter reads the same list it passes to
 * ArrayAdapter.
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
 * 下单可选优惠券（getUseCouponList）：flag为"1"时本单可用，couponId为用户优惠券id
 */
public class SelectQuanBean extends BaseBean {

    /**
     * Page count as text; parse it before comparing it with a page number.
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

    public class DataListBean {

        private String couponId;
        private String title;
        private String amount;
        private String condition;
        private String endDate;
        /**
         * Compared with "1" through equals, so null or any other value counts as not usable.
         */
        private String flag;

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

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }

    public class DataListAdapter extends ArrayAdapter<DataListBean> {
        /**
         * Row layout; it must contain tv_money, tv_condition, tv_name and tv_time, or getView
         * throws NullPointerException.
         */
        private int layout_item;
        private Context context;
        /**
         * Must be non-null, because getCount and getItem read it directly.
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
            // The four views are inflated and cached in a ViewHolder tag only when there is no
            // recycled row. A recycled row keeps the last coupon's texts and alpha, so all of them
            // are set again below. Alpha is set for both outcomes: flag "1" gives 1 and anything
            // else gives 0.4, which undoes a dimmed state left on a reused row.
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
            // A null, empty or non-positive condition shows 无门槛, and "30" shows 满30元可用. Text that
            // is not a number makes Double.parseDouble throw NumberFormatException.
            viewHolder.tv_condition.setText(TextUtils.isEmpty(condition) || Double.parseDouble(condition) <= 0 ? "无门槛" : "满" + condition + "元可用");
            viewHolder.tv_name.setText(item.getTitle());
            String endDate = item.getEndDate();
            // An empty end date gives empty text, so a reused row drops the old date.
            viewHolder.tv_time.setText(TextUtils.isEmpty(endDate) ? "" : "有效期至" + endDate);
            // 本单不可用的优惠券置灰
            convertView.setAlpha("1".equals(item.getFlag()) ? 1f : 0.4f);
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
