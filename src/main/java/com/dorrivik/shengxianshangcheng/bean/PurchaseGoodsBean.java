/*
 * Holds the flash-sale product list and renders it in a ListView. Each DataListBean is one product
 * with its sale price and old price. DataListAdapter, an inner class that needs an enclosing bean
 * instance, fills each row with the name, price, unit, struck-through old price and icon. Taps on
 * the buy button go through DataListCallback with the row position. The adapter casts its context
 * to BaseActivity before loading an icon, so it must be built with such an activity.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

import java.util.ArrayList;

/**
 * 限时秒杀商品
 */
public class PurchaseGoodsBean extends BaseBean {

    /**
     * Null until set; the adapter calls size() on the list it receives.
     */
    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public class DataListBean {

        private String productId;
        private String title;
        private String icon;
        private String unit;
        private String price;//秒杀价
        /**
         * Shown next to the sale price with a strike-through.
         */
        private String oldPrice;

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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }
    }

    public interface DataListCallback {
        void onBuy(int position);
    }

    public class DataListAdapter extends ArrayAdapter<DataListBean> {

        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataListBeanArrayList;
        private DataListCallback dataListCallback;

        public DataListAdapter(@NonNull Context context, int layout_item, @NonNull ArrayList<DataListBean> dataListBeanArrayList, DataListCallback dataListCallback) {
            // The same list is given to ArrayAdapter and kept in a field, which getCount and
            // getItem read.
            super(context, layout_item, dataListBeanArrayList);
            this.context = context;
            this.layout_item = layout_item;
            this.dataListBeanArrayList = dataListBeanArrayList;
            this.dataListCallback = dataListCallback;
        }

        @Override
        public int getCount() {
            return dataListBeanArrayList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataListBeanArrayList.get(position);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @NonNull
        @Override
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
            DataListBean bean = getItem(position);
            ViewHolder viewHolder;
            // The holder is built once per inflated row and taken back from the tag for recycled
            // rows, so every view below is rebound on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
                viewHolder.tv_unit = convertView.findViewById(R.id.tv_unit);
                viewHolder.tv_oldPrice = convertView.findViewById(R.id.tv_oldPrice);
                viewHolder.tv_buy = convertView.findViewById(R.id.tv_buy);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_name.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            // Price and unit go into separate views as raw strings, with no currency sign or slash
            // added here.
            viewHolder.tv_price.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : bean.getPrice());
            viewHolder.tv_unit.setText(TextUtils.isEmpty(bean.getUnit()) ? "" : bean.getUnit());
            viewHolder.tv_oldPrice.setText(TextUtils.isEmpty(bean.getOldPrice()) ? "" : bean.getOldPrice());
            // Applied on every bind. setFlags replaces the paint's whole flag set, so afterwards
            // that paint carries only the strike-through flag.
            viewHolder.tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            String icon = bean.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                // The context is cast to BaseActivity, so an adapter built with any other context
                // throws ClassCastException on the first row that has an icon. Paths not starting
                // with "http" get a fixed host prefix. The radius of 25 is in pixels, and
                // autoClone makes later changes to these options work on a copy.
                GlideUtils.getInstance().glideLoad((BaseActivity) context, icon.startsWith("http") ? icon : "http://app.shop.example" + icon, viewHolder.iv_icon, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)).autoClone());
            }

            // Only the buy button is wired, so tapping elsewhere on the row does nothing through
            // this adapter. The listener is rebound with the current position on every call and
            // ignores taps when the callback is null.
            viewHolder.tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onBuy(position);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_icon;
            TextView tv_name;
            TextView tv_price;
            TextView tv_unit;
            TextView tv_oldPrice;
            TextView tv_buy;
        }
    }
}
