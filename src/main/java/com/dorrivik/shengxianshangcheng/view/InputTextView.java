/*
 * Shows a centered popup with an optional title and one text field, prefilled with content or a
 * hint, built from a layout the caller supplies. onCreate looks up each view by id and skips any
 * the layout lacks, so the class can serve several layouts. Both buttons dismiss the popup first
 * and then report to the Callback: cancel passes no data, and confirm passes the trimmed text.
 */
package com.dorrivik.shengxianshangcheng.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.dorrivik.shengxianshangcheng.R;

//自定义编辑框弹窗
public class InputTextView extends CenterPopupView {

    private String title;
    private String content;
    private String hint;
    private int layout;
    private Callback callback;

    /**
     * Values are only stored here; they reach the views in onCreate, after the layout named by
     * layout has been inflated.
     */
    public InputTextView(@NonNull Context context, String title, String content, String hint, int layout, Callback callback) {
        super(context);
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout id comes from the constructor, so the caller decides which resource this
        // popup inflates.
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

        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        EditText et_content = findViewById(R.id.et_content);
        if (et_content != null) {
            if (!TextUtils.isEmpty(content)) {
                et_content.setText(content);
                // Moves the cursor past the prefilled text, so typing appends to it; with content
                // "abc" the selection index is 3.
                et_content.setSelection(content.length());
            }
            if (!TextUtils.isEmpty(hint)) {
                et_content.setHint(hint);
            }
        }

        TextView tv_cancel = findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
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
                        // Trim drops leading and trailing spaces, so "  milk " is delivered as
                        // "milk", and input made only of spaces arrives as an empty string.
                        callback.onConfirm(et_content.getText().toString().trim());
                    }
                }
            });
        }
    }

    /**
     * Receives the outcome after dismiss has already been called; a null callback makes both
     * buttons only close the popup.
     */
    public interface Callback {
        void onCancel();

        void onConfirm(String data);
    }

}
