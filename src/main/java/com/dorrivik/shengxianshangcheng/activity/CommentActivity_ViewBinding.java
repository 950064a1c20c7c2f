// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Binds CommentActivity's views: a title bar, text and image views (icon, name, phone, count,
 * unit, time, price), a note input, an image grid, a submit button, and five star rows each with a
 * star image. Seven views get debouncing click listeners (fl_left, bt_submit, and ll_star1 to
 * ll_star5), and each calls the activity's one onViewClicked with the clicked view. unbind runs
 * once: it clears the 23 view fields on the activity, then detaches the seven listeners through
 * the view references kept here.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind; the null check there relies on it.
   */
  private CommentActivity target;

  /**
   * Listener-bearing views in constructor order: fl_left here, bt_submit in view7f07003b.
   */
  private View view7f07003f;

  private View view7f07003b;

  /**
   * view7f070054 through view7f07005c hold ll_star1 to ll_star5 in that order, kept only so unbind
   * can clear their listeners.
   */
  private View view7f070054;

  private View view7f070056;

  private View view7f070058;

  private View view7f07005a;

  private View view7f07005c;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // The decor-view root searches the whole window, so this form fits only after the activity's
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws IllegalStateException quoting its description if the id is
    // absent, so one missing view aborts the whole binding.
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
    // The display views between the title and the grid are plain required lookups with no
    // listeners.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCountUnit = Utils.findRequiredViewAsType(source, R.id.tv_countUnit, "field 'tvCountUnit'", TextView.class);
    target.gvImage = Utils.findRequiredViewAsType(source, R.id.gv_image, "field 'gvImage'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view7f07003b = view;
    // Debouncing drops clicks that arrive before its posted re-enable runs, which covers submit
    // against a second tap in that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_note and the text views after submit are bound the same way; their order among the
    // lookups does not matter.
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Each star row gets its own listener but the same handler, so a tap on ll_star3 reaches
    // onViewClicked with the llStar3 view, and the activity must match it by id.
    view = Utils.findRequiredView(source, R.id.ll_star1, "field 'llStar1' and method 'onViewClicked'");
    target.llStar1 = Utils.castView(view, R.id.ll_star1, "field 'llStar1'", LinearLayout.class);
    view7f070054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_star2, "field 'llStar2' and method 'onViewClicked'");
    target.llStar2 = Utils.castView(view, R.id.ll_star2, "field 'llStar2'", LinearLayout.class);
    view7f070056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_star3, "field 'llStar3' and method 'onViewClicked'");
    target.llStar3 = Utils.castView(view, R.id.ll_star3, "field 'llStar3'", LinearLayout.class);
    view7f070058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_star4, "field 'llStar4' and method 'onViewClicked'");
    target.llStar4 = Utils.castView(view, R.id.ll_star4, "field 'llStar4'", LinearLayout.class);
    view7f07005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_star5, "field 'llStar5' and method 'onViewClicked'");
    target.llStar5 = Utils.castView(view, R.id.ll_star5, "field 'llStar5'", LinearLayout.class);
    view7f07005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The star images get no listeners here; only the ll_star rows are clickable.
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'ivStar5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the field lets the method finish the clear while
    // any later call fails the check.
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the activity stops holding views after unbind; the order has no
    // effect.
    target.flLeft = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvCount = null;
    target.tvCountUnit = null;
    target.gvImage = null;
    target.btSubmit = null;
    target.etNote = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.llStar1 = null;
    target.llStar2 = null;
    target.llStar3 = null;
    target.llStar4 = null;
    target.llStar5 = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;

    // Listeners are removed after the fields; each one captured target, so a view left with one
    // would keep the activity reachable.
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
    view7f07003b.setOnClickListener(null);
    view7f07003b = null;
    view7f070054.setOnClickListener(null);
    view7f070054 = null;
    view7f070056.setOnClickListener(null);
    view7f070056 = null;
    view7f070058.setOnClickListener(null);
    view7f070058 = null;
    view7f07005a.setOnClickListener(null);
    view7f07005a = null;
    view7f07005c.setOnClickListener(null);
    view7f07005c = null;
  }
}
