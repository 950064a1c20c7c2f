/*
 * Connects AddressActivity's annotated fields to the views in its layout and routes the back
 * button and the add-address button to onViewClicked. The constructor must run before the activity
 * touches those fields. unbind reverses every step, nulling the fields and detaching both click
 * listeners, and it may be called only once.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.view.MyListView;

public class AddressActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear it; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private AddressActivity target;

  /**
   * Kept so unbind can remove the click listener from the fl_left view.
   */
  private View view7f0800c2;

  /**
   * Kept so unbind can remove the click listener from the bt_addAddress view.
   */
  private View view7f080050;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, with the field name in
    // the message. A layout change that drops a view therefore fails here rather than later with a
    // null field.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivLeftPoint = Utils.findRequiredViewAsType(source, R.id.iv_left_point, "field 'ivLeftPoint'", ImageView.class);
    // fl_left is looked up as a plain View first because the same object is both cast into the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f0800c2 = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLeft2 = Utils.findRequiredViewAsType(source, R.id.iv_left2, "field 'ivLeft2'", ImageView.class);
    target.ivLeft2Point = Utils.findRequiredViewAsType(source, R.id.iv_left2_point, "field 'ivLeft2Point'", ImageView.class);
    target.flLeft2 = Utils.findRequiredViewAsType(source, R.id.fl_left2, "field 'flLeft2'", FrameLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    target.ivRight2Point = Utils.findRequiredViewAsType(source, R.id.iv_right2_point, "field 'ivRight2Point'", ImageView.class);
    target.flRight2 = Utils.findRequiredViewAsType(source, R.id.fl_right2, "field 'flRight2'", FrameLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivRightPoint = Utils.findRequiredViewAsType(source, R.id.iv_right_point, "field 'ivRightPoint'", ImageView.class);
    target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRight'", FrameLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.bt_addAddress, "field 'btAddAddress' and method 'onViewClicked'");
    target.btAddAddress = Utils.castView(view, R.id.bt_addAddress, "field 'btAddAddress'", Button.class);
    view7f080050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivLeftPoint = null;
    target.flLeft = null;
    target.ivLeft2 = null;
    target.ivLeft2Point = null;
    target.flLeft2 = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.ivRight2 = null;
    target.ivRight2Point = null;
    target.flRight2 = null;
    target.ivRight = null;
    target.ivRightPoint = null;
    target.flRight = null;
    target.tvRight = null;
    target.lvContent = null;
    target.btAddAddress = null;
    target.tvNoData = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
    view7f080050.setOnClickListener(null);
    view7f080050 = null;
  }
}
