/*
 * Holds a page of messages and the total page count, and lists them through DataListAdapter. Each
 * DataListBean carries type, title, content, url and createDate as text and has only getters. The
 * adapter inflates the caller's row layout only for new rows and caches the three text views in a
 * ViewHolder on the row's tag. On every call it binds the title, content and date.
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
 * 消息列表
 */
public class MessageBean extends BaseBean {

    /**
     * The page count is kept as text with a getter only.
     */
    private String totalPage;
    private ArrayList<DataListBean> dataList;

    public String getTotalPage() {
        return totalPage;
    }

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * 一条消息，type：1 网页，2 优惠券，3 签到，4 其他
     */
    public class DataListBean {
        /**
         * The adapter below never reads type or url, so any behaviour that depends on them lives
         * outside this file.
         */
        private String type, title, content, url, createDate;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getCreateDate() {
            return createDate;
        }
    }

    /**
     * getCount and getItem use the list given to the constructor, which is also the list passed to
     * super.
     */
    public class DataListAdapter extends ArrayAdapter<DataListBean> {

        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataListBeanArrayList;

        public DataListAdapter(Context context, int layout_item, ArrayList<DataListBean> dataListBeanArrayList) {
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

        /**
         * The ViewHolder is built once per inflated row and read back from the tag when a row is
         * recycled. No image is loaded, so this adapter needs no particular Context subclass.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_content = convertView.findViewById(R.id.tv_content);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each empty or null field becomes "", so a recycled row shows no stale text from
            // another message.
            holder.tv_title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            holder.tv_content.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
            holder.tv_time.setText(TextUtils.isEmpty(item.getCreateDate()) ? "" : item.getCreateDate());
            return convertView;
        }

        private class ViewHolder {
            TextView tv_title;
            TextView tv_content;
            TextView tv_time;
        }
    }
}
