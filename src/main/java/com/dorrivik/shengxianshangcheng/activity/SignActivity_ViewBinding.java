// Generated code from Butter Knife. Do not modify!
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
import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.view.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SignActivity's views and click handlers from the layout, and unbind undoes both. Every
 * lookup is required, so the constructor throws if a view is missing or is not of the named class.
 */
public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * view7f07003f, view7f070082 and view7f07003b keep the three clickable views (flLeft, tvRight,
   * btSubmit). unbind needs them to remove the listeners after the activity's own fields are
   * nulled.
   */
  private View view7f07003f;

  private View view7f070082;

  private View view7f07003b;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f07003f = view;
    // All three click listeners call the same onViewClicked(View) with the clicked view, so the
    // activity tells flLeft, tvRight and btSubmit apart by that view. The debouncing listener
    // drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f070082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xRVRefresh = Utils.findRequiredViewAsType(source, R.id.xRV_refresh, "field 'xRVRefresh'", XRefreshView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.gvSign = Utils.findRequiredViewAsType(source, R.id.gv_sign, "field 'gvSign'", MyGridView.class);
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
    SignActivity target = this.target;
    // A second unbind throws instead of doing nothing. Clearing target on the first call is what
    // makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity let go of its views. Removing the listeners below stops
    // the views from keeping the activity reachable through the anonymous listeners, which capture
    // it.
    target.ivLeft = null;
    target.flLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.xRVRefresh = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvCount = null;
    target.gvSign = null;
    target.btSubmit = null;

    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
    view7f070082.setOnClickListener(null);
    view7f070082 = null;
    view7f07003b.setOnClickListener(null);
    view7f07003b = null;
  }
}
