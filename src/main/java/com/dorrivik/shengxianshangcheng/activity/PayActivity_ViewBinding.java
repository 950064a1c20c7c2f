/*
 * Binds PayActivity's views: the amount text, three selectable rows (ll_wx, ll_ali, ll_balance),
 * each with an icon and a label, the header back frame and title, the submit button, and two
 * untyped views. Clicks on the three rows, the back frame and submit all go to the activity's
 * onViewClicked. A missing id or wrong type throws in the constructor. unbind nulls the activity's
 * fields and detaches the five listeners, and can be called once.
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

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeat call is detected.
     */
    private PayActivity target;

    /**
     * These hold the clickable views so unbind can detach their listeners; vBalance and vAli are
     * not among them, because they get no listener.
     */
    private View view7f0801a1;
    private View view7f080144;
    private View view7f08014a;
    private View view7f0800c2;
    private View view7f08005a;

    /**
     * Uses the activity window's decor view as the root, so the content layout has to be set
     * first.
     */
    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners can call onViewClicked on it.
     */
    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
        target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
        // The whole row is the click target, not ivWx or tvWx. The debouncing listener ignores a
        // repeat tap that arrives before the previous click's re-enable has run.
        view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
        target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
        view7f0801a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
        target.tvAli = Utils.findRequiredViewAsType(source, R.id.tv_ali, "field 'tvAli'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
        target.llAli = Utils.castView(view, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
        view7f080144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivBalance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'ivBalance'", ImageView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onViewClicked'");
        target.llBalance = Utils.castView(view, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
        view7f08014a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The header views are bound after the rows. This order has no effect, since each lookup
        // searches the whole source independently.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
        target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
        view7f0800c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Submit shares onViewClicked with the rows and back frame, so the handler must branch on
        // the view id.
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
        view7f08005a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Untyped lookups: any View under these ids is accepted, but a missing id still throws.
        target.vBalance = Utils.findRequiredView(source, R.id.v_balance, "field 'vBalance'");
        target.vAli = Utils.findRequiredView(source, R.id.v_ali, "field 'vAli'");
    }

    /**
     * Clears target first, so a second call throws IllegalStateException. Subclasses must call
     * this when overriding.
     */
    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields read null from here on.
        target.tvMoney = null;
        target.ivWx = null;
        target.tvWx = null;
        target.llWx = null;
        target.ivAli = null;
        target.tvAli = null;
        target.llAli = null;
        target.ivBalance = null;
        target.tvBalance = null;
        target.llBalance = null;
        target.ivLeft = null;
        target.flLeft = null;
        target.tvTitle = null;
        target.btSubmit = null;
        target.vBalance = null;
        target.vAli = null;

        // Each clickable view loses its listener, which captures the activity, and then its saved
        // reference is dropped.
        view7f0801a1.setOnClickListener(null);
        view7f0801a1 = null;
        view7f080144.setOnClickListener(null);
        view7f080144 = null;
        view7f08014a.setOnClickListener(null);
        view7f08014a = null;
        view7f0800c2.setOnClickListener(null);
        view7f0800c2 = null;
        view7f08005a.setOnClickListener(null);
        view7f08005a = null;
    }
}
