// Stand-in for XPopup's BasePopupView (com.lxj.xpopup): a popup view shown in an android.app.Dialog over the activity;
// its layout (getImplLayoutId) is inflated and onCreate runs on the first show.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * show() never reads the size hooks here, so overriding them has no effect. The library limits
     * the popup to these sizes.
     */
    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected void onCreate() {
    }

    int popupGravity() {
        return Gravity.CENTER;
    }

    public BasePopupView show() {
        if (isShow()) return this;
        boolean first = dialog == null;
        if (first) {
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(popupGravity());
            if (popupGravity() == Gravity.BOTTOM) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed())
                            && popupInfo.dismissOnBackPressed) {
                        dismiss();
                    }
                    return true;
                }
            });
            onCreate();
        }
        dialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
        if (!popupInfo.hasShadowBg) dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        if (popupInfo.xPopupCallback != null) {
            if (first) popupInfo.xPopupCallback.onCreated();
            popupInfo.xPopupCallback.onShow();
        }
        return this;
    }

    // Safe to call at any time: does nothing unless shown and the activity is still there.
    public void dismiss() {
        if (!isShow()) return;
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) return;
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public boolean isDismiss() {
        return !isShow();
    }
}
