/*
 * Binds OrderDetailActivity's view fields to views found by resource id under a root view, and
 * sends clicks on seven of them (fl_left, tv_more, iv_more, ll_comment, bt_pay, bt_submit,
 * ll_more) to the activity's single onViewClicked(View) handler. The constructor performs every
 * lookup in layout-field order, and for each clickable view it casts the view, stores it in a
 * private keeper field and attaches a listener. unbind reverses this: it nulls every bound field
 * on the activity, then uses the keeper fields to remove the seven listeners. Binding must happen
 * before the fields are used and unbind at most once.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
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
import com.dorrivik.shengxianshangcheng.view.MyListView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; non-null from construction until unbind, and unbind uses its
   * null state to reject a second call.
   */
  private OrderDetailActivity target;

  /**
   * Keeps the fl_left view; the six fields after it keep tv_more, iv_more, ll_comment, bt_pay,
   * bt_submit and ll_more in that order, each only so unbind can detach its listener.
   */
  private View view7f0800c2;

  private View view7f0802b1;

  private View view7f080119;

  private View view7f080151;

  private View view7f080058;

  private View view7f08005a;

  private View view7f08017a;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted field description if the
    // id is missing or of the wrong type, so the layout must contain every id bound below.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Clickable views take two steps: findRequiredView gets the untyped view to keep for unbind,
    // then castView checks the type for the activity's field.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f0800c2 = view;
    // Debounced listener ignores rapid repeat clicks; all seven listeners call the same
    // onViewClicked, which receives the clicked view and so must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // MyListView is a project view class; the view at lv_goods must be an instance of it or
    // binding fails here.
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    // The local view is reused for each clickable lookup, so it is copied into its keeper field
    // before the next lookup overwrites it.
    view7f0802b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view7f080119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // None of the lookups in this binding is optional, so every one of these row and label ids
    // must exist in the layout whether or not the activity ever fills them.
    target.tvQuDate = Utils.findRequiredViewAsType(source, R.id.tv_quDate, "field 'tvQuDate'", TextView.class);
    target.tvQuTime = Utils.findRequiredViewAsType(source, R.id.tv_quTime, "field 'tvQuTime'", TextView.class);
    target.llQuanType = Utils.findRequiredViewAsType(source, R.id.ll_quanType, "field 'llQuanType'", LinearLayout.class);
    target.tvQuanType = Utils.findRequiredViewAsType(source, R.id.tv_quanType, "field 'tvQuanType'", TextView.class);
    target.llBagType = Utils.findRequiredViewAsType(source, R.id.ll_bagType, "field 'llBagType'", LinearLayout.class);
    target.tvBagType = Utils.findRequiredViewAsType(source, R.id.tv_bagType, "field 'tvBagType'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_payTime, "field 'llPayTime'", LinearLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tvPayTime'", TextView.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_payType, "field 'llPayType'", LinearLayout.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
    target.llGotTime = Utils.findRequiredViewAsType(source, R.id.ll_gotTime, "field 'llGotTime'", LinearLayout.class);
    target.tvGotTime = Utils.findRequiredViewAsType(source, R.id.tv_gotTime, "field 'tvGotTime'", TextView.class);
    target.llCommentTime = Utils.findRequiredViewAsType(source, R.id.ll_commentTime, "field 'llCommentTime'", LinearLayout.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_commentTime, "field 'tvCommentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    view7f080151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // vNote is bound with findRequiredView and no type check, so any View is accepted; vPay and
    // vAddress below are bound the same way.
    target.vNote = Utils.findRequiredView(source, R.id.v_note, "field 'vNote'");
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
    target.vPay = Utils.findRequiredView(source, R.id.v_pay, "field 'vPay'");
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    // bt_pay and bt_submit are separate buttons with separate keeper fields but the same handler,
    // so their ids are what distinguish them in onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onViewClicked'");
    target.btPay = Utils.castView(view, R.id.bt_pay, "field 'btPay'", Button.class);
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view7f08005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // wvContent is typed as WebView, so a layout placing any other view at wv_content fails at
    // bind time.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    // Last of the seven clickable views; its keeper field is detached last in unbind.
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    view7f08017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.ivGet = Utils.findRequiredViewAsType(source, R.id.iv_get, "field 'ivGet'", ImageView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.llGet = Utils.findRequiredViewAsType(source, R.id.ll_get, "field 'llGet'", LinearLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_addressName, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_addressPhone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_addressDetail, "field 'tvAddressDetail'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvGetDate = Utils.findRequiredViewAsType(source, R.id.tv_getDate, "field 'tvGetDate'", TextView.class);
    target.llGetDate = Utils.findRequiredViewAsType(source, R.id.ll_getDate, "field 'llGetDate'", LinearLayout.class);
    target.tvGetTime = Utils.findRequiredViewAsType(source, R.id.tv_getTime, "field 'tvGetTime'", TextView.class);
    // vAddress sits between two typed lookups but, like vNote and vPay, is kept as a plain View.
    target.vAddress = Utils.findRequiredView(source, R.id.v_address, "field 'vAddress'");
    target.llGetTime = Utils.findRequiredViewAsType(source, R.id.ll_getTime, "field 'llGetTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Any second call lands here, because the line below nulls target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any activity code that still reads a bound field gets null, so such
    // code must not run after unbind.
    target.ivLeft = null;
    target.flLeft = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvState = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvCount = null;
    target.lvGoods = null;
    target.tvMore = null;
    target.ivMore = null;
    target.tvQuDate = null;
    target.tvQuTime = null;
    target.llQuanType = null;
    target.tvQuanType = null;
    target.llBagType = null;
    target.tvBagType = null;
    target.tvOrderNum = null;
    target.tvOrderTime = null;
    target.llPayTime = null;
    target.tvPayTime = null;
    target.llPayType = null;
    target.tvPayType = null;
    target.llGotTime = null;
    target.tvGotTime = null;
    target.llCommentTime = null;
    target.tvCommentTime = null;
    target.llComment = null;
    target.tvComment = null;
    target.tvPrice = null;
    target.vNote = null;
    target.tvNote = null;
    target.llNote = null;
    target.vPay = null;
    target.tvPay = null;
    target.btPay = null;
    target.llPay = null;
    target.btSubmit = null;
    target.wvContent = null;
    target.llMore = null;
    target.ivSend = null;
    target.tvSend = null;
    target.llSend = null;
    target.ivGet = null;
    target.tvGet = null;
    target.llGet = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressDetail = null;
    target.llAddress = null;
    target.tvGetDate = null;
    target.llGetDate = null;
    target.tvGetTime = null;
    target.vAddress = null;
    target.llGetTime = null;

    // The activity's own fields were nulled above, so only these keeper fields can still reach the
    // seven clickable views; removing each listener drops its captured reference to the activity.
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
    view7f0802b1.setOnClickListener(null);
    view7f0802b1 = null;
    view7f080119.setOnClickListener(null);
    view7f080119 = null;
    view7f080151.setOnClickListener(null);
    view7f080151 = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
    view7f08005a.setOnClickListener(null);
    view7f08005a = null;
    // ll_more's listener is the last one removed; once its keeper field is nulled the binding
    // holds no views and no activity.
    view7f08017a.setOnClickListener(null);
    view7f08017a = null;
  }
}
