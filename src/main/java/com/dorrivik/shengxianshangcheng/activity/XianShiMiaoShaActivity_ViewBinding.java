/*
 * Connects XianShiMiaoShaActivity's annotated fields and its back-button click to views from the
 * inflated layout; ButterKnife.bind(this) builds an instance with the activity's decor view as the
 * root. The constructor looks up each required view and wires the click, and unbind releases all
 * of them.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.view.MyListView;

public class XianShiMiaoShaActivity_ViewBinding implements Unbinder {
  private XianShiMiaoShaActivity target;

  private View view7f0800c2;

  @UiThread
  public XianShiMiaoShaActivity_ViewBinding(XianShiMiaoShaActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XianShiMiaoShaActivity_ViewBinding(final XianShiMiaoShaActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The fl_left view is looked up once and used both as the flLeft field and as the click
    // target. It is kept in view7f0800c2 so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f0800c2 = view;
    // Repeated clicks in quick succession are debounced before the activity's back action runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", MyListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XianShiMiaoShaActivity target = this.target;
    // A second unbind fails fast, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.flLeft = null;
    target.tvTitle = null;
    target.rvTime = null;
    target.lvGoods = null;
    target.tvNoData = null;

    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
  }
}
