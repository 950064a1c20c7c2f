/*
 * Binds the merchant order screen: it finds each view by id under a root, assigns it to a field of
 * OrderMerchantActivity, and routes clicks on the back frame, right title text, pay and submit
 * buttons and the time row to the activity's onViewClicked. A missing id or wrong widget type
 * throws during construction. unbind clears the activity's fields and detaches the listeners
 * through the saved view fields, and it can run only once per binding.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.shengxianshangcheng.R;

public class OrderMerchantActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the binding is already undone.
     */
    private OrderMerchantActivity target;

    /**
     * These fields keep the clickable views so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View view7f0800c2;
    private View view7f0802d3;
    private View view7f080058;
    private View view7f08005a;
    private View view7f080194;

    @UiThread
    public OrderMerchantActivity_ViewBinding(OrderMerchantActivity target) {
        // Searches the window's decor view, so the layout must be set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the listeners capture it. Every lookup throws IllegalStateException
     * on a missing id or a type mismatch.
     */
    @UiThread
    public OrderMerchantActivity_ViewBinding(final OrderMerchantActivity target, View source) {
        this.target = target;

        View view;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
        target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
        view7f0800c2 = view;
        // The debouncing listener ignores a second click that arrives before the first one's
        // re-enable has run, and passes the clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view7f0802d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // tvTime only shows text; clicks are taken by the enclosing ll_time row bound further
        // down.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_orderState, "field 'tvOrderState'", TextView.class);
        // Accepted as any View type, and not clickable, so no listener field is kept for it.
        target.vPay = Utils.findRequiredView(source, R.id.v_pay, "field 'vPay'");
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onViewClicked'");
        target.btPay = Utils.castView(view, R.id.bt_pay, "field 'btPay'", Button.class);
        view7f080058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
        // Both btPay and btSubmit go to the same onViewClicked, so the activity tells them apart
        // by id.
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
        view7f08005a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
        target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        view7f080194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The two price texts are the last bindings; there is nothing clickable after ll_time.
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderPrice, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderVIPPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderVIPPrice, "field 'tvOrderVIPPrice'", TextView.class);
    }

    /**
     * Throws if called twice, because target is cleared before any field is touched. Overrides
     * must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderMerchantActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's view references; activity code that reads these fields afterwards
        // sees null.
        target.ivLeft = null;
        target.flLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.tvTime = null;
        target.ivImage = null;
        target.tvOrderTime = null;
        target.tvOrderNum = null;
        target.tvOrderState = null;
        target.vPay = null;
        target.tvPay = null;
        target.btPay = null;
        target.llPay = null;
        target.btSubmit = null;
        target.llTime = null;
        target.tvOrderPrice = null;
        target.tvOrderVIPPrice = null;

        // Each listener is removed before its field is nulled, so the views stop referencing
        // listeners that capture the activity.
        view7f0800c2.setOnClickListener(null);
        view7f0800c2 = null;
        view7f0802d3.setOnClickListener(null);
        view7f0802d3 = null;
        view7f080058.setOnClickListener(null);
        view7f080058 = null;
        view7f08005a.setOnClickListener(null);
        view7f08005a = null;
        view7f080194.setOnClickListener(null);
        view7f080194 = null;
    }
}
