/*
 * Slides up a bottom popup that summarizes an order's cost and offers a pay button. The goods
 * total, packaging fee, coupon amount and overall amount arrive as ready-formatted strings and are
 * only displayed, never computed. Each of the first three rows is made visible only when its text
 * is non-empty and its TextView exists. The code never hides a row, so for an empty value the row
 * keeps whatever visibility the layout gives it. The caller's isCanPay flag enables the pay
 * button, and pressing it dismisses the popup before calling Callback.onPay.
 */
package com.dorrivik.shengxianshangcheng.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;
import com.dorrivik.shengxianshangcheng.R;

//付款View
public class PayOrderView extends BottomPopupView {

    private Context context;
    private String orderPrice;
    private String bagPrice;
    private String quanPrice;
    private String money;
    private boolean isCanPay;
    /**
     * Resource id returned by getImplLayoutId; it must contain the ids looked up in onCreate for
     * those parts to be filled or wired.
     */
    private int layout;
    private Callback callback;

    public PayOrderView(@NonNull Context context, String orderPrice, String bagPrice, String quanPrice, String money, boolean isCanPay, int layout, Callback callback) {
        super(context);
        this.context = context;
        this.layout = layout;
        this.orderPrice = orderPrice;
        this.bagPrice = bagPrice;
        this.quanPrice = quanPrice;
        this.money = money;
        this.isCanPay = isCanPay;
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

        //商品总价
        LinearLayout ll_orderPrice = findViewById(R.id.ll_orderPrice);
        TextView tv_orderPrice = findViewById(R.id.tv_orderPrice);
        if (tv_orderPrice != null && !TextUtils.isEmpty(orderPrice)) {
            tv_orderPrice.setText(orderPrice);
            // The container is shown only after its text is set, so an order whose bagPrice is
            // empty leaves that row in the state the layout defines.
            ll_orderPrice.setVisibility(View.VISIBLE);
        }

        //包装费
        LinearLayout ll_bagPrice = findViewById(R.id.ll_bagPrice);
        TextView tv_bagPrice = findViewById(R.id.tv_bagPrice);
        if (tv_bagPrice != null && !TextUtils.isEmpty(bagPrice)) {
            tv_bagPrice.setText(bagPrice);
            ll_bagPrice.setVisibility(View.VISIBLE);
        }

        //优惠券
        LinearLayout ll_quanPrice = findViewById(R.id.ll_quanPrice);
        TextView tv_quanPrice = findViewById(R.id.tv_quanPrice);
        if (tv_quanPrice != null && !TextUtils.isEmpty(quanPrice)) {
            tv_quanPrice.setText(quanPrice);
            ll_quanPrice.setVisibility(View.VISIBLE);
        }

        //合计费用
        TextView tv_money = findViewById(R.id.tv_money);
        // The total has no container row to reveal, so an empty money value leaves whatever text
        // the layout already holds.
        if (tv_money != null && !TextUtils.isEmpty(money)) {
            tv_money.setText(money);
        }

        //去支付按钮
        Button bt_pay = findViewById(R.id.bt_pay);
        if (bt_pay != null) {
            // With isCanPay false the button is disabled, so the listener below cannot fire and
            // onPay is never reached.
            bt_pay.setEnabled(isCanPay);
            bt_pay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        callback.onPay();
                    }
                }
            });
        }
    }

    public interface Callback {
        void onPay();
    }

}
