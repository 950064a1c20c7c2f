/*
 * Holds one comment's details together with the order line it belongs to. It also binds picture
 * paths into a grid of thumbnails. ImageListAdapter takes a list of image paths, such as the
 * images list here. It loads each path into a rounded, center-cropped image view, prefixing the
 * shop host when the path is relative.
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
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

import java.util.ArrayList;

/**
 * 评价详情 (commentDetail)：point 为 1-5 星，images 为图片地址
 */
public class CommentDetailBean extends BaseBean {

    private String commentId;
    private String orderId;
    private String title;
    private String icon;
    private String qty;
    private String amount;
    /**
     * Star rating kept as a string; nothing here parses it or checks its range.
     */
    private String point;
    private String content;
    private String createDate;
    /**
     * Image paths, either full URLs or paths the adapter prefixes with the host; getImages returns
     * this list itself.
     */
    private ArrayList<String> images;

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

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    /**
     * 评价图片
     */
    public class ImageListAdapter extends ArrayAdapter<String> {
        /**
         * An inner class, so it is created through a CommentDetailBean instance; it reads the
         * given list directly, so edits to that list show after notifyDataSetChanged.
         */
        private Context context;
        private int layout_item;
        private ArrayList<String> imageList;

        public ImageListAdapter(Context context, int layout_item, ArrayList<String> imageList) {
            super(context, layout_item, imageList);
            this.context = context;
            this.layout_item = layout_item;
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public String getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String url = getItem(position);
            ViewHolder holder;
            // One lookup per inflated cell, cached in the tag for recycled cells.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.iv_image = convertView.findViewById(R.id.iv_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A path starting with "http" (including "https") is used as it is, and any other path
            // gets the fixed host prefix. Corners round by 25 pixels. An empty entry skips
            // loading.
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.getInstance().glideLoad(context, url.startsWith("http") ? url : "http://app.shop.example" + url, holder.iv_image,
                        new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)));
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_image;
        }
    }
}
