/*
 * Shows a centered, display-only popup for a sign-in gift, with its image, name and address, from
 * a layout the caller supplies. It has no callback and no buttons; it only fills its views in
 * onCreate. The image goes through GlideUtils, which needs the context to be a BaseActivity. The
 * name and address are set only when they are non-empty and their views exist.
 */
package com.dorrivik.shengxianshangcheng.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

//签到礼品弹窗
public class SignGiftView extends CenterPopupView {

    private Context context;
    private String name;
    private String image;
    private String address;
    private int layout;

    public SignGiftView(@NonNull Context context, String name, String image, String address, int layout) {
        super(context);
        this.context = context;
        this.name = name;
        this.image = image;
        this.address = address;
        this.layout = layout;
    }

    @Override
    protected int getImplLayoutId() {
        return layout;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ImageView iv_goods = findViewById(R.id.iv_goods);
        // The image string is passed exactly as given, with no host prefix added. autoClone only
        // makes any later change to these options work on a copy, and no transforms are applied
        // here.
        GlideUtils.getInstance().glideLoad((BaseActivity) context, image, iv_goods, new RequestOptions().autoClone());

        TextView tv_name = findViewById(R.id.tv_name);
        if (tv_name != null && !TextUtils.isEmpty(name)) {
            tv_name.setText(name);
        }

        TextView tv_address = findViewById(R.id.tv_address);
        if (tv_address != null && !TextUtils.isEmpty(address)) {
            tv_address.setText(address);
        }
    }
}
