// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.view.MyGridView;
import com.dorrivik.shengxianshangcheng.view.MyListView;
import com.stx.xmarqueeview.XMarqueeView;
import com.youth.banner.Banner;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds HomeFragment's twenty view fields from source. Taps on six of them (flMessage, llLocation,
 * llSearch, ivMerchant, ivInform and llXianShi) are routed to target.onViewClicked. unbind nulls
 * all twenty fields and detaches the six listeners.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These six fields keep the clickable views, only so that unbind can remove their listeners.
   */
  private View view7f070116;

  private View view7f070114;

  private View view7f0700e3;

  private View view7f07011a;

  private View view7f070118;

  private View view7f07011c;

  /**
   * Expected to run on the main thread with source already inflated. Each lookup throws with its
   * quoted description if the id is missing from source or the view has another type.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // ivMessage is only bound; the click handler sits on fl_message.
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_message, "field 'flMessage' and method 'onViewClicked'");
    target.flMessage = Utils.castView(view, R.id.fl_message, "field 'flMessage'", FrameLayout.class);
    view7f070116 = view;
    // Debouncing drops taps that arrive before the main thread runs again, so a double tap fires
    // onViewClicked once. The tapped view is passed on so the fragment can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    view7f070114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvLocation is only bound; the view that takes taps is ll_location.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view7f0700e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The XRefreshView, Banner, XMarqueeView, MyGridView and MyListView fields must match the
    // layout's view types, or the typed lookup throws.
    target.xRVRefresh = Utils.findRequiredViewAsType(source, R.id.xRV_refresh, "field 'xRVRefresh'", XRefreshView.class);
    target.bnAD = Utils.findRequiredViewAsType(source, R.id.bn_AD, "field 'bnAD'", Banner.class);
    target.gvDaohang = Utils.findRequiredViewAsType(source, R.id.gv_daohang, "field 'gvDaohang'", MyGridView.class);
    // iv_merchant takes taps itself, while bn_merchant below is only bound.
    view = Utils.findRequiredView(source, R.id.iv_merchant, "field 'ivMerchant' and method 'onViewClicked'");
    target.ivMerchant = Utils.castView(view, R.id.iv_merchant, "field 'ivMerchant'", ImageView.class);
    view7f07011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bnMerchant = Utils.findRequiredViewAsType(source, R.id.bn_merchant, "field 'bnMerchant'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_inform, "field 'ivInform' and method 'onViewClicked'");
    target.ivInform = Utils.castView(view, R.id.iv_inform, "field 'ivInform'", ImageView.class);
    view7f070118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // xMVInform is only bound, with no listener set on it.
    target.xMVInform = Utils.findRequiredViewAsType(source, R.id.xMV_inform, "field 'xMVInform'", XMarqueeView.class);
    view = Utils.findRequiredView(source, R.id.ll_xianShi, "field 'llXianShi' and method 'onViewClicked'");
    target.llXianShi = Utils.castView(view, R.id.ll_xianShi, "field 'llXianShi'", LinearLayout.class);
    view7f07011c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvXianShi = Utils.findRequiredViewAsType(source, R.id.rv_xianShi, "field 'rvXianShi'", RecyclerView.class);
    target.lvClazz = Utils.findRequiredViewAsType(source, R.id.lv_clazz, "field 'lvClazz'", MyListView.class);
    target.gvHot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'gvHot'", MyGridView.class);
    // tvDay, tvHour, tvMinute and tvSecond are plain TextViews bound without listeners.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Throws when called a second time, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields are nulled, so the fragment keeps no view references after unbind.
    target.ivMessage = null;
    target.flMessage = null;
    target.llLocation = null;
    target.tvLocation = null;
    target.llSearch = null;
    target.xRVRefresh = null;
    target.bnAD = null;
    target.gvDaohang = null;
    target.ivMerchant = null;
    target.bnMerchant = null;
    target.ivInform = null;
    target.xMVInform = null;
    target.llXianShi = null;
    target.rvXianShi = null;
    target.lvClazz = null;
    target.gvHot = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;

    // Each anonymous listener holds target. Removing the listeners lets the fragment be collected
    // even while the views are still referenced elsewhere.
    view7f070116.setOnClickListener(null);
    view7f070116 = null;
    view7f070114.setOnClickListener(null);
    view7f070114 = null;
    view7f0700e3.setOnClickListener(null);
    view7f0700e3 = null;
    view7f07011a.setOnClickListener(null);
    view7f07011a = null;
    view7f070118.setOnClickListener(null);
    view7f070118 = null;
    view7f07011c.setOnClickListener(null);
    view7f07011c = null;
  }
}
