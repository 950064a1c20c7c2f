/*
 * Holds the home-screen payload (a BaseBean subclass with time fields, a flag and lists of
 * banners, categories, icon paths, ads, zones, purchase products, hot products and notices)
 * together with the adapters that render those lists. Every nested bean and adapter is a
 * non-static inner class, so each instance is tied to an enclosing object and is created as
 * outer.new X(...). The adapters follow one pattern: they bind text with empty-string fallbacks,
 * prefix relative image paths with a fixed host, load images through GlideUtils with the context
 * cast to BaseActivity, and report taps by row position through small callback interfaces.
 * ZoneListAdapter nests a ProductListAdapter in each zone row and widens that adapter's callbacks
 * to a pair of zone index and product position.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plain response holder with no validation or defaults: every field stays null until it is set,
 * and each getter returns the stored list itself, so a caller that mutates a returned list changes
 * this bean.
 */
public class HomeBean extends BaseBean {

    private String flag;
    private String timeId;
    private String purchaseTime;
    /**
     * Each list is null until set. The adapters below call size() on the list they are given, so a
     * list must be non-null before it is handed to one of them.
     */
    private ArrayList<BannerListBean> bannerList;
    private ArrayList<CategoryListBean> categoryList;
    private ArrayList<String> iconList;
    private ArrayList<AdListBean> adList;
    private ArrayList<ZoneListBean> zoneList;
    private ArrayList<PurchaseProductListBean> purchaseProductList;
    private ArrayList<HotProductListBean> hotProductList;
    private ArrayList<NoteceListBean> noteceList;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public ArrayList<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public ArrayList<String> getIconList() {
        return iconList;
    }

    public void setIconList(ArrayList<String> iconList) {
        this.iconList = iconList;
    }

    public ArrayList<AdListBean> getAdList() {
        return adList;
    }

    public void setAdList(ArrayList<AdListBean> adList) {
        this.adList = adList;
    }

    public ArrayList<ZoneListBean> getZoneList() {
        return zoneList;
    }

    public void setZoneList(ArrayList<ZoneListBean> zoneList) {
        this.zoneList = zoneList;
    }

    public ArrayList<PurchaseProductListBean> getPurchaseProductList() {
        return purchaseProductList;
    }

    public void setPurchaseProductList(ArrayList<PurchaseProductListBean> purchaseProductList) {
        this.purchaseProductList = purchaseProductList;
    }

    public ArrayList<HotProductListBean> getHotProductList() {
        return hotProductList;
    }

    public void setHotProductList(ArrayList<HotProductListBean> hotProductList) {
        this.hotProductList = hotProductList;
    }

    public ArrayList<NoteceListBean> getNoteceList() {
        return noteceList;
    }

    public void setNoteceList(ArrayList<NoteceListBean> noteceList) {
        this.noteceList = noteceList;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, which in turn calls the nested beans'
        // overrides; a null field prints as "null".
        return "HomeBean{" +
                "flag='" + flag + '\'' +
                ", timeId='" + timeId + '\'' +
                ", purchaseTime='" + purchaseTime + '\'' +
                ", bannerList=" + bannerList +
                ", categoryList=" + categoryList +
                ", iconList=" + iconList +
                ", adList=" + adList +
                ", zoneList=" + zoneList +
                ", purchaseProductList=" + purchaseProductList +
                ", hotProductList=" + hotProductList +
                ", noteceList=" + noteceList +
                '}';
    }

    /**
     * Holds one banner's image, type and content strings. It has only the implicit constructor,
     * which, because the class is inner, needs an enclosing HomeBean.
     */
    public class BannerListBean {

        private String image;
        private String type;
        private String content;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "BannerListBean{" +
                    "image='" + image + '\'' +
                    ", type='" + type + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

    /**
     * Holds one category tile. image is an int that CategoryListAdapter passes to GlideUtils as a
     * local resource when categoryId is empty; tiles that have an id take their picture from the
     * icon list instead.
     */
    public class CategoryListBean {

        private String categoryId;
        private String categoryTitle;
        private int image;

