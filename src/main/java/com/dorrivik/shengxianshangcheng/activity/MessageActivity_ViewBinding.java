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
 * Binds MessageActivity's header, refresh view, message list and empty-state text from a root view
 * and routes clicks on fl_left and fl_right to onViewClicked.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View view7f07003f;

  /**
   * Saved fl_right view, kept only so unbind can remove its listener.
   */
  private View view7f070064;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Works only after the layout is set on the activity, since lookups start at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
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
    // iv_right is bound as a field only; no listener is set on it here.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.xRVRefresh = Utils.findRequiredViewAsType(source, R.id.xRV_refresh, "field 'xRVRefresh'", XRefreshView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lvMessage'", MyListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    // fl_right is the last lookup, so a layout lacking only this view still throws, after the
    // fields above have already been assigned.
    view = Utils.findRequiredView(source, R.id.fl_right, "field 'flRight' and method 'onViewClicked'");
    target.flRight = Utils.castView(view, R.id.fl_right, "field 'flRight'", FrameLayout.class);
    view7f070064 = view;
    // Hands the clicked view to the shared onViewClicked, which is the only way it can tell this
    // from fl_left; clicks in quick succession are debounced.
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
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above rejects any later call.
    this.target = null;

    target.flLeft = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.xRVRefresh = null;
    target.lvMessage = null;
    target.tvNoData = null;
    target.flRight = null;

    // Both listeners capture target, so they are removed to stop the views from holding the
    // activity.
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
    view7f070064.setOnClickListener(null);
    view7f070064 = null;
  }
}
