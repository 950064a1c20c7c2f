/*
 * A centred popup shows an optional title and amount and reads a pay password, then reports the
 * result through Callback. onCreate wires the cancel and confirm views. Confirm closes the popup
 * and trims the input. It calls onConfirm, then chooses one of two paths. When no hash was given,
 * the typed password goes to onSuccess(String). When a hash was given, the MD5 of the input is
 * compared with it, leading to onSuccess() or onFailure(). Title, amount, cancel and confirm views
 * are each looked up and skipped when the caller's layout lacks them.
 */
package com.dorrivik.shengxianshangcheng.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.util.MD5Utils;

//输入支付密码弹窗
public class InputPayPasswordView extends CenterPopupView {

    private String title;
    private String money;
    private String payPassword;
    /**
     * Layout resource supplied by the caller; onCreate looks up its views by the ids tv_title,
     * tv_money, et_password, tv_cancel and tv_confirm.
     */
    private int layout;
    private Callback callback;

    /**
     * payPassword is the MD5 of the pay password when the caller knows it: the input is then
     * checked here (onSuccess() / onFailure()). Without it the typed password goes to
     * onSuccess(String) for the server to check.
     */
    public InputPayPasswordView(@NonNull Context context, String title, String money, String payPassword, int layout, Callback callback) {
        super(context);
        this.title = title;
        this.money = money;
        this.payPassword = payPassword;
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tv_title = findViewById(R.id.tv_title);
        // A null or empty title keeps whatever text the layout already holds.
        if (tv_title != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        TextView tv_money = findViewById(R.id.tv_money);
        if (tv_money != null && !TextUtils.isEmpty(money)) {
            // The amount is shown with a yuan sign in front, so "12.50" is displayed as "¥12.50".
            tv_money.setText("¥" + money);
        }

        final EditText et_password = findViewById(R.id.et_password);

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
                    // Surrounding spaces are dropped before any check, so " 123456 " is treated as
                    // "123456".
                    String password = et_password.getText().toString().trim();
                    dismiss();
                    // With no callback, confirming only closes the popup.
                    if (callback == null) {
                        return;
                    }
                    // onConfirm runs on every confirm, before whichever result callback follows.
                    callback.onConfirm();
                    if (TextUtils.isEmpty(payPassword)) {
                        callback.onSuccess(password);
                    } else if (payPassword.equals(MD5Utils.getMD5Code(password))) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    public interface Callback {
        void onConfirm();

        void onCancel();

        void onSuccess(String password);

        void onSuccess();

        void onFailure();
    }

}
