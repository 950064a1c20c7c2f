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
import com.dorrivik.shengxianshangcheng.view.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds CommentDetailActivity's detail layout: a title bar, icon, name and number text, count and
 * unit, price, five star images, time, note text and an image grid. Only two views are clickable,
 * fl_left and ll_order, and both forward the clicked view to onViewClicked through debouncing
 * listeners. unbind clears the 18 fields and the two listeners, and throws if repeated.
 */
public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind detects this and throws.
   */
  private CommentDetailActivity target;

  private View view7f07003f;

  /**
   * Holds ll_order so its listener can be removed in unbind.
   */
  private View view7f07005e;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // Decor-view lookups only succeed once the activity's content layout is in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Uses the two-step lookup because the same view is stored in flLeft and in view7f07003f.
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
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCountUnit = Utils.findRequiredViewAsType(source, R.id.tv_countUnit, "field 'tvCountUnit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // ll_order is bound as a LinearLayout; the handler tells it from fl_left by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    view7f07005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These star images get no listeners here, so taps on them raise no onViewClicked call from
    // this binding.
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
    // tv_time and tv_note are plain text lookups; tv_note is a TextView here, not an input.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    // A gv_image view that is not a MyGridView fails the type check and aborts binding with an
    // IllegalStateException.
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'gvImage'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a later call sees null and throws.
    this.target = null;

    target.flLeft = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvCount = null;
    target.tvCountUnit = null;
    target.tvPrice = null;
    target.llOrder = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.tvTime = null;
    target.tvNote = null;
    target.gvImage = null;

    // The anonymous listeners capture target; removing them keeps the views from referencing the
    // activity.
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
    view7f07005e.setOnClickListener(null);
    view7f07005e = null;
  }
}
