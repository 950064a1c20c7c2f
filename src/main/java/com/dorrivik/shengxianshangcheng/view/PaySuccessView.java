/*
 * Shows a centered confirmation popup after payment, with an optional title, image and message and
 * one confirm button, from a layout the caller supplies. Each text is applied only when it is
 * non-empty and its view exists. The image is loaded through GlideUtils with center-crop and
 * rounded-corner transforms, and that call needs the context to be a BaseActivity. A relative
 * image path gets a fixed host prefix before loading. Pressing the button dismisses the popup and
 * then calls Callback.onConfirm.
 */
package com.dorrivik.shengxianshangcheng.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

//付款成功View
public class PaySuccessView extends CenterPopupView {

    private Context context;
    private String title;
    private String image;
    private String content;
    private String button;
    private int layout;
    private Callback callback;

    /**
     * When an image is given, the context must be a BaseActivity, because onCreate casts it for
     * GlideUtils.
     */
    public PaySuccessView(@NonNull Context context, String title, String image, String content, String button, int layout, Callback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.image = image;
        this.content = content;
        this.button = button;
        this.layout = layout;
        this.callback = callback;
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

        //payment_paidsuccess_title
        TextView payment_paidsuccess_title = findViewById(R.id.tv_title);
        if (payment_paidsuccess_title != null && !TextUtils.isEmpty(title)) {
            payment_paidsuccess_title.setText(title);
        }

        //payment_paidsuccess_image
        ImageView payment_paidsuccess_image = findViewById(R.id.iv_image);
        if (payment_paidsuccess_image != null && !TextUtils.isEmpty(image)) {
            // A path that already starts with "http" is used as is, and so is one starting with
            // "https". Any other string, such as "/img/a.png", gets the fixed host prefix in front
            // of it. The crop runs before the rounding, and the corner radius is 10 in
            // RoundedCorners' pixel units.
            GlideUtils.getInstance().glideLoad((BaseActivity) context, image.startsWith("http") ? image : "http://app.shop.example" + image, payment_paidsuccess_image, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)));
        }

        //payment_paidsuccess_content
        TextView payment_paidsuccess_content = findViewById(R.id.tv_content);
        if (payment_paidsuccess_content != null && !TextUtils.isEmpty(content)) {
            payment_paidsuccess_content.setText(content);
        }

        //payment_paidsuccess_button
        TextView payment_paidsuccess_button = findViewById(R.id.tv_confirm);
        if (payment_paidsuccess_button != null) {
            payment_paidsuccess_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the callback, so any work done in onConfirm happens
                    // while the popup is already closing.
                    dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });
        }
    }

    /**
     * Single-action callback; passing null makes the button only close the popup.
     */
    public interface Callback {
        void onConfirm();
    }

}
