/*
 * Fills a grid of calendar cells from a list of SignDayBean, one cell per entry in list order.
 * getCount and getItem read the list given to the constructor, which is the same list passed to
 * ArrayAdapter, so edits to it appear after notifyDataSetChanged. getView recycles cells through a
 * ViewHolder stored in the tag. On every call it resets text, selected state, colour and typeface,
 * because a reused cell keeps whatever an earlier position set.
 */
package com.dorrivik.shengxianshangcheng.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.bean.SignDayBean;

import java.util.ArrayList;

/**
 * Sign-in calendar cells: week-day heads, blanks, then the days of the month. A signed day is
 * drawn selected, weekends in the app colour, today (todayPosition) in bold.
 */
public class SignDayAdapter extends ArrayAdapter {

    Context context;
    private int layout_item;
    private ArrayList<SignDayBean> signDayBeanArrayList;
    /**
     * Fixed at construction. Any value outside 0 to getCount()-1 leaves every cell in the normal
     * typeface.
     */
    private int todayPosition;

    public SignDayAdapter(Context context, int layout_item,
                          ArrayList<SignDayBean> signDayBeanArrayList, int todayPosition) {
        super(context, layout_item, signDayBeanArrayList);
        this.context = context;
        this.layout_item = layout_item;
        this.signDayBeanArrayList = signDayBeanArrayList;
        this.todayPosition = todayPosition;
    }

    @Override
    public int getCount() {
        return signDayBeanArrayList.size();
    }

    @Override
    public SignDayBean getItem(int position) {
        return signDayBeanArrayList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignDayBean item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
            holder = new ViewHolder();
            holder.tv_day = convertView.findViewById(R.id.tv_day);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null day shows as empty text rather than the word null.
        holder.tv_day.setText(item.getDay() == null ? "" : item.getDay());
        // The selected state only shows visibly through state-dependent drawables or colours in
        // the item layout.
        holder.tv_day.setSelected(item.isSigned());
        holder.tv_day.setTextColor(context.getResources().getColor(item.isWeekends() ? R.color.appColor : R.color.black));
        // With todayPosition 10, only position 10 is bold. Setting DEFAULT for every other
        // position clears any bold left on a recycled cell.
        holder.tv_day.setTypeface(position == todayPosition ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return convertView;
    }

    private class ViewHolder {
        TextView tv_day;
    }
}
