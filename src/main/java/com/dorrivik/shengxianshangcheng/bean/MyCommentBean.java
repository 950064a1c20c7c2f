/*
 * Holds one page of the user's own reviews from the server response and shows them in a list. The
 * outer bean carries the page count and the review rows. DataListAdapter binds each row's title,
 * date, text, star bar and rounded thumbnail. A tap on a row's "more" view goes to
 * DataListCallback with that row's index. The adapter reads the very list it was given for
 * getCount and getItem, so that list decides what the list view shows.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

import java.util.ArrayList;

/**
 * 我的评价 (commentList)
 */
public class MyCommentBean extends BaseBean {

    /**
     * Total page count, kept as text rather than parsed.
     */
    private String totalPage;
    /**
     * One review per element; stays null until set, and it must be non-null before it reaches
     * DataListAdapter, whose getCount calls size() on it.
     */
    private ArrayList<DataListBean> dataList;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One review row. As a non-static inner class, each instance needs an enclosing MyCommentBean.
     * Every field is text, including point, the star score.
     */
    public class DataListBean {
        private String commentId;
        private String orderId;
        private String title;
        private String icon;
        /**
         * Star score as text, e.g. "4"; getView parses it and treats anything unparsable as 0.
         */
        private String point;
        private String content;
        private String createDate;

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }

    /**
     * Also a non-static inner class, so it is created through a bean instance, e.g. bean.new
     * DataListAdapter(...).
     */
    public class DataListAdapter extends ArrayAdapter<DataListBean> {
        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataList;
        private DataListCallback callback;

        public DataListAdapter(Context context, int layout_item, ArrayList<DataListBean> dataList,
                               DataListCallback callback) {
            // The same list is passed to ArrayAdapter and kept in the own field, which the
            // getCount and getItem overrides read.
            super(context, layout_item, dataList);
            this.context = context;
            this.layout_item = layout_item;
            this.dataList = dataList;
            this.callback = callback;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder holder;
            // Inflates and looks up child views only when a new row view is made; recycled views
            // reuse the ViewHolder stored in their tag, so every field below must be set again on
            // each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.iv_icon = convertView.findViewById(R.id.iv_icon);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.tv_note = convertView.findViewById(R.id.tv_note);
                holder.ll_star = convertView.findViewById(R.id.ll_star);
                holder.tv_more = convertView.findViewById(R.id.tv_more);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Null or empty text becomes "" so a recycled row never keeps the previous row's text.
            holder.tv_name.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            holder.tv_time.setText(TextUtils.isEmpty(item.getCreateDate()) ? "" : item.getCreateDate());
            holder.tv_note.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
            int point = 0;
            // Integer.parseInt throws NumberFormatException for null, blank or non-integer text
            // such as "4.5", and each of those cases shows no stars.
            try {
                point = Integer.parseInt(item.getPoint());
            } catch (NumberFormatException e) {
                point = 0;
            }
            // Each child of ll_star is one star, and the first point children are selected. With 5
            // children and point "3", stars 0 to 2 are selected and 3 and 4 are not. A point above
            // the child count selects all of them; zero or a negative point selects none.
            for (int i = 0; i < holder.ll_star.getChildCount(); i++) {
                holder.ll_star.getChildAt(i).setSelected(i < point);
            }
            String icon = item.getIcon();
            // Values starting with "http" (which also covers "https") load as given; other values
            // get the fixed host prefix. The image is center-cropped, then its corners are rounded
            // with radius 25.
            if (!TextUtils.isEmpty(icon)) {
                GlideUtils.getInstance().glideLoad(context, icon.startsWith("http") ? icon : "http://app.shop.example" + icon, holder.iv_icon,
                        new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)));
            }
            // The listener is replaced on every bind so the captured position matches the row now
            // shown. Taps do nothing while callback is null.
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onMore(position);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_icon;
            TextView tv_name;
            TextView tv_time;
            TextView tv_note;
            LinearLayout ll_star;
            TextView tv_more;
        }
    }

    /**
     * position is the index into the adapter's dataList.
     */
    public interface DataListCallback {
        void onMore(int position);
    }
}
