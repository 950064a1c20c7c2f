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
 * Binds UserInforActivity's title bar and profile rows. Five views get click listeners: flLeft and
 * the llIcon, llName, llGender and llPhone rows. ivIcon, tvName, tvPhone and tvGender only show
 * values. The constructor throws if any view is missing from the layout or is of another class.
 */
public class UserInforActivity_ViewBinding implements Unbinder {
  private UserInforActivity target;

  /**
   * These five fields keep the clickable views in binding order (flLeft, llIcon, llName, llGender,
   * llPhone) so unbind can detach their listeners.
   */
  private View view7f07003f;

  private View view7f0700fd;

  private View view7f0700fe;

  private View view7f0700ff;

  private View view7f0700ef;

  @UiThread
  public UserInforActivity_ViewBinding(UserInforActivity target) {
    // The decor view is the search root, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInforActivity_ViewBinding(final UserInforActivity target, View source) {
    this.target = target;

    View view;
    // A view that needs both a field and a listener is found with findRequiredView and then cast
    // with castView. The display-only views use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f07003f = view;
    // All five listeners forward to one onViewClicked(View), so the activity picks the action from
    // the clicked view. A new clickable row needs its own field here and a matching detach in
    // unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_icon, "field 'llIcon' and method 'onViewClicked'");
    target.llIcon = Utils.castView(view, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    view7f0700fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    view7f0700fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gender, "field 'llGender' and method 'onViewClicked'");
    target.llGender = Utils.castView(view, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    view7f0700ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    view7f0700ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four views are display-only. Each is bound by type with no listener, and no extra
    // view field is kept for unbind.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInforActivity target = this.target;
    // A second call throws IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the eleven fields set in the constructor is nulled here, so the activity stops
    // referencing its views.
    target.flLeft = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.llIcon = null;
    target.llName = null;
    target.llGender = null;
    target.llPhone = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvGender = null;

    // Removing each listener drops the anonymous class that captured the activity. The field is
    // then nulled so the binding holds no view either.
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
    view7f0700fd.setOnClickListener(null);
    view7f0700fd = null;
    view7f0700fe.setOnClickListener(null);
    view7f0700fe = null;
    view7f0700ff.setOnClickListener(null);
    view7f0700ff = null;
    view7f0700ef.setOnClickListener(null);
    view7f0700ef = null;
  }
}
