// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MyWalletActivity's header, balance and password texts and three option rows from a root
 * view, routing clicks on fl_left and the three ll_ rows to onViewClicked.
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Four saved views, one per click binding, each kept only so unbind can remove its listener.
   */
  private View view7f07003f;

  private View view7f07009b;

  private View view7f07009c;

  private View view7f07009d;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Lookups start at the window's decor view, so call this once the layout has been set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException naming the field, so
    // layout changes surface at bind time.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f07003f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // tv_password is a plain field; the clickable one is ll_password below.
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_charge, "field 'llCharge' and method 'onViewClicked'");
    target.llCharge = Utils.castView(view, R.id.ll_charge, "field 'llCharge'", LinearLayout.class);
    view7f07009b = view;
    // Same handler for all four click views; it receives the clicked view, which is what tells
    // ll_charge from ll_more, ll_password and fl_left, and a click right after another is dropped
    // by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    view7f07009c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password, "field 'llPassword' and method 'onViewClicked'");
    target.llPassword = Utils.castView(view, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    view7f07009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first unbind nulls target, so any later call throws above.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.flLeft = null;
    target.tvMoney = null;
    target.tvPassword = null;
    target.llCharge = null;
    target.llMore = null;
    target.llPassword = null;

    // All four listeners are removed because each captures target; left attached, they would keep
    // the activity reachable from its views.
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
    view7f07009b.setOnClickListener(null);
    view7f07009b = null;
    view7f07009c.setOnClickListener(null);
    view7f07009c = null;
    view7f07009d.setOnClickListener(null);
    view7f07009d = null;
  }
}
