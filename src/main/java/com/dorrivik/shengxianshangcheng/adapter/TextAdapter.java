/*
 * Shows a list of strings, one per row, each in the item layout's tv_text. getCount and getItem
 * read the list given to the constructor, which ArrayAdapter also holds.
 */
package com.dorrivik.shengxianshangcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.dorrivik.shengxianshangcheng.R;

/**
 * 文字列表（搜索历史、热门搜索）
 */
public class TextAdapter extends ArrayAdapter<String> {

    private Context context;
    private int layout_item;
    private ArrayList<String> textList;

    public TextAdapter(Context context, int layout_item, ArrayList<String> textList) {
        super(context, layout_item, textList);
        this.context = context;
        this.layout_item = layout_item;
        this.textList = textList;
    }

    @Override
    public int getCount() {
        return textList.size();
    }

    @Override
    public String getItem(int position) {
        return textList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
        }
        // tv_text is looked up on each call instead of being cached in a holder. The item layout
        // must contain it, since findViewById would otherwise return null and setText would throw.
        TextView tv_text = convertView.findViewById(R.id.tv_text);
        tv_text.setText(getItem(position));
        return convertView;
    }
}
