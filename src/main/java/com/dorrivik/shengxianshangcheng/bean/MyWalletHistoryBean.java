/*
 * Models one page of balance history and shows it grouped by month. The server data is flat: each
 * dataList row carries its own months value, and months lists the months. ResultListBean pairs one
 * month with its rows. ResultListAdapter shows one group per item, with the month as a heading and
 * a nested ListView driven by DataListAdapter, which prints each row's title, date and signed
 * amount. A tap on a nested row comes back through Callback as the group index plus the row index
 * inside that group.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.util.ArrayList;

/**
 * balanceLog: one page of balance moves (dataList) and the months ("yyyy-MM") they fall in,
 * newest first. type "1" is income, "0" expense.
 */
public class MyWalletHistoryBean extends BaseBean {

    private String totalPage;
    /**
     * Month keys; each row also carries its own month in DataListBean.months.
     */
    private ArrayList<String> months;
    private ArrayList<DataListBean> dataList;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public ArrayList<String> getMonths() {
        return months;
    }

    public void setMonths(ArrayList<String> months) {
        this.months = months;
    }

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public class DataListBean {

        private String title;
        private String amount;
        private String type;
        private String createDate;
        /**
         * The row's month, held apart from createDate.
         */
        private String months;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
        }
    }

    /**
     * One month and its rows, built by the caller.
     */
    public class ResultListBean {

        private String month;
        private ArrayList<DataListBean> dataList;

        /**
         * Keeps the given list itself, with no copy. DataListAdapter later calls size() on it, so
         * it must not be null.
         */
        public ResultListBean(String month, ArrayList<DataListBean> dataList) {
            this.month = month;
            this.dataList = dataList;
        }

        public String getMonth() {
            return month;
        }

        public ArrayList<DataListBean> getDataList() {
            return dataList;
        }
    }

    /**
     * Month groups: the month on top (tv_letter) and its rows in a nested list (lv_content).
     */
    public class ResultListAdapter extends ArrayAdapter {
        /**
         * Raw ArrayAdapter type. getItem is overridden with a ResultListBean return type, so
         * callers get typed groups without a cast.
         */
        private int layout_item;
        private Context context;
        private ArrayList<ResultListBean> resultListBeanArrayList;
        private Callback callback;

        public ResultListAdapter(Context context, int resoureId, ArrayList<ResultListBean> resultListBeanArrayList, Callback callback) {
            // The group list goes to ArrayAdapter and is also kept for the getCount and getItem
            // overrides.
            super(context, resoureId, resultListBeanArrayList);
            this.context = context;
            layout_item = resoureId;
            this.resultListBeanArrayList = resultListBeanArrayList;
            this.callback = callback;
        }

        @Override
        public int getCount() {
            return resultListBeanArrayList.size();
        }

        @Override
        public ResultListBean getItem(int position) {
            return resultListBeanArrayList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ResultListBean item = getItem(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_letter = convertView.findViewById(R.id.tv_letter);
                viewHolder.lv_content = convertView.findViewById(R.id.lv_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A recycled group view gets both its heading and its nested list reset here, so it
            // never shows another group's data.
            viewHolder.tv_letter.setText(item.getMonth());
            // A new DataListAdapter is built on every bind and is always fed the rows of the group
            // at this position. Each nested row uses R.layout.item_wallet_history.
            viewHolder.lv_content.setAdapter(new DataListAdapter(context, R.layout.item_wallet_history, item.getDataList()));
            // The listener is replaced on each bind so position is this group's index. subPosition
            // is the row's index within item.getDataList(); tapping the second row of the third
            // month gives onClick(2, 1). Taps do nothing without a callback.
            viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int subPosition, long id) {
                    if (callback != null) {
                        callback.onClick(position, subPosition);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView tv_letter;
            ListView lv_content;
        }
    }

    /**
     * Rows of one month: title, date and the signed amount.
     */
    public class DataListAdapter extends ArrayAdapter {
        /**
         * Rows of one month group, bound to the layout id that ResultListAdapter passes in.
         */
        private int layout_item;
        private Context context;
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
            // View lookups run only for a newly inflated row; recycled rows take their ViewHolder
            // from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
                viewHolder.tv_date = convertView.findViewById(R.id.tv_date);
                viewHolder.tv_money = convertView.findViewById(R.id.tv_money);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_title.setText(item.getTitle());
            viewHolder.tv_date.setText(item.getCreateDate());
            // Type "1" shows "+" before the amount, and any other value, null included, shows "-".
            // For example, type "0" with amount "12.50" gives "-12.50". The amount text is used as
            // it comes.
            viewHolder.tv_money.setText(("1".equals(item.getType()) ? "+" : "-") + item.getAmount());
            return convertView;
        }

        private class ViewHolder {
            TextView tv_title;
            TextView tv_date;
            TextView tv_money;
        }
    }

    /**
     * position indexes the group list, and subPosition indexes the rows of that group.
     */
    public interface Callback {
        void onClick(int position, int subPosition);
    }
}
