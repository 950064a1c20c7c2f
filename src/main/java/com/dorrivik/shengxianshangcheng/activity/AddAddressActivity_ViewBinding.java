/*
 * Connects AddAddressActivity's fields to views found by id, routes clicks on six views to its
 * onViewClicked, and undoes all of this in unbind. The constructor looks up each view under source
 * and writes it into the activity's field. Views that also get a click handler are kept in this
 * class's own fields so unbind can remove their listeners later. unbind may run only once: a
 * second call throws because target has already been cleared.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.shengxianshangcheng.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value is what marks the bindings as released.
   */
  private AddAddressActivity target;

  /**
   * Clickable views are held here rather than only in target, because ll_default has no activity
   * field, yet its listener still has to be removed.
   */
  private View flLeftView;

  private View tvRightView;

  private View tvAreaView;

  private View ivDefaultView;

  private View btSubmitView;

  private View llDefaultView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has the wrong type. The
    // quoted text names the field in that failure's message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivLeftPoint = Utils.findRequiredViewAsType(source, R.id.iv_left_point, "field 'ivLeftPoint'", ImageView.class);
    // For a clickable view, the view is fetched once, cast into the activity field, stored here
    // for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    flLeftView = view;
    // DebouncingOnClickListener filters rapid repeat taps and passes the rest to onViewClicked,
    // where the view id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_default, "field 'ivDefault' and method 'onViewClicked'");
    target.ivDefault = Utils.castView(view, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    ivDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_default is bound only for its click. It is stored here for unbind but never written into
    // the activity.
    view = Utils.findRequiredView(source, R.id.ll_default, "method 'onViewClicked'");
    llDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // Guards against a second unbind, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to its views.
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
    target.etName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.etAddress = null;
    target.ivDefault = null;
    target.btSubmit = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // back into the activity.
    flLeftView.setOnClickListener(null);
    flLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    ivDefaultView.setOnClickListener(null);
    ivDefaultView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
  }
}
