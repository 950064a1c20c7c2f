// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Binds SettingActivity's header, seven clickable rows, submit button, message icon, update and
 * data texts, and download progress bar. Every click source goes to one onViewClicked(View).
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; its null value is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Nine fields, one for each view with a listener: the left frame, seven rows and the submit
   * button.
   */
  private View view7f07003f;

  private View view7f0700ef;

  private View view7f0700f0;

  private View view7f0700f1;

  private View view7f0700f2;

  private View view7f0700f3;

  private View view7f0700ed;

  private View view7f0700f6;

  private View view7f07003b;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks up every ID from the decor view, so the settings layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // ivLeft and tvTitle are bound with typed lookups only.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Each clickable view follows the same steps: a required lookup, a cast to the declared type,
    // storage in a field, then a debounced listener.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f07003f = view;
    // All nine listeners call the same method with the tapped view, so adding a row also means
    // adding a branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    view7f0700ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPhone gets no listener here; only the row above it does.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_question, "field 'llQuestion' and method 'onViewClicked'");
    target.llQuestion = Utils.castView(view, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    view7f0700f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onViewClicked'");
    target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
    view7f0700f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    view7f0700f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The update row gets a listener. tvUpdate and pbDownload, bound at the end, are only
    // assigned, and nothing in this class changes them.
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onViewClicked'");
    target.llUpdate = Utils.castView(view, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    view7f0700f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    view7f0700ed = view;
    // The same debounced handler again. Butter Knife's debouncing shares one enabled flag across
    // its listeners, so a tap on one row briefly blocks taps on the other bound views until the
    // flag resets on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onViewClicked'");
    target.llData = Utils.castView(view, R.id.ll_data, "field 'llData'", LinearLayout.class);
    view7f0700f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view7f07003b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four views are assigned after all listeners. If one of these lookups throws,
    // construction stops with the listeners above still attached.
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    // pbDownload must be a ProgressBar at pb_download, or the cast check throws.
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pbDownload'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Throws IllegalStateException if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later call fails at the guard above.
    this.target = null;

    // Sixteen fields are cleared, the same set assigned in the constructor.
    target.ivLeft = null;
    target.flLeft = null;
    target.tvTitle = null;
    target.llPhone = null;
    target.tvPhone = null;
    target.llQuestion = null;
    target.llService = null;
    target.llAbout = null;
    target.llUpdate = null;
    target.llMessage = null;
    target.llData = null;
    target.btSubmit = null;
    target.ivMessage = null;
    target.tvUpdate = null;
    target.tvData = null;
    target.pbDownload = null;

    // Each of the nine listeners is removed and its view reference dropped. A listener left
    // attached keeps the activity reachable through that view.
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
    view7f0700ef.setOnClickListener(null);
    view7f0700ef = null;
    view7f0700f0.setOnClickListener(null);
    view7f0700f0 = null;
    view7f0700f1.setOnClickListener(null);
    view7f0700f1 = null;
    view7f0700f2.setOnClickListener(null);
    view7f0700f2 = null;
    view7f0700f3.setOnClickListener(null);
    view7f0700f3 = null;
    view7f0700ed.setOnClickListener(null);
    view7f0700ed = null;
    view7f0700f6.setOnClickListener(null);
    view7f0700f6 = null;
    view7f07003b.setOnClickListener(null);
    view7f07003b = null;
  }
}
