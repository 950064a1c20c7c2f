// Generated code from Butter Knife. Do not modify!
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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds CooperateActivity's title bar, an image, account and phone inputs, a city text, a more
 * icon, a note input and a submit button from a root view. Three views get debouncing listeners
 * (fl_left, tv_city and bt_submit), and each passes the clicked view to onViewClicked. unbind
 * clears the ten fields, detaches the three listeners, and throws if run again.
 */
public class CooperateActivity_ViewBinding implements Unbinder {
  private CooperateActivity target;

  /**
   * The three view fields mirror the listeners set in the constructor: fl_left, tv_city,
   * bt_submit.
   */
  private View view7f07003f;

  private View view7f070062;

  private View view7f07003b;

  @UiThread
  public CooperateActivity_ViewBinding(CooperateActivity target) {
    // The decor view root requires the layout to be in place; a missing id throws
    // IllegalStateException with the quoted description.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperateActivity_ViewBinding(final CooperateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f07003f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // tv_city is a TextView with a click listener, so the handler must match it by id alongside
    // the back frame and submit.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    view7f070062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_more is bound without a listener, so tapping it alone raises no call from this binding.
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view7f07003b = view;
    // Debouncing drops any click that arrives before its posted re-enable runs.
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
    CooperateActivity target = this.target;
    // Target is read into a local and the field nulled, so only the first call clears; any repeat
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLeft = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivImage = null;
    target.etAccount = null;
    target.etPhone = null;
    target.tvCity = null;
    target.ivMore = null;
    target.etNote = null;
    target.btSubmit = null;

    // Removing the listeners releases the captured activity reference each one holds.
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
    view7f070062.setOnClickListener(null);
    view7f070062 = null;
    view7f07003b.setOnClickListener(null);
    view7f07003b = null;
  }
}
