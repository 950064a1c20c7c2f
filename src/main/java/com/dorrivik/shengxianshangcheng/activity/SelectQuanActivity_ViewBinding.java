// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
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
import com.dorrivik.shengxianshangcheng.view.MyListView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SelectQuanActivity's header, empty-state text, refresh container and list. The right text
 * and the left frame are wired to onViewClicked.
 */
public class SelectQuanActivity_ViewBinding implements Unbinder {
  private SelectQuanActivity target;

  /**
   * The two clickable views, kept so unbind can detach their listeners.
   */
  private View view7f070082;

  private View view7f07003f;

  @UiThread
  public SelectQuanActivity_ViewBinding(SelectQuanActivity target) {
    // Uses the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectQuanActivity_ViewBinding(final SelectQuanActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right passes the tapped view to onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f070082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The failure message names the method twice because the left frame is bound to both
    // onViewClicked overloads.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft', method 'onViewClicked', and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f07003f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One tap runs the no-argument overload first and then onViewClicked(View) with the same
        // view, both inside the one debounced click.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are assigned without listeners.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.xRVRefresh = Utils.findRequiredViewAsType(source, R.id.xRV_refresh, "field 'xRVRefresh'", XRefreshView.class);
    target.lvQuan = Utils.findRequiredViewAsType(source, R.id.lv_quan, "field 'lvQuan'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectQuanActivity target = this.target;
    // A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.flLeft = null;
    target.tvNoData = null;
    target.xRVRefresh = null;
    target.lvQuan = null;

    // Two listeners are removed; the left frame's single listener covers both of its handlers.
    view7f070082.setOnClickListener(null);
    view7f070082 = null;
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
  }
}
