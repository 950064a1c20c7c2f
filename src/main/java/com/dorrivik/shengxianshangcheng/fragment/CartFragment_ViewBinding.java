// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.fragment;

import android.view.View;
import android.widget.Button;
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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds CartFragment's views inside source and stores them in its fields, and wires five of them
 * to target.onViewClicked. unbind reverses both steps. A second call to unbind throws.
 */
public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Each of these fields keeps one clickable view, only so that unbind can detach its listener.
   */
  private View view7f070082;

  private View view7f07010e;

  private View view7f0700ce;

  private View view7f070094;

  private View view7f07010f;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception quoting the description string when source lacks
    // the id or the view has another type. The layout must therefore hold every id bound here,
    // each with the stated type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f070082 = view;
    // DebouncingOnClickListener passes a tap on to doClick but drops taps that arrive before the
    // main thread has run again. A quick double tap therefore calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five buttons share onViewClicked. It receives the tapped view, which it can use to
        // tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    view7f07010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvCart = Utils.findRequiredViewAsType(source, R.id.lv_cart, "field 'lvCart'", MyListView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onViewClicked'");
    target.btPay = Utils.castView(view, R.id.bt_pay, "field 'btPay'", Button.class);
    view7f0700ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'btDelete' and method 'onViewClicked'");
    target.btDelete = Utils.castView(view, R.id.bt_delete, "field 'btDelete'", Button.class);
    view7f070094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pay2, "field 'btPay2' and method 'onViewClicked'");
    target.btPay2 = Utils.castView(view, R.id.bt_pay2, "field 'btPay2'", Button.class);
    view7f07010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvNoData has no click handler; it is only bound.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // Clearing this.target first makes a second unbind throw, instead of running again on a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds its views after unbinding.
    target.tvTitle = null;
    target.tvRight = null;
    target.ivAll = null;
    target.llAll = null;
    target.lvCart = null;
    target.tvPay = null;
    target.llPay = null;
    target.btPay = null;
    target.btDelete = null;
    target.btPay2 = null;
    target.tvNoData = null;

    // Each listener captures target, so detaching it lets the fragment be released even if the
    // view lives on.
    view7f070082.setOnClickListener(null);
    view7f070082 = null;
    view7f07010e.setOnClickListener(null);
    view7f07010e = null;
    view7f0700ce.setOnClickListener(null);
    view7f0700ce = null;
    view7f070094.setOnClickListener(null);
    view7f070094 = null;
    view7f07010f.setOnClickListener(null);
    view7f07010f = null;
  }
}
