/*
 * Binds OrderMerchantHistoryActivity's annotated fields to views found under a source view and
 * sends clicks on the back container to onViewClicked. Construction looks up each view by id and
 * fails if a view is missing or of the wrong type. unbind clears every field and the click
 * listener, and it can run only once.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.shengxianshangcheng.R;

public class OrderMerchantHistoryActivity_ViewBinding implements Unbinder {
    private OrderMerchantHistoryActivity target;

    /**
     * Kept so that unbind can detach the listener from the same view.
     */
    private View flLeftView;

    @UiThread
    public OrderMerchantHistoryActivity_ViewBinding(OrderMerchantHistoryActivity target) {
        // Uses the window's decor view as the root, so views anywhere in the activity's layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderMerchantHistoryActivity_ViewBinding(final OrderMerchantHistoryActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
        target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
        flLeftView = view;
        // The debouncing listener ignores rapid repeat clicks, so a fast double tap runs
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.xtlOrder = Utils.findRequiredViewAsType(source, R.id.xtl_order, "field 'xtlOrder'", XTabLayout.class);
        target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderMerchantHistoryActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.flLeft = null;
        target.tvTitle = null;
        target.xtlOrder = null;
        target.vpOrder = null;

        // Removing the listener drops its reference to the activity.
        flLeftView.setOnClickListener(null);
        flLeftView = null;
    }
}
