// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Binds the account and code inputs, the code-request text and the submit button from a root view
 * into BindPhoneActivity. Clicks on tv_code and bt_submit go to onViewClicked, and no title-bar
 * views are bound. unbind clears the four fields and both listeners, and throws if called a second
 * time.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Holds the tv_code view for unbind; the activity's tvCode field is cleared separately.
   */
  private View view7f070046;

  private View view7f07003b;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the decor view as root, so every required id must already be in the window's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    // castView throws IllegalStateException quoting the description if tv_code is not a TextView.
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view7f070046 = view;
    // Both listeners call the one handler, which must tell tv_code and bt_submit apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view7f07003b = view;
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
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before clearing views makes any later call fail the check above.
    this.target = null;

    target.etAccount = null;
    target.tvCode = null;
    target.etCode = null;
    target.btSubmit = null;

    view7f070046.setOnClickListener(null);
    view7f070046 = null;
    view7f07003b.setOnClickListener(null);
    view7f07003b = null;
  }
}
