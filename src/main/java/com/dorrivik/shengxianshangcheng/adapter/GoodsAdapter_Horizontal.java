/*
 * Binds product entries to cards in a RecyclerView. Each card shows a title, an image, the current
 * and old price with their unit, and three tag labels whose visibility follows the entry's flag
 * strings. Holders look up their views once, at creation, and onBindViewHolder then fills them for
 * each position. Text fields are cleared when a value is empty, so a reused card does not show
 * another product's text. Taps on the card body and on its buy area are forwarded to the Callback
 * with the bound position.
 */
package com.dorrivik.shengxianshangcheng.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorrivik.shengxianshangcheng.bean.GoodsBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

import java.util.ArrayList;

public class GoodsAdapter_Horizontal extends RecyclerView.Adapter<GoodsAdapter_Horizontal.ViewHolder> {
    private Context context;
    private int layout_item;
    private ArrayList<GoodsBean> goodsBeanArrayList;
    /**
     * This may be null; both click handlers check for it and then do nothing.
     */
    private Callback callback;

    public GoodsAdapter_Horizontal(Context context, int layout_item,
                                   ArrayList<GoodsBean> goodsBeanArrayList, Callback callback) {

        this.context = context;
        this.layout_item = layout_item;
        this.goodsBeanArrayList = goodsBeanArrayList;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root ignores the layout_width and layout_height of the XML
        // root, so the card gets the layout manager's default layout params instead.
        return new ViewHolder(View.inflate(context, layout_item, null));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        GoodsBean bean = goodsBeanArrayList.get(position);

        String title = bean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.tv_name.setText(title);
        } else {
            holder.tv_name.setText("");
        }

        String image = bean.getImage();
        if (!TextUtils.isEmpty(image)) {
            // The context must be a BaseActivity or the cast throws. A path that does not start
            // with "http" is treated as relative and prefixed with the fixed image host, so
            // "/p/1.jpg" becomes host plus "/p/1.jpg". The image is center-cropped first and then
            // given corners rounded with a 50-pixel radius; autoClone lets the options be changed
            // later without altering this instance.
            GlideUtils.getInstance().
                    glideLoad(((BaseActivity) context)
                            , image.startsWith("http") ? image : "http://img.shop.example" + image,
                            holder.iv_icon, new RequestOptions()
                                    .transforms(new CenterCrop(), new RoundedCorners(50))
                                    .autoClone());
        }

        String unit = bean.getUnit();
        if (!TextUtils.isEmpty(unit)) {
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
            holder.tv_price.setText(price);
        } else {
            holder.tv_price.setText("");
        }

        //热销(flag1)、特价(flag2)、限购(flag3)，1 是、0否
        String flag1 = bean.getFlag1();
        // A tag shows only for the exact string "1". The values "0", null, empty or anything else
        // hide it with GONE, so it takes no space in the card.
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

        //限购后面的数字
        String restriction = bean.getRestriction();

        // The label text is written even when flag3 hides the label. An empty restriction yields a
        // count of 0, while "5" yields "限购 5 份".
        holder.tv_tagXianGou.setText(TextUtils.isEmpty(restriction) ? "限购 0 份" : "限购 " + restriction + " 份");


        // Listeners are replaced on every bind, so the position each one reports is the one this
        // holder was last bound to.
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
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView.Adapter's default returns NO_ID, so no stable ids are offered.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return goodsBeanArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tagReXiao;
        TextView tv_tagTeJia;
        TextView tv_tagXianGou;
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_price;
        TextView tv_unit;
        TextView tv_oldPrice;
        TextView tv_oldUnit;
        LinearLayout ll_goods;
        LinearLayout ll_buy;


        public ViewHolder(View convertView) {
            super(convertView);

            tv_tagReXiao = (TextView) convertView
                    .findViewById(R.id.tv_tagReXiao);
            tv_tagTeJia = (TextView) convertView
                    .findViewById(R.id.tv_tagTeJia);
            tv_tagXianGou = (TextView) convertView
                    .findViewById(R.id.tv_tagXianGou);
            iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_price = (TextView) convertView
                    .findViewById(R.id.tv_price);
            tv_unit = (TextView) convertView
                    .findViewById(R.id.tv_unit);
            tv_oldPrice = (TextView) convertView
                    .findViewById(R.id.tv_oldPrice);
            tv_oldUnit = (TextView) convertView
                    .findViewById(R.id.tv_oldUnit);
            ll_goods = (LinearLayout) convertView
                    .findViewById(R.id.ll_goods);
            ll_buy = (LinearLayout) convertView
                    .findViewById(R.id.ll_buy);


        }
    }

    /**
     * The host implements this to react to card taps: onMore is called for the card body and onBuy
     * for the buy area, each with the adapter position.
     */
    public interface Callback {
        void onMore(int position);

        void onBuy(int position);
    }

}
