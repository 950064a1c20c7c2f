/*
 * Builds a list of letter groups. Each row shows a heading letter and a nested ListView of the
 * cities under that letter, filled by an AreaItemAdapter. A tap on a city reaches the Callback as
 * two indices: the group row and the city row inside it. Rows are inflated once and reused through
 * a holder stored in the view's tag.
 */
package com.dorrivik.shengxianshangcheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.bean.CityBean;
import com.dorrivik.shengxianshangcheng.bean.LetterItem;

import java.util.ArrayList;

public class LetterItemAdapter extends ArrayAdapter {

    Context context;
    private int layout_item;
    private ArrayList<LetterItem> letterItemArrayList;
    private Callback callback;

    public LetterItemAdapter(Context context, int layout_item,
                             ArrayList<LetterItem> letterItemArrayList, Callback callback) {
        super(context, layout_item, letterItemArrayList);
        this.context = context;
        this.layout_item = layout_item;
        this.letterItemArrayList = letterItemArrayList;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return letterItemArrayList.size();
    }

    @Override
    public LetterItem getItem(int position) {
        return letterItemArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position as the id.
        return super.getItemId(position);
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        LetterItem item = getItem(index);
        ViewHolder holder = null;
        if (convertView == null) {
            // With attachToRoot false, the row keeps its XML layout params and is attached by the
            // list view.
            convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
            holder = new ViewHolder();

            holder.tv_letter = (TextView) convertView
                    .findViewById(R.id.tv_letter);
            holder.lv_content = (ListView) convertView
                    .findViewById(R.id.lv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String letter = item.getLetter();
        if (!TextUtils.isEmpty(letter)) {
            holder.tv_letter.setText(letter);
        }

        // A new AreaItemAdapter is built on every call for a non-empty group, using the item_area
        // row layout.
        ArrayList<CityBean.DataListBean> dataList = item.getDataList();
        if (dataList != null && !dataList.isEmpty()) {
            holder.lv_content.setAdapter(new AreaItemAdapter(context, R.layout.item_area, dataList));
        }

        // The listener captures index, the outer row, so the callback receives the group index and
        // the city index together. Tapping the third city under the second letter reports (1, 2).
        holder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (callback != null) {
                    callback.onAreaItemClick(index, position);
                }
            }
        });
        return convertView;
    }

    public interface Callback {
        /**
         * position is the letter group's index, and position2 is the city's index within that
         * group's list.
         */
        void onAreaItemClick(int position, int position2);
    }

    private class ViewHolder {
        public TextView tv_letter;//letter
        public ListView lv_content;
    }
}
