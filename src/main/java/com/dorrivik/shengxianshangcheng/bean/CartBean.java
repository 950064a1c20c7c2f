/*
 * Holds the cart lines and the list views that show them. DataListBean carries one cart line, with
 * every value as a string plus a selection flag. DataListAdapter binds each line to a cart row and
 * reports taps by position through DataListCallback. OrderDataListAdapter binds the same items to
 * a compact order row that can be limited to two rows. Both adapters use loadIcon for pictures.
 * Both are non-static inner classes, so each is created through a CartBean instance.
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

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车列表（cartList）。选中的商品随Intent传给下单页，所以外层也可序列化
 */
public class CartBean extends BaseBean implements Serializable {

    /**
     * Cart lines as received; getDataList returns this list itself, not a copy.
     */
    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * A non-static inner class, so each item keeps a reference to its enclosing CartBean, and
     * serializing an item also writes that CartBean; that is why the outer class must be
     * Serializable as well.
     */
    public class DataListBean implements Serializable {

        private String cartId;
        private String productId;
        private String title;
        private String icon;
        private String unit;
        /**
         * Price and quantity stay strings and are shown as they are; the adapters only prefix
         * them, never parse them.
         */
        private String price;
        private String qty;
        /**
         * Local selection state for this line; DataListAdapter only reads it to draw iv_select,
         * and nothing in this class changes it apart from setSelected.
         */
        private boolean selected;

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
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

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Loads the picture with center crop and corners rounded by 10 pixels. Any path that does not
     * start with "http" (so "https" counts too) gets the shop's fixed host prefixed. For example
     * "/p/1.jpg" becomes that host followed by "/p/1.jpg". A null or empty icon skips the request.
     */
    private static void loadIcon(Context context, String icon, ImageView imageView) {
        if (!TextUtils.isEmpty(icon)) {
            GlideUtils.getInstance().glideLoad(context, icon.startsWith("http") ? icon : "http://app.shop.example" + icon, imageView,
                    new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)));
        }
    }

    /**
     * 购物车列表适配器
     */
    public class DataListAdapter extends ArrayAdapter<DataListBean> {
        private int layout_item;
        private Context context;
        private ArrayList<DataListBean> dataList;
        private DataListCallback dataListCallback;

        /**
         * resourceId is the row layout inflated in getView, so it must contain every view id
         * looked up there; dataListCallback may be null, and then taps do nothing.
         */
        public DataListAdapter(Context context, int resourceId, ArrayList<DataListBean> dataList, DataListCallback dataListCallback) {
            super(context, resourceId, dataList);
            this.context = context;
            this.layout_item = resourceId;
            this.dataList = dataList;
            this.dataListCallback = dataListCallback;
        }

        @Override
        public int getCount() {
            // Reads the list given to the constructor directly; ArrayAdapter was handed that same
            // list, so both report the same size.
            return dataList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered; its child views are looked
            // up once and cached in the tag, and a recycled row reuses that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.iv_select = convertView.findViewById(R.id.iv_select);
                viewHolder.ll_goods = convertView.findViewById(R.id.ll_goods);
                viewHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_unit = convertView.findViewById(R.id.tv_unit);
                viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
                viewHolder.iv_sub = convertView.findViewById(R.id.iv_sub);
                viewHolder.tv_count = convertView.findViewById(R.id.tv_count);
                viewHolder.iv_add = convertView.findViewById(R.id.iv_add);
                viewHolder.tv_delete = convertView.findViewById(R.id.tv_delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every view is rebound on each call because a recycled row still shows the previous
            // item; empty values set "" so no stale text stays behind.
            viewHolder.iv_select.setSelected(item.isSelected());
            viewHolder.tv_name.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            // Decorations appear only with a value: unit "kg" shows as "/kg" and price "9.9" as
            // "¥9.9", while an empty value shows nothing rather than a bare "/" or "¥".
            viewHolder.tv_unit.setText(TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit());
            viewHolder.tv_price.setText(TextUtils.isEmpty(item.getPrice()) ? "" : "¥" + item.getPrice());
            viewHolder.tv_count.setText(TextUtils.isEmpty(item.getQty()) ? "" : item.getQty());
            loadIcon(context, item.getIcon(), viewHolder.iv_icon);

            // Listeners are replaced on every bind so a recycled row reports its current position,
            // not the one it was built for. Each tap forwards only the position, and the callback
            // owner handles the item itself.
            viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onSelect(position);
                    }
                }
            });
            viewHolder.ll_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onMore(position);
                    }
                }
            });
            viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onAdd(position);
                    }
                }
            });
            viewHolder.iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onSub(position);
                    }
                }
            });
            viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onDelete(position);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_select;
            LinearLayout ll_goods;
            ImageView iv_icon;
            TextView tv_name;
            TextView tv_unit;
            TextView tv_price;
            ImageView iv_sub;
            TextView tv_count;
            ImageView iv_add;
            TextView tv_delete;
        }
    }

    /**
     * Row tap events, each given the row position: onMore for the goods area, onSelect for the
     * select image, and onDelete, onAdd and onSub for the delete text and the quantity buttons.
     */
    public interface DataListCallback {
        void onMore(int position);

        void onSelect(int position);

        void onDelete(int position);

        void onAdd(int position);

        void onSub(int position);
    }

    /**
     * 下单页商品列表适配器：未展开时只显示前两件
     */
    public class OrderDataListAdapter extends ArrayAdapter<DataListBean> {
        private int layout_item;
        private Context context;
        private ArrayList<DataListBean> dataList;
        /**
         * When false, the list is collapsed to at most two rows; setShow only stores the flag, so
         * notifyDataSetChanged must follow for the list on screen to change.
         */
        private boolean isShow;

        public OrderDataListAdapter(Context context, int resourceId, ArrayList<DataListBean> dataList, boolean isShow) {
            super(context, resourceId, dataList);
            this.context = context;
            this.layout_item = resourceId;
            this.dataList = dataList;
            this.isShow = isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        @Override
        public int getCount() {
            // Five items, for example, give 2 rows collapsed and 5 expanded; one item gives 1
            // either way, and an empty list gives 0.
            return isShow ? dataList.size() : Math.min(dataList.size(), 2);
        }

        @Override
        public DataListBean getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder viewHolder;
            // Same holder pattern as the cart row, but only the icon, name, price and count views
            // are looked up.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
                viewHolder.tv_count = convertView.findViewById(R.id.tv_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_name.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            viewHolder.tv_price.setText(TextUtils.isEmpty(item.getPrice()) ? "" : "¥" + item.getPrice());
            // Quantity shows as a multiplier, so qty "3" becomes "x3"; unlike the cart row,
            // nothing here handles selection or taps.
            viewHolder.tv_count.setText(TextUtils.isEmpty(item.getQty()) ? "" : "x" + item.getQty());
            loadIcon(context, item.getIcon(), viewHolder.iv_icon);
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_icon;
            TextView tv_name;
            TextView tv_price;
            TextView tv_count;
        }
    }
}
