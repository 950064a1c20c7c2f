/*
 * Shows a centered two-choice gender picker with an optional title and cancel and confirm buttons,
 * from a layout the caller supplies. Each option pairs an icon with a label. The chosen pair is
 * marked with setSelected and a bold typeface, and the other pair is cleared to the normal
 * typeface. The isMan field tracks the current choice and is flipped by the two option listeners.
 * Confirm, however, reports the man icon's selected state rather than the field. Both buttons
 * dismiss the popup before calling the Callback.
 */
package com.dorrivik.shengxianshangcheng.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.dorrivik.shengxianshangcheng.R;

//自定义性别选择弹窗
public class SelectGenderView extends CenterPopupView {

    private String title;
    /**
     * When true, onCreate draws the option named by isMan as selected at the start; when false,
     * neither option starts out selected.
     */
    private boolean isDefault;
    /**
     * Current choice, changed by the option taps; it starts from the constructor value even when
     * isDefault is false.
     */
    private boolean isMan;
    private int layout;
    private Callback callback;

    public SelectGenderView(@NonNull Context context, String title, boolean isDefault, boolean isMan, int layout, Callback callback) {
        super(context);
        this.title = title;
        this.isDefault = isDefault;
        this.isMan = isMan;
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

        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        LinearLayout ll_man = findViewById(R.id.ll_man);
        ImageView iv_man = findViewById(R.id.iv_man);
        TextView tv_man = findViewById(R.id.tv_man);

        LinearLayout ll_woman = findViewById(R.id.ll_woman);
        ImageView iv_woman = findViewById(R.id.iv_woman);
        TextView tv_woman = findViewById(R.id.tv_woman);
        // The initial state is drawn only when isDefault is set; otherwise both pairs keep the
        // layout's look until a tap changes them.
        if (isDefault) {
            if (isMan) {
                iv_man.setSelected(true);
                tv_man.setSelected(true);
                tv_man.setTypeface(Typeface.DEFAULT_BOLD);
                iv_woman.setSelected(false);
                tv_woman.setSelected(false);
                tv_woman.setTypeface(Typeface.DEFAULT);
            } else {
                iv_man.setSelected(false);
                tv_man.setSelected(false);
                tv_man.setTypeface(Typeface.DEFAULT);
                iv_woman.setSelected(true);
                tv_woman.setSelected(true);
                tv_woman.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        ll_man.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws only on a change from woman to man, so tapping the option already chosen
                // does nothing. With isDefault false and isMan passed as true, a man tap therefore
                // changes nothing, and only a woman tap first draws a selection.
                if (!isMan) {
                    isMan = true;
                    iv_man.setSelected(true);
                    tv_man.setSelected(true);
                    tv_man.setTypeface(Typeface.DEFAULT_BOLD);
                    iv_woman.setSelected(false);
                    tv_woman.setSelected(false);
                    tv_woman.setTypeface(Typeface.DEFAULT);
                }
            }
        });
        ll_woman.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the man listener: only a change from man to woman redraws both pairs.
                if (isMan) {
                    isMan = false;
                    iv_man.setSelected(false);
                    tv_man.setSelected(false);
                    tv_man.setTypeface(Typeface.DEFAULT);
                    iv_woman.setSelected(true);
                    tv_woman.setSelected(true);
                    tv_woman.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        });

        TextView gender_cancel = findViewById(R.id.tv_cancel);
        if (gender_cancel != null) {
            gender_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }

        TextView gender_confirm = findViewById(R.id.tv_confirm);
        if (gender_confirm != null) {
            gender_confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        // The result comes from iv_man's selected state, not from isMan, so it is
                        // false whenever the man icon is not shown selected, including when
                        // nothing was ever selected.
                        callback.onConfirm(iv_man.isSelected());
                    }
                }
            });
        }
    }

    /**
     * The flag passed to onConfirm is true exactly when the man icon is displayed as selected.
     */
    public interface Callback {
        void onCancel();

        void onConfirm(boolean isMan);
    }

}
