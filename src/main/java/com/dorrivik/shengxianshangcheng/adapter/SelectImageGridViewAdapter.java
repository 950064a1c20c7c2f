/*
 * Drives a grid of picked images in which an empty string in the list stands for an "add" slot.
 * For that slot, getView shows the add icon, hides the delete button and routes an icon tap to
 * onSelect. For any other entry, it loads the image, shows the delete button, routes an icon tap
 * to onShow with the tapped ImageView, and routes a delete tap to onDelete with the position. Rows
 * are inflated once, and their two image views are cached in a holder kept in the view's tag.
 */
package com.dorrivik.shengxianshangcheng.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

import java.util.ArrayList;

public class SelectImageGridViewAdapter extends ArrayAdapter {

    private Context context;
    private int layout_item;
    /**
     * Entries are image paths, full URLs, or the empty string for the add slot; this adapter only
     * reads the list.
     */
    private ArrayList<String> imageArrayList;
    private Callback callback;

    public SelectImageGridViewAdapter(Context context, int layout_item,
                                      ArrayList<String> imageArrayList, Callback callback) {
        super(context, layout_item, imageArrayList);
        this.context = context;
        this.layout_item = layout_item;
        this.imageArrayList = imageArrayList;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return imageArrayList.size();
    }

    @Override
    public String getItem(int position) {
        return imageArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String url = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
            holder = new ViewHolder();

            holder.iv_icon = convertView.findViewById(R.id.iv_icon);
            holder.iv_delete = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // TextUtils.isEmpty treats null the same as "", so a null entry also becomes an add slot.
        if (TextUtils.isEmpty(url)) {

            GlideUtils.getInstance().glideLoad((BaseActivity) context, R.mipmap.add, holder.iv_icon, new RequestOptions());
            holder.iv_delete.setVisibility(View.GONE);
        }else {
            // The context must be a BaseActivity. A path that does not start with "http" gets the
            // fixed image host prepended, while full URLs are loaded unchanged.
            GlideUtils.getInstance().glideLoad((BaseActivity) context,
                    url.startsWith("http") ? url : "http://img.shop.example" + url, holder.iv_icon,
                    new RequestOptions());
            holder.iv_delete.setVisibility(View.VISIBLE);
        }


        // url and position are captured on each call, so a reused cell reports the entry it was
        // last bound to.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    if (TextUtils.isEmpty(url)) {

                        callback.onSelect();
                    }else {

                        callback.onShow((ImageView) v, position);
                    }
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The delete view is hidden on add slots, so this fires only for entries that
                    // hold an image.
                    callback.onDelete(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_icon;
        public ImageView iv_delete;
    }


    public interface Callback {

        void onDelete(int position);

        void onSelect();

        void onShow(ImageView iv, int position);

    }

}
