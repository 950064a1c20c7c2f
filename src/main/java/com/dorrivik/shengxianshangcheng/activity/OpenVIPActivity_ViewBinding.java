/*
 * Binds OpenVIPActivity's view fields to views looked up by resource id under a root view. It also
 * routes clicks on fl_left, tv_agreement, ll_agreement and bt_submit to the activity's one
 * onViewClicked(View) handler. The constructor does every lookup and attaches every listener in a
 * single pass, and keeps each clickable view in a private field. unbind is the matching teardown:
 * it clears the activity's bound fields, then detaches the listeners through those kept views, and
 * it may run only once per binding.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.webkit.WebView;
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

public class OpenVIPActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in; it is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private OpenVIPActivity target;

  /**
   * Keeps the fl_left view, and the three fields below keep the other clickable views, so unbind
   * can still reach them after the activity's own fields are nulled.
   */
  private View view7f0800c2;

  private View view7f080274;

  private View view7f080143;

  private View view7f08005a;

  /**
   * Looks views up under the window's decor view, so it must run after the activity's content view
   * is set, or the required lookups throw.
   */
  @UiThread
  public OpenVIPActivity_ViewBinding(OpenVIPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVIPActivity_ViewBinding(final OpenVIPActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view has another type, so a layout lacking any of these ids fails here rather than
    // leaving a null field.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f0800c2 = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession; every clickable
    // view calls the same onViewClicked, so the activity must tell them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    target.ivAgreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'ivAgreement'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view7f080274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement' and method 'onViewClicked'");
    target.llAgreement = Utils.castView(view, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    view7f080143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view7f08005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes any later unbind call throw
    // instead of clearing fields twice.
    OpenVIPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.flLeft = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.wvContent = null;
    target.ivAgreement = null;
    target.tvAgreement = null;
    target.llAgreement = null;
    target.btSubmit = null;

    // target.flLeft is already null at this point, so the kept view is the only way left to detach
    // the listener, which holds a reference to the activity.
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
    view7f080274.setOnClickListener(null);
    view7f080274 = null;
    view7f080143.setOnClickListener(null);
    view7f080143 = null;
    view7f08005a.setOnClickListener(null);
    view7f08005a = null;
  }
}
