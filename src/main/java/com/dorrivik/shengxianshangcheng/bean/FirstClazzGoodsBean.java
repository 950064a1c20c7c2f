/*
 * Models a goods-by-category response as a list of categories, each with a title, a selection
 * flag, a child id and a list of products, and holds the adapters that display it. MenuListAdapter
 * fills a RecyclerView with category titles whose selected state follows each entry's flag, and it
 * reports taps by index through MenuListCallback. DataListAdapter shows one row per category with
 * a nested MyListView, and on each bind it builds a ProductListAdapter over that category's
 * products. Buy taps and product-row taps travel upward as DataListCallback.onBuy or onMore,
 * carrying the category index and the product position. All nested classes are inner classes, so
 * creating an adapter needs an enclosing instance, as in bean.new MenuListAdapter(...).
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.util.ArrayList;

public class FirstClazzGoodsBean extends BaseBean {
    /**
     * Category entries in the order they were set; the getter returns this same list reference,
     * not a copy, and it is null until set.
     */
    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "FirstClazzGoodsBean{" +
                "dataList=" + dataList +
                '}';
    }

    /**
     * One category: its title, the isSelected flag that MenuListAdapter copies onto the selected
     * state of its views, a child id and the products listed under it. As an inner class, each
     * instance holds a reference to its FirstClazzGoodsBean.
     */
    public class DataListBean {
        private String title;
        private boolean isSelected;
        private ArrayList<ProductListBean> productList;
        private String childId;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getChildId() {
            return childId;
        }

        public void setChildId(String childId) {
            this.childId = childId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(ArrayList<ProductListBean> productList) {
            this.productList = productList;
        }

        @Override
        public String toString() {
            return "DataListBean{" +
                    "childId='" + childId + '\'' +
                    ", title='" + title + '\'' +
                    ", productList=" + productList +
                    ", isSelected=" + isSelected +
                    '}';
        }

        /**
         * One product as shown by ProductListAdapter. Prices are kept as text, and the adapter
         * splits price on its decimal point instead of parsing it as a number.
         */
        public class ProductListBean {
            private String productId;
            private String title;
            private String unit;
            private String oldPrice;
            private String price;
            private String icon;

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

            public String getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(String oldPrice) {
                this.oldPrice = oldPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            @Override
            public String toString() {
                // The icon field is printed under the label default_image.
                return "ProductListBean{" +
                        "productId='" + productId + '\'' +
                        ", title='" + title + '\'' +
                        ", default_image='" + icon + '\'' +
                        ", unit='" + unit + '\'' +
                        ", oldPrice='" + oldPrice + '\'' +
                        ", price='" + price + '\'' +
                        '}';
            }
        }

        /**
         * ArrayAdapter for the products of one category. Each row shows an image, the name, the
         * price split into whole and fractional parts, a struck-through old price and unit, and a
         * buy area whose taps go to ProductListCallback.onBuy with the row position.
         * DataListAdapter creates one of these for each category row it binds.
         */
        public class ProductListAdapter extends ArrayAdapter<ProductListBean> {
            private Context context;
            private int layout_item;
            private ArrayList<ProductListBean> productListBeanArrayList;
            private ProductListCallback callback;

            /**
             * The same list is handed to ArrayAdapter and also kept in productListBeanArrayList;
             * getCount and getItem read the kept field, so the list must not be null.
             */
            public ProductListAdapter(@NonNull Context context, int layout_item, @NonNull ArrayList<ProductListBean> productListBeanArrayList, ProductListCallback callback) {
                super(context, layout_item, productListBeanArrayList);
                this.context = context;
                this.layout_item = layout_item;
                this.productListBeanArrayList = productListBeanArrayList;
                this.callback = callback;
            }

            @Override
            public int getCount() {
                return productListBeanArrayList.size();
            }

            @Override
            public ProductListBean getItem(int position) {
                return productListBeanArrayList.get(position);
            }

            /**
             * ArrayAdapter's default returns the position itself as the id.
             */
            @Override
            public long getItemId(int position) {
                return super.getItemId(position);
            }

            /**
             * Reuses the recycled row when one is given, taking its ViewHolder from the tag set on
             * first inflation, so the findViewById lookups run once per row view rather than on
             * every bind.
             */
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ProductListBean itemBean = getItem(position);
                ViewHolder holder;
                if (convertView == null) {
                    // Inflating against parent with attachToRoot false applies the item layout's
                    // root size attributes while leaving ListView to attach the row itself.
                    convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                    holder = new ViewHolder();
                    holder.iv_icon = convertView.findViewById(R.id.iv_icon);
                    holder.tv_name = convertView.findViewById(R.id.tv_name);
                    holder.tv_price = convertView.findViewById(R.id.tv_price);
                    holder.tv_price2 = convertView.findViewById(R.id.tv_price2);
                    holder.tv_unit = convertView.findViewById(R.id.tv_unit);
                    holder.tv_oldPrice = convertView.findViewById(R.id.tv_oldPrice);
                    holder.tv_oldPriceU = convertView.findViewById(R.id.tv_oldPriceU);
                    holder.tv_oldUnit = convertView.findViewById(R.id.tv_oldUnit);
                    holder.ll_buy = convertView.findViewById(R.id.ll_buy);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The name, price, old price and unit texts below are set on both branches, empty
                // when the value is missing, because a recycled view still holds the previous
                // product's text; an empty icon issues no image load.
                String icon = itemBean.getIcon();
                if (!TextUtils.isEmpty(icon)) {
                    // A value that does not start with http is treated as a path and prefixed with
                    // the fixed base address, while a full URL is used unchanged.
                    if (!icon.startsWith("http")) {
                        icon = "http://api.example" + icon;
                    }
                    RequestOptions options = new RequestOptions();
                    options.transforms(new CenterCrop(), new RoundedCorners(25));
                    // The cast requires the adapter's context to be a BaseActivity; any other
                    // Context throws ClassCastException on the first row that has an icon.
                    GlideUtils.getInstance().glideLoad((BaseActivity) context, icon, holder.iv_icon, options);
                }

                String title = itemBean.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    holder.tv_name.setText(title);
                } else {
                    holder.tv_name.setText("");
                }

                String price = itemBean.getPrice();
                if (!TextUtils.isEmpty(price)) {
                    // split takes a regex, hence the escaped dot. For example, "12.5" shows "12"
                    // and ".5", while "12" has no dot and shows "12" and ".00". "12." also shows
                    // "12" and ".00", because trailing empty parts are dropped. "1.2.3" shows "1"
                    // and ".2", and ".5" shows an empty whole part with ".5".
                    String[] split = price.split("\\.");
                    if (split.length > 1) {
                        holder.tv_price.setText(split[0]);
                        holder.tv_price2.setText("." + split[1]);
                    } else {
                        holder.tv_price.setText(split[0]);
                        holder.tv_price2.setText(".00");
                    }
                } else {
                    holder.tv_price.setText("");
                    holder.tv_price2.setText("");
                }

                String oldPrice = itemBean.getOldPrice();
                if (!TextUtils.isEmpty(oldPrice)) {
                    holder.tv_oldPrice.setText(oldPrice);
                } else {
                    holder.tv_oldPrice.setText("");
                }

                String unit = itemBean.getUnit();
                if (!TextUtils.isEmpty(unit)) {
                    // The same unit is shown both beside the current price and beside the
                    // struck-through old price.
                    holder.tv_unit.setText(unit);
                    holder.tv_oldUnit.setText(unit);
                } else {
                    holder.tv_unit.setText("");
                    holder.tv_oldUnit.setText("");
                }

                // A new listener is set on each bind, replacing the one from the view's previous
                // position, so a tap reports the position this bind was made for; with no
                // callback, taps are ignored.
                holder.ll_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onBuy(position);
                        }
                    }
                });

                // Strike-through is applied on every bind, not only at inflation; tv_oldPriceU
                // gets the flag but no text from this adapter.
                holder.tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_oldPriceU.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_oldUnit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                return convertView;
            }

            /**
             * Caches a row's views; it is stored with setTag on first inflation and read back on
             * reuse.
             */
            private class ViewHolder {
                ImageView iv_icon;
                TextView tv_name, tv_oldPrice, tv_unit, tv_oldPriceU, tv_oldUnit, tv_price, tv_price2;
                LinearLayout ll_buy;
            }
        }
    }

    /**
     * RecyclerView adapter for the category menu: one item per DataListBean, highlighted by its
     * isSelected flag. A tap on the title text reports the item index to MenuListCallback. This
     * adapter never changes the flags itself, so whoever handles the tap must update them and
     * notify the adapter before the highlight moves.
     */
    public class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.ViewHolder> {
        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataListBeanArrayList;
        private MenuListCallback menuListCallback;

        public MenuListAdapter(Context context, int layout_item, ArrayList<DataListBean> dataListBeanArrayList, MenuListCallback menuListCallback) {
            this.context = context;
            this.layout_item = layout_item;
            this.dataListBeanArrayList = dataListBeanArrayList;
            this.menuListCallback = menuListCallback;
        }

        /**
         * View.inflate with a null root returns the item layout without a parent, since
         * RecyclerView attaches item views itself.
         */
        @NonNull
        @Override
        public MenuListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = View.inflate(context, layout_item, null);
            return new ViewHolder(inflate);
        }

        /**
         * index is the adapter position at bind time, and the click listener below captures it.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onBindViewHolder(@NonNull MenuListAdapter.ViewHolder viewHolder, final int index) {
            DataListBean dataListBean = dataListBeanArrayList.get(index);
            String title = dataListBean.getTitle();
            // Only a non-empty title is written; an empty title leaves the text the view already
            // holds.
            if (!TextUtils.isEmpty(title)) {
                viewHolder.tv_text.setText(title);
            }
            // Selection is set on both the container and the text, so a selected-state drawable or
            // colour on either one follows the flag.
            viewHolder.ll_menu.setSelected(dataListBean.isSelected());
            viewHolder.tv_text.setSelected(dataListBean.isSelected());
            // Only the text view gets a listener, not the whole ll_menu item; with a null
            // callback, taps do nothing.
            viewHolder.tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (menuListCallback != null) {
                        menuListCallback.onClick(index);
                    }
                }
            });
        }

        /**
         * The RecyclerView.Adapter base implementation returns RecyclerView.NO_ID.
         */
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            // Reads the size of the list passed to the constructor, so that list must not be null.
            return dataListBeanArrayList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_menu;
            TextView tv_text;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ll_menu = itemView.findViewById(R.id.ll_menu);
                tv_text = itemView.findViewById(R.id.tv_text);
            }
        }
    }

    /**
     * ArrayAdapter for the category sections: each row shows the category title over a nested
     * MyListView of its products. Buy taps inside the nested list arrive by product position and
     * are forwarded as callback.onBuy(index, position). Taps on a product row go out as
     * callback.onMore(index, position), where index is this category's row.
     */
    public class DataListAdapter extends ArrayAdapter<DataListBean> {
        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataListBeanArrayList;
        private DataListCallback callback;

        public DataListAdapter(@NonNull Context context, int layout_item, @NonNull ArrayList<DataListBean> dataListBeanArrayList, DataListCallback callback) {
            super(context, layout_item, dataListBeanArrayList);
            this.context = context;
            this.layout_item = layout_item;
            this.dataListBeanArrayList = dataListBeanArrayList;
            this.callback = callback;
        }

        @Override
        public int getCount() {
            return dataListBeanArrayList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataListBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        /**
         * index is captured by both nested callbacks below, tying every report from the nested
         * list to this category row.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            DataListBean itemBean = getItem(index);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.tv_clazzName = convertView.findViewById(R.id.tv_clazzName);
                holder.lv_clazzItem = convertView.findViewById(R.id.lv_clazzItem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String title = itemBean.getTitle();
            // Only a non-empty title is written; an empty one leaves the text a recycled row
            // already shows.
            if (!TextUtils.isEmpty(title)) {
                holder.tv_clazzName.setText(title);
            }

            ArrayList<DataListBean.ProductListBean> productList = itemBean.getProductList();
            // A fresh ProductListAdapter is built on each bind, so a recycled row's nested list
            // switches to this category's products. ProductListAdapter is an inner class of
            // DataListBean, so a throwaway DataListBean supplies the enclosing instance; the
            // products themselves come from itemBean. A null product list becomes an empty one, so
            // the nested getCount returns 0. Nested rows always use R.layout.item_clazz_goods,
            // whatever layout_item is.
            holder.lv_clazzItem.setAdapter(new DataListBean().new ProductListAdapter(context, R.layout.item_clazz_goods, productList == null ? new ArrayList<DataListBean.ProductListBean>() : productList, new ProductListCallback() {
                @Override
                public void onBuy(int position) {
                    if (callback != null) {
                        callback.onBuy(index, position);
                    }
                }
            }));
            // Item clicks on the nested list report the tapped product's position, while taps on a
            // row's buy area are handled by the nested adapter's own listener.
            holder.lv_clazzItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (callback != null) {
                        callback.onMore(index, position);
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView tv_clazzName;
            MyListView lv_clazzItem;
        }
    }

    public interface MenuListCallback {
        void onClick(int position);
    }

    /**
     * index is the category row in DataListAdapter, and position is the product's place within
     * that category's productList.
     */
    public interface DataListCallback {
        void onBuy(int index, int position);

        void onMore(int index, int position);
    }

    /**
     * position is the product's row within one category; DataListAdapter adds the category index
     * before passing the tap on.
     */
    public interface ProductListCallback {
        void onBuy(int position);
    }

}
