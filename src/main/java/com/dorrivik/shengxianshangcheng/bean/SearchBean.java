/*
 * Models a paged product search result and shows its rows in a list. The response bean carries a
 * page count and a list of ProductListBean rows. ProductListAdapter, an inner class that must be
 * created from a SearchBean instance, binds each row's title, image, unit and prices into a
 * recycled item view. Taps on a row's goods area or buy area go to a ProductListCallback along
 * with the row position, and the caller decides what to do with them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

import java.util.ArrayList;

public class SearchBean extends BaseBean {

    /**
     * Kept as the raw string from the response; nothing here parses it into a number.
     */
    private String totalPage;
    /**
     * Rows of the current page; this can be null if the response had none, and the adapter's
     * getCount calls size() on whatever list it is given.
     */
    private ArrayList<ProductListBean> productList;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public ArrayList<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * One search hit. Every field, prices included, is a string, so the adapter shows values
     * exactly as received with no formatting or arithmetic.
     */
    public class ProductListBean {

        private String productId;
        private String title;
        private String icon;
        private String unit;
        private String oldPrice;
        private String price;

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
            // The icon field is printed under the label default_image, so log lines show it by
            // that name.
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

    @Override
    public String toString() {
        return "SearchBean{" +
                "totalPage='" + totalPage + '\'' +
                ", productList=" + productList +
                '}';
    }

    /**
     * Binds ProductListBean rows into item views inflated from the layout id given to the
     * constructor; that layout must contain every view id looked up in getView, or the matching
     * ViewHolder field is null and binding throws.
     */
    public class ProductListAdapter extends ArrayAdapter {
        private int layout_item;
        private Context context;
        private ArrayList<ProductListBean> productListBeanArrayList;
        private ProductListCallback productListCallback;

        /**
         * context must be a BaseActivity, because getView casts it to one for image loading;
         * productListCallback may be null, and then taps do nothing.
         */
        public ProductListAdapter(Context context, int resoureId,
                                  ArrayList<ProductListBean> productListBeanArrayList,
                                  ProductListCallback productListCallback) {
            super(context, resoureId, productListBeanArrayList);
            this.context = context;
            layout_item = resoureId;
            this.productListBeanArrayList = productListBeanArrayList;
            this.productListCallback = productListCallback;
        }

        /**
         * 获取List的长度
         */
        @Override
        public int getCount() {
            // Counts straight from the list given to the constructor, so a null list makes this
            // throw.
            return productListBeanArrayList.size();
        }

        /**
         * 获取List中指定位置的元素
         */
        @Override
        public ProductListBean getItem(int position) {
            return productListBeanArrayList.get(position);
        }

        /**
         * 获取指定位置List的Id
         */
        @Override
        public long getItemId(int position) {
            // ArrayAdapter returns the position itself as the id, so ids are not stable when rows
            // are inserted or removed.
            return super.getItemId(position);
        }

        /**
         * 获取每次的View组件
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // position must lie in 0..getCount()-1, otherwise the list lookup throws.
            ProductListBean item = getItem(position);
            ViewHolder viewHolder;
            // A null convertView means there is no recycled row, so one is inflated and its
            // children are looked up once and cached in a ViewHolder stored as the view's tag.
            // Recycled rows skip those lookups by reading the tag back. Passing parent with
            // attachToRoot false applies the layout's root params while leaving it to the list to
            // add the row.
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(context)
                        .inflate(layout_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_tagReXiao = convertView.findViewById(R.id.tv_tagReXiao);
                viewHolder.tv_tagTeJia = convertView.findViewById(R.id.tv_tagTeJia);
                viewHolder.tv_tagXianGou = convertView.findViewById(R.id.tv_tagXianGou);
                viewHolder.iv_icon = convertView.findViewById(R.id.iv_icon);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
                viewHolder.tv_unit = convertView.findViewById(R.id.tv_unit);
                viewHolder.tv_oldPrice = convertView.findViewById(R.id.tv_oldPrice);
                viewHolder.tv_oldPriceU = convertView.findViewById(R.id.tv_oldPriceU);
                viewHolder.tv_oldUnit = convertView.findViewById(R.id.tv_oldUnit);
                viewHolder.ll_goods = convertView.findViewById(R.id.ll_goods);
                viewHolder.ll_buy = convertView.findViewById(R.id.ll_buy);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Every text view is set on each bind, to an empty string when the field is null or
            // empty, so a recycled row never keeps text from the item it showed before.
            String name = item.getTitle();
            if (!TextUtils.isEmpty(name)) {
                viewHolder.tv_name.setText(name);
            } else {
                viewHolder.tv_name.setText("");
            }
            String image = item.getIcon();
            // A value starting with http is used as is; any other value, for example /img/a.jpg,
            // gets the fixed host prefix put in front of it. The image is center-cropped first and
            // then given 50-pixel rounded corners.
            if (!TextUtils.isEmpty(image)) {
                // Relative image paths are resolved against the server host
                GlideUtils.getInstance().glideLoad((BaseActivity) context, image.startsWith("http") ? image : "http://api.example" + image, viewHolder.iv_icon,
                        new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(50))
                                .autoClone());
            }
            String unit = item.getUnit();
            if (!TextUtils.isEmpty(unit)) {
                viewHolder.tv_unit.setText(unit);
                // The same unit fills both the current-price unit view and the struck-through
                // old-price unit view.
                viewHolder.tv_oldUnit.setText(unit);
            } else {
                viewHolder.tv_unit.setText("");
                viewHolder.tv_oldUnit.setText("");
            }
            String oldPrice = item.getOldPrice();
            if (!TextUtils.isEmpty(oldPrice)) {
                viewHolder.tv_oldPrice.setText(oldPrice);
            } else {
                viewHolder.tv_oldPrice.setText("");
            }
            String price = item.getPrice();
            if (!TextUtils.isEmpty(price)) {
                viewHolder.tv_price.setText(price);
            } else {
                viewHolder.tv_price.setText("");
            }
            // The three tag labels are hidden on every bind; no field of the item turns them back
            // on.
            viewHolder.tv_tagReXiao.setVisibility(View.GONE);
            viewHolder.tv_tagTeJia.setVisibility(View.GONE);
            viewHolder.tv_tagXianGou.setVisibility(View.GONE);

            // Listeners are set again on each bind so that the captured position matches the row
            // now shown, not the one the recycled view first held. Taps on the goods area go to
            // onMore.
            viewHolder.ll_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (productListCallback != null) {
                        productListCallback.onMore(position);
                    }
                }
            });
            // Taps on the buy area go to onBuy with the same position.
            viewHolder.ll_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (productListCallback != null) {
                        productListCallback.onBuy(position);
                    }
                }
            });

            // Strike-through is set on every bind on tv_oldPrice, tv_oldPriceU and tv_oldUnit, so
            // the old price text is drawn crossed out on both fresh and recycled rows.
            viewHolder.tv_oldPrice.getPaint()
                    .setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG);

            viewHolder.tv_oldPriceU.getPaint()
                    .setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_oldUnit.getPaint()
                    .setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG);

            return convertView;
        }

        /**
         * Caches a row's child views so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder {
            TextView tv_tagReXiao;
            TextView tv_tagTeJia;
            TextView tv_tagXianGou;
            ImageView iv_icon;
            TextView tv_name;
            TextView tv_price;
            TextView tv_unit;
            TextView tv_oldPrice;
            TextView tv_oldPriceU;
            TextView tv_oldUnit;
            LinearLayout ll_goods;
            LinearLayout ll_buy;
        }

    }

    /**
     * Receives row taps. position indexes into the adapter's list, so getItem(position) returns
     * the tapped product.
     */
    public interface ProductListCallback {
        void onMore(int position);

        void onBuy(int position);
    }
}