        /**
         * This is the only constructor. Because the class is inner, callers need an enclosing
         * instance, as in home.new CategoryListBean(id, title, resId).
         */
        public CategoryListBean(String categoryId, String categoryTitle, int image) {
            this.categoryId = categoryId;
            this.categoryTitle = categoryTitle;
            this.image = image;
        }

        public int getImage() {
            return image;
        }

        public void setImage(int image) {
            this.image = image;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public void setCategoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
        }

        @Override
        public String toString() {
            return "CategoryListBean{" +
                    "categoryId='" + categoryId + '\'' +
                    ", categoryTitle='" + categoryTitle + '\'' +
                    ", image=" + image +
                    '}';
        }
    }

    /**
     * Binds category tiles and picks the image source per row. Entries without a categoryId use
     * their int image; all other entries use the string at the same position in iconList.
     */
    public class CategoryListAdapter extends ArrayAdapter<CategoryListBean> {

        /**
         * This context must be a BaseActivity, because getView casts it on every image load and
         * would otherwise throw ClassCastException.
         */
        private Context context;
        /**
         * A new row is inflated from this layout, which must contain the ids iv_image and tv_text.
         */
        private int layout_item;
        /**
         * The same list is also handed to the ArrayAdapter superclass. getCount and getItem read
         * this field directly.
         */
        private ArrayList<CategoryListBean> categoryListBeanArrayList;
        /**
         * This list is indexed by the category row position. Every row with a non-empty categoryId
         * needs an entry at that position, or getView throws IndexOutOfBoundsException.
         */
        private ArrayList<String> iconList;

        public CategoryListAdapter(@NonNull Context context, int layout_item, @NonNull ArrayList<CategoryListBean> categoryListBeanArrayList, @NonNull ArrayList<String> iconList) {
            super(context, layout_item, categoryListBeanArrayList);
            this.context = context;
            this.layout_item = layout_item;
            this.categoryListBeanArrayList = categoryListBeanArrayList;
            this.iconList = iconList;
        }

        @Override
        public int getCount() {
            return categoryListBeanArrayList.size();
        }

        @Nullable
        @Override
        public CategoryListBean getItem(int position) {
            return categoryListBeanArrayList.get(position);
        }

        /**
         * ArrayAdapter returns the position itself as the id, so ids are not stable when the list
         * changes.
         */
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        /**
         * Binds one tile. The RequiresApi and SuppressLint annotations only steer lint and do not
         * change runtime behaviour.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @NonNull
        @SuppressLint("NewApi")
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            CategoryListBean categoryListBean = getItem(position);

            // This is a view-holder recycle: a fresh row gets its child views looked up once and
            // cached in its tag, and a recycled convertView reuses that cached holder.
            ViewHolder viewHolder = null;

            if (convertView == null) {

                // Passing the parent with attachToRoot false keeps the row's XML layout parameters
                // without adding the row, because the list attaches it itself.
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.iv_image = convertView.findViewById(R.id.iv_image);

                viewHolder.tv_text = convertView.findViewById(R.id.tv_text);

                // The else branch reads this tag back, so a recycled view without it would yield a
                // null holder.
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }

            {

                String categoryTitle = categoryListBean.getCategoryTitle();
                // A null or empty title clears the text, so a recycled row never keeps the
                // previous title.
                viewHolder.tv_text.setText(TextUtils.isEmpty(categoryTitle) ? "" : categoryTitle);

                // Entries without a category id use a local drawable resource
                if (TextUtils.isEmpty(categoryListBean.getCategoryId())) {
                    int image = categoryListBean.getImage();
                    GlideUtils.getInstance().glideLoad((BaseActivity) context, image, viewHolder.iv_image, new RequestOptions());
                } else {
                    // A path that already starts with "http" (which also matches "https") is used
                    // as is; any other path gets the fixed host prepended. For example,
                    // "/img/a.png" becomes the host followed by "/img/a.png".
                    String image = iconList.get(position);
                    GlideUtils.getInstance().glideLoad((BaseActivity) context, image.startsWith("http") ? image : "http://shop-server.example" + image, viewHolder.iv_image, new RequestOptions());
                }
            }

            return convertView;
        }

        private class ViewHolder {

            ImageView iv_image;

            TextView tv_text;
        }
    }

    /**
     * Binds the same tile views as CategoryListAdapter, but the image always comes from iconList
     * at the row position; categoryId and the int image are never read.
     */
    public class CategoryListAdapter_v2 extends ArrayAdapter<CategoryListBean> {

