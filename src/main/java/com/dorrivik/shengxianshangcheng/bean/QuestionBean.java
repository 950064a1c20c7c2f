/*
 * Holds a list of question entries, each with a title and a url, and shows the titles in a list
 * through the inner DataListAdapter. Like DataListBean, the adapter is a non-static inner class
 * and is created from a QuestionBean instance. Only getters are exposed, and nothing here writes
 * the fields.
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
 * 常见问题
 */
public class QuestionBean extends BaseBean {

    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public class DataListBean {
        private String title, url;

        public String getTitle() {
            return title;
        }

        /**
         * The adapter does not use url; only titles are shown.
         */
        public String getUrl() {
            return url;
        }
    }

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // There is no ViewHolder here, so tv_title is looked up on every call, for new and
            // recycled rows alike. The layout must therefore contain it.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
            }
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            String title = getItem(position).getTitle();
            // A null or empty title becomes empty text, which clears whatever a recycled row
            // showed.
            tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
            return convertView;
        }
    }
}
