/*
 * Feeds a list view with one row per city entry, showing the entry's city string. Each row is
 * inflated once from the supplied layout, and its text view is cached in a holder stored as the
 * view's tag. Later calls for recycled rows read that holder back instead of searching the layout
 * again.
 */
package com.dorrivik.shengxianshangcheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.bean.CityBean;

import java.util.ArrayList;

public class AreaItemAdapter extends ArrayAdapter {

    Context context;
    private int layout_item;
    /**
     * This is the same list handed to the ArrayAdapter base, and getCount and getItem read it
     * directly.
     */
    private ArrayList<CityBean.DataListBean> dataListBeanArrayList;

    public AreaItemAdapter(Context context, int layout_item,
                           ArrayList<CityBean.DataListBean> dataListBeanArrayList) {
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
    public CityBean.DataListBean getItem(int position) {
        return dataListBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position itself as the id, so row 3 has id 3.
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CityBean.DataListBean item = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row keep the layout params of its
            // XML root without being added here; the list view attaches it itself.
            convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
            holder = new ViewHolder();

            holder.tv_area = (TextView) convertView
                    .findViewById(R.id.tv_area);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries a holder, because every row this adapter returns is
            // created in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }

        String area = item.getCity();
        if (!TextUtils.isEmpty(area)) {
            holder.tv_area.setText(area);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_area;//city

    }
}