        private Context context;
        private int layout_item;
        private ArrayList<CategoryListBean> categoryListBeanArrayList;
        private ArrayList<String> iconList;

        public CategoryListAdapter_v2(@NonNull Context context, int layout_item, @NonNull ArrayList<CategoryListBean> categoryListBeanArrayList, @NonNull ArrayList<String> iconList) {
            super(context, layout_item, categoryListBeanArrayList);
            this.context = context;
            this.layout_item = layout_item;
            this.categoryListBeanArrayList = categoryListBeanArrayList;
            this.iconList = iconList;
        }

        @Override
        public int getCount() {
            return categoryListBeanArrayList.size();
        }

        @Nullable
        @Override
        public CategoryListBean getItem(int position) {
            return categoryListBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @NonNull
        @SuppressLint("NewApi")
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            CategoryListBean categoryListBean = getItem(position);

            ViewHolder viewHolder = null;

            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.iv_image = convertView.findViewById(R.id.iv_image);

                viewHolder.tv_text = convertView.findViewById(R.id.tv_text);

                convertView.setTag(viewHolder);
            } else {

                // A recycled row carries the holder that was set in the tag when the row was first
                // inflated.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            {

                String categoryTitle = categoryListBean.getCategoryTitle();
                viewHolder.tv_text.setText(TextUtils.isEmpty(categoryTitle) ? "" : categoryTitle);

                // iconList still needs an entry for each row position. A null or empty entry skips
                // the image load instead of building a URL.
                String image = iconList.get(position);
                if (!TextUtils.isEmpty(image)) {
                    GlideUtils.getInstance().glideLoad((BaseActivity) context, image.startsWith("http") ? image : "http://shop-server.example" + image, viewHolder.iv_image, new RequestOptions());
                }
            }

            return convertView;
        }

        private class ViewHolder {

            ImageView iv_image;

            TextView tv_text;
        }
    }

    /**
     * Holds one ad's id, type and image path. No adapter in this class renders it.
     */
    public class AdListBean {

        private String id;
        private String type;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        @Override
        public String toString() {
            return "AdListBean{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", image='" + image + '\'' +
                    '}';
        }
    }

    /**
     * Groups a title, a header image, a category id and the zone's own product list. It also hosts
     * ProductListBean and ProductListAdapter as inner classes, so creating either needs a
     * ZoneListBean, which ZoneListAdapter supplies through bean.new.
     */
    public class ZoneListBean {

        private String title;
        private String image;
        private String categoryId;
        private ArrayList<ProductListBean> productList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public ArrayList<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(ArrayList<ProductListBean> productList) {
            this.productList = productList;
        }

        @Override
        public String toString() {
            return "ZoneListBean{" +
                    "title='" + title + '\'' +
                    ", image='" + image + '\'' +
                    ", categoryId='" + categoryId + '\'' +
                    ", productList=" + productList +
                    '}';
        }

        /**
         * Adds nothing to GoodsBean. It serves as the element type of a zone's product list.
         */
        public class ProductListBean extends GoodsBean {
        }

        /**
         * Binds one zone's products in a RecyclerView with the same fields and rules as
         * HotProductListAdapter. It uses RecyclerView's create/bind split instead of a holder
         * stored in the view tag.
         */
        public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

            private Context context;
            private int layout_item;
            private ArrayList<ProductListBean> productListBeanArrayList;
            /**
             * The callback may be null, in which case taps are ignored.
             */
            private ProductListCallback productListCallback;

            public ProductListAdapter(Context context, int layout_item, ArrayList<ProductListBean> productListBeanArrayList, ProductListCallback productListCallback) {
                this.context = context;
                this.layout_item = layout_item;
                this.productListBeanArrayList = productListBeanArrayList;

                this.productListCallback = productListCallback;
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // View.inflate with a null root drops the item root's layout_ attributes from XML,
                // so the item gets the layout manager's default layout parameters.
                return new ViewHolder(View.inflate(context, layout_item, null));
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

                // The list is read directly by position, so changes to it must be reported to the
                // adapter before RecyclerView binds again.
                ProductListBean bean = productListBeanArrayList.get(position);

                String title = bean.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    holder.tv_name.setText(title);
                } else {
                    holder.tv_name.setText("");
                }

