/*
 * Holds a page of notice items with the total page count, and shows them in a list through
 * DataListAdapter. Each DataListBean carries title, image, url and createDate as text and has
 * getters only. The adapter binds the image, title and date into the caller's row layout and
 * reuses views through a ViewHolder stored as the row's tag; it does not read url.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

import java.util.ArrayList;

/**
 * 公告列表
 */
public class InforBean extends BaseBean {

    /**
     * The page count is kept as text and has no setter; any numeric use needs parsing first.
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
     * This is an inner class, so instances need an enclosing InforBean; its fields have getters
     * but no setters.
     */
    public class DataListBean {
        private String title, image, url, createDate;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getCreateDate() {
            return createDate;
        }
    }

    /**
     * getCount and getItem read the list passed to super, so changes to that list appear after the
     * adapter is notified.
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
         * A row is inflated only when no recycled view is given; otherwise the ViewHolder is taken
         * from the tag. The context must be a BaseActivity, because it is cast for the image load.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.iv_image = convertView.findViewById(R.id.iv_image);
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Relative image paths get a fixed host prefix, while values starting with "http" pass
            // through unchanged. The picture is center-cropped and its corners are rounded with
            // radius 10.
            String image = item.getImage();
            if (!TextUtils.isEmpty(image)) {
                GlideUtils.getInstance().glideLoad((BaseActivity) context, image.startsWith("http") ? image : "http://api.example" + image, holder.iv_image,
                        new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)).autoClone());
            }
            // An empty or null title or date becomes "", which clears text left over in a recycled
            // row.
            holder.tv_title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            holder.tv_time.setText(TextUtils.isEmpty(item.getCreateDate()) ? "" : item.getCreateDate());
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_image;
            TextView tv_title;
            TextView tv_time;
        }
    }
}
