// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.view.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds MineFragment's twenty-three view fields from source and sends taps on sixteen of them to
 * target.onViewClicked. unbind nulls the fields and removes all sixteen listeners. Because all
 * sixteen views go to the same method, the fragment receives the tapped view and has to branch on
 * its id.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These sixteen fields each hold one clickable view, so that unbind can detach its listener.
   * They are filled in the same order as the bindings below.
   */
  private View view7f070120;

  private View view7f070123;

  private View view7f070122;

  private View view7f070124;

  private View view7f0700c7;

  private View view7f07005e;

  private View view7f070121;

  private View view7f070125;

  private View view7f070128;

  private View view7f070129;

  private View view7f07012c;

  private View view7f07012a;

  private View view7f07012b;

  private View view7f070126;

  private View view7f070127;

  private View view7f0700d1;

  /**
   * Expected to run on the main thread against an inflated source. A missing id, or a view of
   * another type, makes the lookup throw with the quoted description naming the field.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // target is stored so that unbind can find and clear the fragment later.
    this.target = target;

    View view;
    // tvTitle is only bound, with no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // ll_userInfor takes taps, while ivIcon, tvName and tvPhone further down have no listener of
    // their own.
    view = Utils.findRequiredView(source, R.id.ll_userInfor, "field 'llUserInfor' and method 'onViewClicked'");
    target.llUserInfor = Utils.castView(view, R.id.ll_userInfor, "field 'llUserInfor'", LinearLayout.class);
    view7f070120 = view;
    // Debouncing drops taps that arrive before the main thread runs again, so a rapid double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0, the tapped view, is the only argument passed on, and it is what lets the fragment
        // tell the sixteen sources apart.
        target.onViewClicked(p0);
      }
    });
    // ll_unSend, ll_unGet, ll_unComment, ll_comment, ll_order, ll_unPay and ll_refund are each
    // bound the same way and all route to the one onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_unSend, "field 'llUnSend' and method 'onViewClicked'");
    target.llUnSend = Utils.castView(view, R.id.ll_unSend, "field 'llUnSend'", LinearLayout.class);
    view7f070123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unGet, "field 'llUnGet' and method 'onViewClicked'");
    target.llUnGet = Utils.castView(view, R.id.ll_unGet, "field 'llUnGet'", LinearLayout.class);
    view7f070122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unComment, "field 'llUnComment' and method 'onViewClicked'");
    target.llUnComment = Utils.castView(view, R.id.ll_unComment, "field 'llUnComment'", LinearLayout.class);
    view7f070124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    view7f0700c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    view7f07005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unPay, "field 'llUnPay' and method 'onViewClicked'");
    target.llUnPay = Utils.castView(view, R.id.ll_unPay, "field 'llUnPay'", LinearLayout.class);
    view7f070121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refund, "field 'llRefund' and method 'onViewClicked'");
    target.llRefund = Utils.castView(view, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    view7f070125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_vip, tv_sign and tv_setting are cast to LinearLayout despite their tv prefix. Those ids
    // must be LinearLayouts, or subclasses of it, in the layout, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onViewClicked'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", LinearLayout.class);
    view7f070128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", LinearLayout.class);
    view7f070129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", LinearLayout.class);
    view7f07012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivIcon, tvName and tvPhone are bound for display only, without listeners.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // ll_invite and ll_share are tappable rows handled by the same onViewClicked as the rest.
    view = Utils.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onViewClicked'");
    target.llInvite = Utils.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    view7f07012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    view7f07012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // gvGoods is a MyGridView and xSVRefresh an XScrollView; both are only bound.
    target.gvGoods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'gvGoods'", MyGridView.class);
    target.xSVRefresh = Utils.findRequiredViewAsType(source, R.id.xSV_refresh, "field 'xSVRefresh'", XScrollView.class);
    // ll_wallet, ll_collection and ll_quan are the last three tappable rows bound, and their views
    // fill the last three listener fields.
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    view7f070126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'onViewClicked'");
    target.llCollection = Utils.castView(view, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    view7f070127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quan, "field 'llQuan' and method 'onViewClicked'");
    target.llQuan = Utils.castView(view, R.id.ll_quan, "field 'llQuan'", LinearLayout.class);
    view7f0700d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // xRVRefresh is an XRefreshView, separate from the XScrollView in xSVRefresh, and both ids
    // must exist in source.
    target.xRVRefresh = Utils.findRequiredViewAsType(source, R.id.xRV_refresh, "field 'xRVRefresh'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws because the first call already cleared target. The local copy keeps
    // the fragment reachable for the nulling below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twenty-three fields leaves the fragment holding no views after unbind, so its
    // code must not touch them afterwards.
    target.tvTitle = null;
    target.llUserInfor = null;
    target.llUnSend = null;
    target.llUnGet = null;
    target.llUnComment = null;
    target.llComment = null;
    target.llOrder = null;
    target.llUnPay = null;
    target.llRefund = null;
    target.tvVip = null;
    target.tvSign = null;
    target.tvSetting = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvPhone = null;
    target.llInvite = null;
    target.llShare = null;
    target.gvGoods = null;
    target.xSVRefresh = null;
    target.llWallet = null;
    target.llCollection = null;
    target.llQuan = null;
    target.xRVRefresh = null;

    // Listeners are removed one by one in binding order. Each anonymous listener captured target,
    // so leaving it attached would keep the fragment reachable from the view.
    view7f070120.setOnClickListener(null);
    view7f070120 = null;
    view7f070123.setOnClickListener(null);
    view7f070123 = null;
    view7f070122.setOnClickListener(null);
    view7f070122 = null;
    view7f070124.setOnClickListener(null);
    view7f070124 = null;
    view7f0700c7.setOnClickListener(null);
    view7f0700c7 = null;
    view7f07005e.setOnClickListener(null);
    view7f07005e = null;
    view7f070121.setOnClickListener(null);
    view7f070121 = null;
    view7f070125.setOnClickListener(null);
    view7f070125 = null;
    view7f070128.setOnClickListener(null);
    view7f070128 = null;
    view7f070129.setOnClickListener(null);
    view7f070129 = null;
    view7f07012c.setOnClickListener(null);
    view7f07012c = null;
    view7f07012a.setOnClickListener(null);
    view7f07012a = null;
    view7f07012b.setOnClickListener(null);
    view7f07012b = null;
    view7f070126.setOnClickListener(null);
    view7f070126 = null;
    view7f070127.setOnClickListener(null);
    view7f070127 = null;
    view7f0700d1.setOnClickListener(null);
    // Once the last listener field is cleared, this binding holds no view and no fragment.
    view7f0700d1 = null;
  }
}
