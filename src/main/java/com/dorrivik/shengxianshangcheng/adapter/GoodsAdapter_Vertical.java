/*
 * Shows the same product cards as the RecyclerView adapter, but in a ListView through
 * ArrayAdapter. getView inflates a row only when no recycled view is passed in, caches its views
 * in a holder stored as the row's tag, and otherwise reuses that holder. It then fills the title,
 * image, prices, units and tag labels from the entry at that position. Taps on the row body and on
 * its buy area are forwarded to the Callback with that position.
 */
package com.dorrivik.shengxianshangcheng.adapter;

import android.content.Context;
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
import com.dorrivik.shengxianshangcheng.bean.GoodsBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

import java.util.ArrayList;

public class GoodsAdapter_Vertical extends ArrayAdapter {
    private Context context;
    private int layout_item;
    private ArrayList<GoodsBean> goodsBeanArrayList;
    /**
     * Null is allowed; taps are then ignored.
     */
    private Callback callback;

    public GoodsAdapter_Vertical(Context context, int layout_item,
                                 ArrayList<GoodsBean> goodsBeanArrayList, Callback callback) {
        super(context, layout_item, goodsBeanArrayList);
        this.context = context;
        this.layout_item = layout_item;
        this.goodsBeanArrayList = goodsBeanArrayList;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return goodsBeanArrayList.size();
    }

    @Override
    public GoodsBean getItem(int position) {
        return goodsBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position as the id, so row 4 has id 4.
        return super.getItemId(position);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodsBean item = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // With attachToRoot false, the row keeps its XML root's layout params and is added to
            // the list by the ListView, not here.
            convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
            holder = new ViewHolder();

            holder.tv_tagReXiao = (TextView) convertView
                    .findViewById(R.id.tv_tagReXiao);
            holder.tv_tagTeJia = (TextView) convertView
                    .findViewById(R.id.tv_tagTeJia);
            holder.tv_tagXianGou = (TextView) convertView
                    .findViewById(R.id.tv_tagXianGou);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.tv_unit = (TextView) convertView
                    .findViewById(R.id.tv_unit);
            holder.tv_oldPrice = (TextView) convertView
                    .findViewById(R.id.tv_oldPrice);
            holder.tv_oldUnit = (TextView) convertView
                    .findViewById(R.id.tv_oldUnit);
            holder.ll_goods = (LinearLayout) convertView
                    .findViewById(R.id.ll_goods);
            holder.ll_buy = (LinearLayout) convertView
                    .findViewById(R.id.ll_buy);
            convertView.setTag(holder);
        } else {
            // Holders exist only on rows created in the branch above, so a recycled row always has
            // one.
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty value clears its text view instead of leaving it alone, because a recycled row
        // still holds the last product's text.
        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.tv_name.setText(title);
        } else {
            holder.tv_name.setText("");
        }

        String image = item.getImage();
        if (!TextUtils.isEmpty(image)) {

            // The context must be a BaseActivity. A path that does not start with "http" gets the
            // fixed image host prepended, so "/p/2.jpg" becomes host plus "/p/2.jpg", while full
            // URLs are used unchanged. The image is center-cropped and then given a 50-pixel
            // corner radius.
            GlideUtils.getInstance().
                    glideLoad(((BaseActivity) context)
                            , image.startsWith("http") ? image : "http://img.shop.example" + image,
                            holder.iv_icon, new RequestOptions()
                                    .transforms(new CenterCrop(), new RoundedCorners(50))
                                    .autoClone());

        }

        String unit = item.getUnit();
        if (!TextUtils.isEmpty(unit)) {
            holder.tv_unit.setText(unit);
            holder.tv_oldUnit.setText(unit);
        } else {
            holder.tv_unit.setText("");
            holder.tv_oldUnit.setText("");
        }

        String oldPrice = item.getOldPrice();
        if (!TextUtils.isEmpty(oldPrice)) {
            holder.tv_oldPrice.setText(oldPrice);
        } else {
            holder.tv_oldPrice.setText("");
        }

        String price = item.getPrice();
        if (!TextUtils.isEmpty(price)) {
            holder.tv_price.setText(price);
        } else {
            holder.tv_price.setText("");
        }

        //热销(flag1)、特价(flag2)、限购(flag3)，1 是、0否
        String flag1 = item.getFlag1();
        // Only the exact string "1" shows a tag; any other value, including null, hides it with
        // GONE.
        if (!TextUtils.isEmpty(flag1) && "1".equals(flag1)) {
            holder.tv_tagReXiao.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tagReXiao.setVisibility(View.GONE);
        }
        String flag2 = item.getFlag2();
        if (!TextUtils.isEmpty(flag2) && "1".equals(flag2)) {
            holder.tv_tagTeJia.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tagTeJia.setVisibility(View.GONE);
        }
        String flag3 = item.getFlag3();
        if (!TextUtils.isEmpty(flag3) && "1".equals(flag3)) {
            holder.tv_tagXianGou.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tagXianGou.setVisibility(View.GONE);
        }

        //限购后面的数字
        String restriction = item.getRestriction();

        // The text is set whatever the label's visibility. An empty restriction gives 0, and "2"
        // gives "限购 2 份".
        holder.tv_tagXianGou.setText(TextUtils.isEmpty(restriction) ? "限购 0 份" : "限购 " + restriction + " 份");


        // New listeners are set on every getView call, so a recycled row reports its current
        // position, not the one it was first built for.
        holder.ll_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMore(position);
                }
            }
        });

        holder.ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBuy(position);
                }
            }
        });
        return convertView;
    }

    /**
     * A holder is filled once per inflated row, and getView reads its fields directly. Because
     * this is an inner class, that works whether the fields are public or private.
     */
    private class ViewHolder {

        public TextView tv_tagReXiao;
        public TextView tv_tagTeJia;
        public TextView tv_tagXianGou;
        public LinearLayout ll_goods;
        public LinearLayout ll_buy;
        public TextView tv_oldPrice;
        public TextView tv_unit;
        public TextView tv_oldUnit;
        private TextView tv_name;//title
        private TextView tv_price;//price
        private ImageView iv_icon;//image


    }

    /**
     * The host implements this: onMore receives body taps and onBuy receives buy-area taps, each
     * with the row position.
     */
    public interface Callback {
        void onMore(int position);

        void onBuy(int position);
    }

}
