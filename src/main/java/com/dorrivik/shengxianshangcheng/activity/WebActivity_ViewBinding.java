// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.webkit.WebView;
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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds WebActivity's title bar, its refresh wrapper and its article views: a second title, the
 * time, an image and the WebView content. flLeft is the only clickable view.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Holds flLeft so its listener can be removed in unbind.
   */
  private View view7f07003f;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // The content view must be set first, because views are found from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f07003f = view;
    // Clicks call the no-argument onViewClicked(), so the handler is not told which view was
    // tapped. The debouncing listener ignores a quick repeated click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // named class, for example if xRV_refresh is not an XRefreshView.
    target.xRVRefresh = Utils.findRequiredViewAsType(source, R.id.xRV_refresh, "field 'xRVRefresh'", XRefreshView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLeft = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.xRVRefresh = null;
    target.tvTitle2 = null;
    target.tvTime = null;
    target.ivImage = null;
    target.wvContent = null;

    // Detaching the listener releases the anonymous class that captured the activity.
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
  }
}
