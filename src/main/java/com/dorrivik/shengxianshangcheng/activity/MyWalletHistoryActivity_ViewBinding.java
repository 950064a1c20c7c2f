// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.shengxianshangcheng.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds views found by ID onto fields of MyWalletHistoryActivity and routes taps on the two header
 * frames to its onViewClicked(View). unbind reverses both, so the activity's view references and
 * click handlers are released.
 */
public class MyWalletHistoryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being populated. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private MyWalletHistoryActivity target;

  /**
   * Keeps the view that has a click listener, so unbind can still detach it after the activity's
   * own field is nulled.
   */
  private View view7f07003f;

  private View view7f070064;

  @UiThread
  public MyWalletHistoryActivity_ViewBinding(MyWalletHistoryActivity target) {
    // Uses the window's decor view as the search root, so every ID must be in the activity's
    // layout. Build this only after the content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletHistoryActivity_ViewBinding(final MyWalletHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the ID is
    // absent. The AsType variant also throws if the view's class does not match.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // For clickable views the lookup and the cast are split, so the raw view can be stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f07003f = view;
    // The listener captures the constructor's final target, not this.target, so it keeps calling
    // the activity until unbind removes it. Both frames share one handler, which tells them apart
    // by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_right, "field 'flRight' and method 'onViewClicked'");
    target.flRight = Utils.castView(view, R.id.fl_right, "field 'flRight'", FrameLayout.class);
    view7f070064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xtlWallet = Utils.findRequiredViewAsType(source, R.id.xtl_wallet, "field 'xtlWallet'", XTabLayout.class);
    target.vpWallet = Utils.findRequiredViewAsType(source, R.id.vp_wallet, "field 'vpWallet'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletHistoryActivity target = this.target;
    // A second call to unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.flLeft = null;
    target.flRight = null;
    target.xtlWallet = null;
    target.vpWallet = null;

    // Listeners are removed because they hold the activity. Left on the views, they would keep it
    // reachable from the view tree.
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
    view7f070064.setOnClickListener(null);
    view7f070064 = null;
  }
}
