// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Fills LoginActivity's input, text and layout fields from a root view and wires six views to its
 * single onViewClicked handler; unbind clears the fields and the listeners.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; the null check in unbind relies on it.
   */
  private LoginActivity target;

  /**
   * One saved view per click binding, kept only so unbind can remove its listener; all six are set
   * in the constructor.
   */
  private View view7f070087;

  private View view7f070088;

  private View view7f070086;

  private View view7f070089;

  private View view7f07008a;

  private View view7f07008b;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the lookup root, so call this after the layout is set, or et_account is
    // not found and the constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The two inputs get no listener; only the views below react to clicks.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view7f070087 = view;
    // Each click reaches onViewClicked with the clicked view, so the handler must tell
    // tv_register, tv_forget, bt_login and the three ll_ views apart from that argument; quick
    // repeat clicks are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    view7f070088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    view7f070086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weiXin, "field 'llWeiXin' and method 'onViewClicked'");
    target.llWeiXin = Utils.castView(view, R.id.ll_weiXin, "field 'llWeiXin'", LinearLayout.class);
    view7f070089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_QQ, "field 'llQQ' and method 'onViewClicked'");
    target.llQQ = Utils.castView(view, R.id.ll_QQ, "field 'llQQ'", LinearLayout.class);
    view7f07008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_Ali is looked up only for its click, so LoginActivity gets no field for it and unbind has
    // none to null; the description text reflects that in any missing-view error.
    view = Utils.findRequiredView(source, R.id.ll_Ali, "method 'onViewClicked'");
    view7f07008b = view;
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
    LoginActivity target = this.target;
    // Calling unbind twice throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.tvRegister = null;
    target.tvForget = null;
    target.btLogin = null;
    target.llWeiXin = null;
    target.llQQ = null;

    // Listeners are removed for all six saved views, including ll_Ali, so none still points at the
    // activity through its captured target.
    view7f070087.setOnClickListener(null);
    view7f070087 = null;
    view7f070088.setOnClickListener(null);
    view7f070088 = null;
    view7f070086.setOnClickListener(null);
    view7f070086 = null;
    view7f070089.setOnClickListener(null);
    view7f070089 = null;
    view7f07008a.setOnClickListener(null);
    view7f07008a = null;
    view7f07008b.setOnClickListener(null);
    view7f07008b = null;
  }
}
