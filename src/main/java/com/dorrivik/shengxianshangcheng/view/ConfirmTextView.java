/*
 * A centered XPopup dialog with a caller-supplied layout. onCreate fills whichever of the title,
 * content, cancel and confirm views the layout has, found by fixed ids, and skips the rest. Either
 * button dismisses the popup, then tells the optional callback which was pressed.
 */
package com.dorrivik.shengxianshangcheng.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dorrivik.shengxianshangcheng.R;

//自定义确认弹窗
public class ConfirmTextView extends CenterPopupView {

    private String title;
    private CharSequence content;
    /**
     * A layout resource id; its views need the ids tv_title, tv_content, tv_cancel and tv_confirm
     * to be wired, and any that are absent are ignored.
     */
    private int layout;
    private Callback callback;

    public ConfirmTextView(@NonNull Context context, String title, CharSequence content, int layout, Callback callback) {
        super(context);
        this.title = title;
        this.content = content;
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        // XPopup inflates this id as the popup's content.
        return layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tv_title = findViewById(R.id.tv_title);
        // An empty title or content keeps whatever text the layout already has.
        if (tv_title != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        TextView tv_content = findViewById(R.id.tv_content);
        // Content is a CharSequence, so spans are kept, and the link movement method is set only
        // when there is content.
        if (tv_content != null && !TextUtils.isEmpty(content)) {
            tv_content.setText(content);
            //协议等可点击文字
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView tv_cancel = findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the callback runs, so the callback may open
                    // another popup.
                    dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }

        TextView tv_confirm = findViewById(R.id.tv_confirm);
        if (tv_confirm != null) {
            tv_confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });
        }
    }

    public interface Callback {
        void onCancel();

        void onConfirm();
    }

}
