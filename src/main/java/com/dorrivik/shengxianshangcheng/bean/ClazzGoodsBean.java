/*
 * Models one page of goods in a category and binds each product to a list row. The page keeps
 * totalPage next to its items, both as received. DataListAdapter fills each row with the name, the
 * picture, the price split into a whole part and decimals, a struck-through old price and unit,
 * and up to three tags driven by flag strings. It reports taps on the goods area and the buy area
 * by position through DataListCallback. Because pictures load with the context cast to
 * BaseActivity, the adapter must be built with such an activity.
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
 * 分类商品（分页）
 */
public class ClazzGoodsBean extends BaseBean {

    /**
     * Kept as the raw string from the response; nothing here parses it.
     */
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

    /**
     * An inner class, so items belong to a ClazzGoodsBean; flag1 to flag3 turn their tags on only
     * when they are exactly "1".
     */
    public class DataListBean {

        private String productId;
        private String title;
        private String icon;
        private String unit;
        private String price;
        private String oldPrice;
        private String flag1;//热销
        private String flag2;//特价
        private String flag3;//限购
        private String restriction;//限购数量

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

        public String getFlag1() {
            return flag1;
        }

        public void setFlag1(String flag1) {
            this.flag1 = flag1;
        }

        public String getFlag2() {
            return flag2;
        }

        public void setFlag2(String flag2) {
            this.flag2 = flag2;
        }

        public String getFlag3() {
            return flag3;
        }

        public void setFlag3(String flag3) {
            this.flag3 = flag3;
        }

        public String getRestriction() {
            return restriction;
        }

        public void setRestriction(String restriction) {
            this.restriction = restriction;
        }
    }

    /**
     * Row taps, by position: onMore for the goods area and onBuy for the buy area.
     */
    public interface DataListCallback {
        void onMore(int position);

        void onBuy(int position);
    }

    public class DataListAdapter extends ArrayAdapter<DataListBean> {

        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataListBeanArrayList;
        private DataListCallback dataListCallback;

        /**
         * layout_item must contain every id looked up in getView; dataListCallback may be null,
         * and then taps do nothing.
         */
        public DataListAdapter(@NonNull Context context, int layout_item, @NonNull ArrayList<DataListBean> dataListBeanArrayList, DataListCallback dataListCallback) {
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
            // A row is inflated and its thirteen views looked up only when no recycled view is
            // offered; the holder in the tag saves those lookups afterwards.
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
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String title = bean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                viewHolder.tv_name.setText(title);
            } else {
                viewHolder.tv_name.setText("");
            }

            String image = bean.getIcon();
            // Pictures get center crop and corners rounded by 50 pixels, and relative paths get
            // the fixed host prefix. The cast to BaseActivity throws ClassCastException for any
            // other context. An empty icon skips loading.
            if (!TextUtils.isEmpty(image)) {
                GlideUtils.getInstance().glideLoad((BaseActivity) context, image.startsWith("http") ? image : "http://app.shop.example" + image, viewHolder.iv_icon, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(50)).autoClone());
            }

            String unit = bean.getUnit();
            // The same unit is shown after the current price and, struck through, after the old
            // price; an empty unit clears both.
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
                // Splits on a literal dot (escaped, because a bare "." in a regex matches any
                // character) to fill two views with the whole and decimal parts. "12.5" gives "12"
                // and ".5", and "12" gives "12" and ".00". Only the first two parts are used.
                String[] split = price.split("\\.");
                viewHolder.tv_price.setText(split[0]);
                viewHolder.tv_price2.setText(split.length > 1 ? "." + split[1] : ".00");
            } else {
                viewHolder.tv_price.setText("");
                viewHolder.tv_price2.setText("");
            }

            // Each tag shows only when its flag is exactly "1"; null or any other value hides it,
            // and GONE also removes its space from the row.
            viewHolder.tv_tagReXiao.setVisibility("1".equals(bean.getFlag1()) ? View.VISIBLE : View.GONE);
            viewHolder.tv_tagTeJia.setVisibility("1".equals(bean.getFlag2()) ? View.VISIBLE : View.GONE);
            viewHolder.tv_tagXianGou.setVisibility("1".equals(bean.getFlag3()) ? View.VISIBLE : View.GONE);
            String restriction = bean.getRestriction();
            // The limit text is set even while the tag is hidden. "3" reads "限购 3 份", and an empty
            // restriction reads as a limit of 0.
            viewHolder.tv_tagXianGou.setText(TextUtils.isEmpty(restriction) ? "限购 0 份" : "限购 " + restriction + " 份");

            // Listeners are reattached on every bind so a recycled row reports its current
            // position.
            viewHolder.ll_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onMore(position);
                    }
                }
            });
            viewHolder.ll_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onBuy(position);
                    }
                }
            });

            // Draws the old price, tv_oldPriceU and the old unit struck through; setFlags sets
            // each paint's flags to exactly this one flag, and it runs on every bind so recycled
            // rows match.
            viewHolder.tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_oldPriceU.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_oldUnit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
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
}