                String image = bean.getImage();
                if (!TextUtils.isEmpty(image)) {
                    // Product images get a center crop with 50px rounded corners. A new
                    // RequestOptions is built on each bind, and autoClone makes any later change
                    // to it produce a copy.
                    GlideUtils.getInstance().glideLoad((BaseActivity) context, image.startsWith("http") ? image : "http://shop-server.example" + image, holder.iv_icon, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(50)).autoClone());
                }

                String unit = bean.getUnit();
                if (!TextUtils.isEmpty(unit)) {
                    // The same unit text is shown beside both the current price and the
                    // struck-through old price.
                    holder.tv_unit.setText(unit);
                    holder.tv_oldUnit.setText(unit);
                } else {
                    holder.tv_unit.setText("");
                    holder.tv_oldUnit.setText("");
                }

                String oldPrice = bean.getOldPrice();
                if (!TextUtils.isEmpty(oldPrice)) {
                    holder.tv_oldPrice.setText(oldPrice);
                } else {
                    holder.tv_oldPrice.setText("");
                }

                String price = bean.getPrice();
                if (!TextUtils.isEmpty(price)) {

                    // The dot is escaped because split takes a regex. For example, "12.5" shows
                    // "12" and ".5", and "12" shows "12" and ".00". Only the first two parts are
                    // used, so "1.2.3" shows "1" and ".2".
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

                String flag1 = bean.getFlag1();
                // The tag is shown only when the flag is exactly "1"; null, empty or any other
                // value hides it with GONE, so it takes no space. Both branches run on every bind,
                // which resets recycled items.
                if (!TextUtils.isEmpty(flag1) && "1".equals(flag1)) {
                    holder.tv_tagReXiao.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_tagReXiao.setVisibility(View.GONE);
                }

                String flag2 = bean.getFlag2();
                if (!TextUtils.isEmpty(flag2) && "1".equals(flag2)) {
                    holder.tv_tagTeJia.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_tagTeJia.setVisibility(View.GONE);
                }

                String flag3 = bean.getFlag3();
                if (!TextUtils.isEmpty(flag3) && "1".equals(flag3)) {
                    holder.tv_tagXianGou.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_tagXianGou.setVisibility(View.GONE);
                }

                String restriction = bean.getRestriction();
                // The limit text is set even when the tag is hidden. A missing restriction fills
                // the template with 0, and restriction "3" fills it with 3.
                holder.tv_tagXianGou.setText(TextUtils.isEmpty(restriction) ? "限购 0 份" : "限购 " + restriction + " 份");

                // Listeners are replaced on every bind and capture that bind's position, which is
                // the value the callback receives.
                holder.ll_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (productListCallback != null) {
                            productListCallback.onMore(position);
                        }
                    }
                });

                holder.ll_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (productListCallback != null) {
                            productListCallback.onBuy(position);
                        }
                    }
                });

                // Strike-through is applied on every bind; setFlags replaces the paint's whole
                // flag set with this single flag.
                holder.tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_oldPriceU.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_oldUnit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            /**
             * RecyclerView.Adapter's default returns NO_ID, and this class never calls
             * setHasStableIds.
             */
            @Override
            public long getItemId(int position) {
                return super.getItemId(position);
            }

            @Override
            public int getItemCount() {
                return productListBeanArrayList.size();
            }

            /**
             * Every child is looked up once when the holder is created. The item layout must
             * contain all these ids, or binding hits a null field.
             */
            private class ViewHolder extends RecyclerView.ViewHolder {

                TextView tv_tagReXiao;
                TextView tv_tagTeJia;
                TextView tv_tagXianGou;

                ImageView iv_icon;

                TextView tv_name;

                TextView tv_price;
                TextView tv_price2;
                TextView tv_unit;

                TextView tv_oldPrice;
                TextView tv_oldPriceU;
                TextView tv_oldUnit;

                LinearLayout ll_goods;
                LinearLayout ll_buy;

                public ViewHolder(View itemView) {
                    super(itemView);

                    tv_tagReXiao = itemView.findViewById(R.id.tv_tagReXiao);
                    tv_tagTeJia = itemView.findViewById(R.id.tv_tagTeJia);
                    tv_tagXianGou = itemView.findViewById(R.id.tv_tagXianGou);

                    iv_icon = itemView.findViewById(R.id.iv_icon);

                    tv_name = itemView.findViewById(R.id.tv_name);

                    tv_price = itemView.findViewById(R.id.tv_price);
                    tv_price2 = itemView.findViewById(R.id.tv_price2);
                    tv_unit = itemView.findViewById(R.id.tv_unit);

                    tv_oldPrice = itemView.findViewById(R.id.tv_oldPrice);
                    tv_oldPriceU = itemView.findViewById(R.id.tv_oldPriceU);
                    tv_oldUnit = itemView.findViewById(R.id.tv_oldUnit);

                    ll_goods = itemView.findViewById(R.id.ll_goods);
                    ll_buy = itemView.findViewById(R.id.ll_buy);
                }
            }
        }
    }

    /**
     * Receives a product position within one zone. ZoneListAdapter adapts it to ZoneListCallback
     * by adding the zone row index.
     */
    public interface ProductListCallback {
        void onBuy(int position);

        void onMore(int position);
    }

    /**
     * index is the zone row and position is the product within that zone's list; onImageClick gets
     * only the zone row.
     */
    public interface ZoneListCallback {

        void onGoodsMore(int index, int position);

        void onGoodsBuy(int index, int position);

        void onImageClick(int position);
    }

    /**
     * Each row shows a zone header image above a horizontal RecyclerView of that zone's products.
     * Taps on either part are forwarded to a single ZoneListCallback.
     */
    public class ZoneListAdapter extends ArrayAdapter<ZoneListBean> {

        private Context context;
        private int layout_item;
        private ArrayList<ZoneListBean> zoneListBeanArrayList;
        /**
         * The callback may be null; every forwarding path checks it before calling.
         */
        private ZoneListCallback zoneListCallback;

        public ZoneListAdapter(@NonNull Context context, int layout_item, @NonNull ArrayList<ZoneListBean> zoneListBeanArrayList, ZoneListCallback zoneListCallback) {
            super(context, layout_item, zoneListBeanArrayList);
            this.context = context;
            this.layout_item = layout_item;
            this.zoneListBeanArrayList = zoneListBeanArrayList;
            this.zoneListCallback = zoneListCallback;
        }

        @Override
        public int getCount() {
            return zoneListBeanArrayList.size();
        }

        @Nullable
        @Override
        public ZoneListBean getItem(int position) {
            return zoneListBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        /**
         * The row position is named index because the nested product callbacks have their own
         * position, and each tap is forwarded as the pair. For example, tapping the buy area of
         * product 0 in zone row 2 calls onGoodsBuy(2, 0).
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @NonNull
        @SuppressLint("NewApi")
        @Override
        public View getView(int index, @Nullable View convertView, @NonNull ViewGroup parent) {

            ZoneListBean bean = getItem(index);

            ViewHolder viewHolder = null;

            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.iv_tag = convertView.findViewById(R.id.iv_tag);

                viewHolder.rv_clazz = convertView.findViewById(R.id.rv_clazz);
                // The horizontal layout manager is attached once per inflated row. A recycled row
                // keeps it, and only the adapter is swapped on each bind.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                viewHolder.rv_clazz.setLayoutManager(layoutManager);

                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }

            {

                String image = bean.getImage();
                if (!TextUtils.isEmpty(image)) {

                    // Zone headers use 25px rounded corners, half the radius used for product
                    // images. An empty image skips the load.
                    GlideUtils.getInstance().glideLoad((BaseActivity) context, image.startsWith("http") ? image : "http://shop-server.example" + image, viewHolder.iv_tag, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)).autoClone());
                }

                ArrayList<ZoneListBean.ProductListBean> productList = bean.getProductList();
                if (productList != null && !productList.isEmpty()) {
                    // A new ProductListAdapter is created on every bind, and it must be built
                    // through bean.new because it is an inner class of ZoneListBean. Non-empty
                    // zones use the item_goods_s layout.
                    viewHolder.rv_clazz.setAdapter(bean.new ProductListAdapter(context, R.layout.item_goods_s, productList, new ProductListCallback() {
                        @Override
                        public void onMore(int position) {
                            if (zoneListCallback != null) {
                                zoneListCallback.onGoodsMore(index, position);
                            }
                        }

                        @Override
                        public void onBuy(int position) {
                            if (zoneListCallback != null) {
                                zoneListCallback.onGoodsBuy(index, position);
                            }
                        }
                    }));
                } else {

                    // A null or empty product list still gets an adapter, with zero items, so a
                    // recycled row stops showing the previous zone's products; its callbacks do
                    // nothing.
                    viewHolder.rv_clazz.setAdapter(bean.new ProductListAdapter(context, R.layout.item_goods, new ArrayList<>(), new ProductListCallback() {
                        @Override
                        public void onMore(int position) {
                        }

                        @Override
                        public void onBuy(int position) {
                        }
                    }));
                }

                // Header taps report only the zone row. The listener is replaced on each bind so
                // that it captures the current index.
                viewHolder.iv_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (zoneListCallback != null) {
                            zoneListCallback.onImageClick(index);
                        }
                    }
                });
            }

            return convertView;
        }

        private class ViewHolder {

            ImageView iv_tag;
            RecyclerView rv_clazz;
        }
    }

    /**
     * Holds one purchase tile, made of only an id and an image path.
     */
    public class PurchaseProductListBean {

        private String id;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        @Override
        public String toString() {
            return "AdListBean{" +
                    "id='" + id + '\'' +
                    ", image='" + image + '\'' +
                    '}';
        }
    }

    /**
     * Only image taps are reported, by row position.
     */
    public interface PurchaseProductListCallback {

        void onMore(int position);
    }

    /**
     * Shows each purchase product as a single rounded image and reports a tap on it by row
     * position. The context must be a BaseActivity for the image load.
     */
    public class PurchaseProductListAdapter extends RecyclerView.Adapter<PurchaseProductListAdapter.ViewHolder> {

        private Context context;
        private int layout_item;
        private ArrayList<PurchaseProductListBean> purchaseProductListBeanArrayList;
        private PurchaseProductListCallback purchaseProductListCallback;

        public PurchaseProductListAdapter(Context context, int layout_item, ArrayList<PurchaseProductListBean> purchaseProductListBeanArrayList, PurchaseProductListCallback purchaseProductListCallback) {
            this.context = context;
            this.layout_item = layout_item;
            this.purchaseProductListBeanArrayList = purchaseProductListBeanArrayList;

            this.purchaseProductListCallback = purchaseProductListCallback;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // As in ProductListAdapter, inflating with a null root leaves the item with the layout
            // manager's default parameters.
            return new ViewHolder(View.inflate(context, layout_item, null));
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            PurchaseProductListBean bean = purchaseProductListBeanArrayList.get(position);

            String image = bean.getImage();
            if (!TextUtils.isEmpty(image)) {
                // Uses 25px rounded corners with a center crop. An empty image path skips the load
                // entirely.
                GlideUtils.getInstance().glideLoad((BaseActivity) context, image.startsWith("http") ? image : "http://shop-server.example" + image, holder.iv_image, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)).autoClone());
            }

            // The listener captures this bind's position and is replaced whenever the holder is
            // rebound.
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (purchaseProductListCallback != null) {
                        purchaseProductListCallback.onMore(position);
                    }
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            return purchaseProductListBeanArrayList.size();
        }

        /**
         * Holds the single image view, looked up once per created holder; the item layout must
         * contain iv_image.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {

            ImageView iv_image;

            public ViewHolder(View itemView) {
                super(itemView);

                iv_image = itemView.findViewById(R.id.iv_image);
            }
        }
    }

    /**
     * Adds nothing to GoodsBean and serves as the element type of the hot product list.
     */
    public class HotProductListBean extends GoodsBean {
    }

    /**
     * Binds hot products in a tag-based ArrayAdapter using the same item ids, price split, tag
     * flags, limit text and strike-through as ProductListAdapter. Its context must also be a
     * BaseActivity.
     */
    public class HotProductListAdapter extends ArrayAdapter<HotProductListBean> {

        private Context context;
        private int layout_item;
        private ArrayList<HotProductListBean> hotProductListBeanArrayList;
        /**
         * The callback may be null; the click listeners check it before forwarding.
         */
        private HotProductListCallback hotProductListCallback;

        public HotProductListAdapter(@NonNull Context context, int layout_item, @NonNull ArrayList<HotProductListBean> hotProductListBeanArrayList, HotProductListCallback hotProductListCallback) {
            super(context, layout_item, hotProductListBeanArrayList);
            this.context = context;
            this.layout_item = layout_item;
            this.hotProductListBeanArrayList = hotProductListBeanArrayList;
            this.hotProductListCallback = hotProductListCallback;
        }

        @Override
        public int getCount() {
            return hotProductListBeanArrayList.size();
        }

        @Nullable
        @Override
        public HotProductListBean getItem(int position) {
            return hotProductListBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @NonNull
        @SuppressLint("NewApi")
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            HotProductListBean bean = getItem(position);

            ViewHolder viewHolder = null;

            // Only a freshly inflated row looks up its children. A recycled row reuses the cached
            // holder, so this branch runs once per row view.
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.tv_tagReXiao = convertView.findViewById(R.id.tv_tagReXiao);
                viewHolder.tv_tagTeJia = convertView.findViewById(R.id.tv_tagTeJia);
                viewHolder.tv_tagXianGou = convertView.findViewById(R.id.tv_tagXianGou);

                viewHolder.iv_icon = convertView.findViewById(R.id.iv_icon);

                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);

                viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
                viewHolder.tv_price2 = convertView.findViewById(R.id.tv_price2);
                viewHolder.tv_unit = convertView.findViewById(R.id.tv_unit);

                viewHolder.tv_oldPrice = convertView.findViewById(R.id.tv_oldPrice);
                viewHolder.tv_oldPriceU = convertView.findViewById(R.id.tv_oldPriceU);
                viewHolder.tv_oldUnit = convertView.findViewById(R.id.tv_oldUnit);

                viewHolder.ll_goods = convertView.findViewById(R.id.ll_goods);
                viewHolder.ll_buy = convertView.findViewById(R.id.ll_buy);

                // The tag is the only link between a recycled view and its holder.
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }

            {
                String title = bean.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    viewHolder.tv_name.setText(title);
                } else {
                    viewHolder.tv_name.setText("");
                }

                String image = bean.getImage();
                if (!TextUtils.isEmpty(image)) {
                    GlideUtils.getInstance().glideLoad((BaseActivity) context, image.startsWith("http") ? image : "http://shop-server.example" + image, viewHolder.iv_icon, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(50)).autoClone());
                }

                String unit = bean.getUnit();
                if (!TextUtils.isEmpty(unit)) {
                    viewHolder.tv_unit.setText(unit);
                    viewHolder.tv_oldUnit.setText(unit);
                } else {
                    viewHolder.tv_unit.setText("");
                    viewHolder.tv_oldUnit.setText("");
                }

                String oldPrice = bean.getOldPrice();
                if (!TextUtils.isEmpty(oldPrice)) {
                    viewHolder.tv_oldPrice.setText(oldPrice);
                } else {
                    viewHolder.tv_oldPrice.setText("");
                }

                String price = bean.getPrice();
                if (!TextUtils.isEmpty(price)) {

                    // "9.90" shows "9" and ".90", and a whole number like "9" gets ".00" appended.
                    // An empty or null price clears both parts.
                    String[] split = price.split("\\.");
                    if (split.length > 1) {
                        viewHolder.tv_price.setText(split[0]);
                        viewHolder.tv_price2.setText("." + split[1]);
                    } else {
                        viewHolder.tv_price.setText(split[0]);
                        viewHolder.tv_price2.setText(".00");
                    }
                } else {
                    viewHolder.tv_price.setText("");
                    viewHolder.tv_price2.setText("");
                }

                // As in the zone items, the tag is shown only when the flag is exactly "1";
                // setting visibility in both branches undoes a previous row's state.
                String flag1 = bean.getFlag1();
                if (!TextUtils.isEmpty(flag1) && "1".equals(flag1)) {
                    viewHolder.tv_tagReXiao.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_tagReXiao.setVisibility(View.GONE);
                }

                String flag2 = bean.getFlag2();
                if (!TextUtils.isEmpty(flag2) && "1".equals(flag2)) {
                    viewHolder.tv_tagTeJia.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_tagTeJia.setVisibility(View.GONE);
                }

                String flag3 = bean.getFlag3();
                if (!TextUtils.isEmpty(flag3) && "1".equals(flag3)) {
                    viewHolder.tv_tagXianGou.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_tagXianGou.setVisibility(View.GONE);
                }

                String restriction = bean.getRestriction();
                // The restriction is inserted into the limit text as given; a missing value shows
                // 0.
                viewHolder.tv_tagXianGou.setText(TextUtils.isEmpty(restriction) ? "限购 0 份" : "限购 " + restriction + " 份");

                // The listener is rebuilt on each getView call, so it always reports the position
                // the row currently shows.
                viewHolder.ll_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (hotProductListCallback != null) {
                            hotProductListCallback.onMore(position);
                        }
                    }
                });

                viewHolder.ll_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (hotProductListCallback != null) {
                            hotProductListCallback.onBuy(position);
                        }
                    }
                });

                // The strike-through is applied on every bind because the same views are reused
                // across rows.
                viewHolder.tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tv_oldPriceU.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tv_oldUnit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            return convertView;
        }

        private class ViewHolder {

            TextView tv_tagReXiao;
            TextView tv_tagTeJia;
            TextView tv_tagXianGou;

            ImageView iv_icon;

            TextView tv_name;

            TextView tv_price;
            TextView tv_price2;
            TextView tv_unit;

            TextView tv_oldPrice;
            TextView tv_oldPriceU;
            TextView tv_oldUnit;

            LinearLayout ll_goods;
            LinearLayout ll_buy;
        }
    }

    public interface HotProductListCallback {
        void onMore(int position);

        void onBuy(int position);
    }

    /**
     * Holds one notice's title, image, link and creation date as strings, and is marked
     * Serializable. Only the title is bound by NoteceListAdapter.
     */
    public class NoteceListBean implements Serializable {

        private String title;
        private String image;
        private String url;
        private String createDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        @Override
        public String toString() {
            return "NoteceListBean{" +
                    "title='" + title + '\'' +
                    ", image='" + image + '\'' +
                    ", url='" + url + '\'' +
                    ", createDate='" + createDate + '\'' +
                    '}';
        }
    }

    /**
     * Receives the position of the tapped notice.
     */
    public interface NoteceCallback {
        void onMore(int position);
    }

    /**
     * Feeds notice titles to an XMarqueeView. The list goes to the superclass and is also kept
     * here so onBindView can index it.
     */
    public class NoteceListAdapter extends XMarqueeViewAdapter {

        private Context context;
        private int layoutItem;
        private ArrayList<NoteceListBean> noteceListBeanArrayList;
        private NoteceCallback noteceCallback;

        public NoteceListAdapter(Context context, int layoutItem, @NonNull ArrayList<NoteceListBean> noteceListBeanArrayList, NoteceCallback noteceCallback) {
            super(noteceListBeanArrayList);
            this.context = context;
            this.layoutItem = layoutItem;
            this.noteceListBeanArrayList = noteceListBeanArrayList;
            this.noteceCallback = noteceCallback;
        }

        @Override
        public View onCreateView(XMarqueeView parent) {
            // The item is inflated from the marquee's own context with no root.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutItem, null);
            return view;
        }

        @Override
        public void onBindView(View convertView, View parent, int position) {

            // The position indexes the same list passed to the superclass.
            NoteceListBean noteceListBean = noteceListBeanArrayList.get(position);

            String title = noteceListBean.getTitle();
            // tv_title is looked up on the view passed as parent, so that view must contain it.
            TextView tv_title = parent.findViewById(R.id.tv_title);
            tv_title.setText(TextUtils.isEmpty(title) ? "" : title);

            // The listener captures this bind's position and forwards it only when a callback was
            // given.
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (noteceCallback != null) {
                        noteceCallback.onMore(position);
                    }
                }
            });
        }
    }
}
