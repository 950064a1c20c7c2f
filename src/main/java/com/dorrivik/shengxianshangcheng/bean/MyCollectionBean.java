/*
 * Holds a page of collected products and the page count, and lists them through DataListAdapter,
 * which has an optional selection mode. Each DataListBean pairs collectId and productId with
 * display text and a local selected flag. When isShow is on, the adapter shows a select mark on
 * every row and mirrors each item's selected flag onto that mark. Changing the mode or a selection
 * only changes the data, so the caller must redraw the list for the rows to update.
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
 * 我的收藏 (collectProductList)；selected 只在本地编辑时使用
 */
public class MyCollectionBean extends BaseBean {

    private String totalPage;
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

    public class DataListBean {
        private String collectId;
        private String productId;
        private String title;
        private String icon;
        private String price;
        private String unit;
        /**
         * selected defaults to false; in this code only setSelected changes it. getView copies it
         * onto the row's select mark on each bind.
         */
        private boolean selected;

        public String getCollectId() {
            return collectId;
        }

        public void setCollectId(String collectId) {
            this.collectId = collectId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * isShow 为 true 时（编辑状态）显示选择框
     */
    public class DataListAdapter extends ArrayAdapter<DataListBean> {
        /**
         * The adapter keeps the row layout, the list it reads from and isShow, the mode flag that
         * switches every row's select mark between VISIBLE and GONE.
         */
        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataList;
        private boolean isShow;

        public DataListAdapter(Context context, int layout_item, ArrayList<DataListBean> dataList, boolean isShow) {
            super(context, layout_item, dataList);
            this.context = context;
            this.layout_item = layout_item;
            this.dataList = dataList;
            this.isShow = isShow;
        }

        /**
         * This only stores the mode. Rows pick it up on their next getView, so the caller must
         * refresh the list, for example with notifyDataSetChanged.
         */
        public void setShow(boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataList.get(position);
        }

        /**
         * The ViewHolder is created only for newly inflated rows. Every view is rebound on each
         * call because recycled rows carry the previous item's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.iv_select = convertView.findViewById(R.id.iv_select);
                holder.iv_icon = convertView.findViewById(R.id.iv_icon);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_price = convertView.findViewById(R.id.tv_price);
                holder.tv_unit = convertView.findViewById(R.id.tv_unit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // While isShow is false the mark is GONE, so the row lays out as if it had no select
            // mark.
            holder.iv_select.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // Sets the view's selected state from the item's flag; how checked and unchecked look
            // depends on the row's drawables.
            holder.iv_select.setSelected(item.isSelected());
            holder.tv_name.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            // The price and unit get their prefix only when present: "9.9" and "斤" show "¥9.9" and
            // "/斤", while empty values show nothing instead of a lone symbol.
            holder.tv_price.setText(TextUtils.isEmpty(item.getPrice()) ? "" : "¥" + item.getPrice());
            holder.tv_unit.setText(TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());
            String icon = item.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                // Unlike the other adapters here, this passes the Context without a BaseActivity
                // cast and without autoClone. Relative paths get a fixed host prefix and the
                // corner radius is 25.
                GlideUtils.getInstance().glideLoad(context, icon.startsWith("http") ? icon : "http://app.shop.example" + icon, holder.iv_icon,
                        new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)));
            }
            return convertView;
        }

        /**
         * Caches the five child views looked up once per inflated row.
         */
        private class ViewHolder {
            ImageView iv_select;
            ImageView iv_icon;
            TextView tv_name;
            TextView tv_price;
            TextView tv_unit;
        }
    }
}
