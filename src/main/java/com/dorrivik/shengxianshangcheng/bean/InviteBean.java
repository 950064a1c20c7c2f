/*
 * Holds an invite page as three text fields plus a list of invited friends, and lists the friends
 * through DataListAdapter. Each DataListBean has a nickname, an icon path and a creation date. The
 * adapter inflates the caller's row layout only for new rows and keeps the child views in a
 * ViewHolder on the row's tag. On every bind it sets the avatar, using a default image when there
 * is none, and sets the name and date.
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
 * 邀请好友：邀请码图片、邀请人数、好友列表
 */
public class InviteBean extends BaseBean {

    /**
     * These three fields are exposed by getters only, and nothing in this file reads them.
     */
    private String totalPage, code, totalCount;
    private ArrayList<DataListBean> dataList;

    public String getTotalPage() {
        return totalPage;
    }

    public String getCode() {
        return code;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * This is an inner class, so creating one requires an enclosing InviteBean instance.
     */
    public class DataListBean {
        private String nickName, icon, createDate;

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public String getCreateDate() {
            return createDate;
        }
    }

    /**
     * The adapter counts and fetches items from the same list it hands to super, so that list is
     * the single source for the rows.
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
         * The context must be a BaseActivity, because it is cast for the image load. Every field
         * is reset on each call because rows are recycled.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.iv_icon = convertView.findViewById(R.id.iv_icon);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Avatar paths without "http" get a fixed host prefix, and full URLs are used as they
            // are. Each avatar is center-cropped with corner radius 50.
            String icon = item.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                GlideUtils.getInstance().glideLoad((BaseActivity) context, icon.startsWith("http") ? icon : "http://app.example" + icon, holder.iv_icon,
                        new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(50)).autoClone());
            } else {
                // Falling back to the bundled icon means a recycled row never keeps a previous
                // friend's avatar.
                holder.iv_icon.setImageResource(R.mipmap.icon);
            }
            // An empty or null nickname or date is shown as "".
            holder.tv_name.setText(TextUtils.isEmpty(item.getNickName()) ? "" : item.getNickName());
            holder.tv_time.setText(TextUtils.isEmpty(item.getCreateDate()) ? "" : item.getCreateDate());
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_icon;
            TextView tv_name;
            TextView tv_time;
        }
    }
}
