// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dorrivik.shengxianshangcheng.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SplashActivity's splash image, pager, ivPush and tvSplash. Only ivPush and tvSplash also
 * get click listeners. The constructor throws if a view is missing or has the wrong type.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * view7f0700fa and view7f0700fb keep ivPush and tvSplash so unbind can detach their listeners.
   */
  private View view7f0700fa;

  private View view7f0700fb;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Views are found from the window's decor view, so setContentView must come before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    target.vpSplash = Utils.findRequiredViewAsType(source, R.id.vp_splash, "field 'vpSplash'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_push, "field 'ivPush' and method 'onViewClicked'");
    target.ivPush = Utils.castView(view, R.id.iv_push, "field 'ivPush'", ImageView.class);
    view7f0700fa = view;
    // ivPush and tvSplash both route to onViewClicked(View), which receives the clicked view so it
    // can tell them apart. The debouncing listener drops a rapid second click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_splash, "field 'tvSplash' and method 'onViewClicked'");
    target.tvSplash = Utils.castView(view, R.id.tv_splash, "field 'tvSplash'", TextView.class);
    view7f0700fb = view;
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
    SplashActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplash = null;
    target.vpSplash = null;
    target.ivPush = null;
    target.tvSplash = null;

    // Listeners are removed as well as fields nulled. Each anonymous listener captures the
    // activity and would otherwise keep it reachable from the views.
    view7f0700fa.setOnClickListener(null);
    view7f0700fa = null;
    view7f0700fb.setOnClickListener(null);
    view7f0700fb = null;
  }
}
