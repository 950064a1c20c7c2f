/*
 * Connects the fragment's three view fields to views in an inflated layout, and clears them again
 * later. The constructor looks up each view by id and requires it to exist with the expected type.
 * unbind sets the fields to null and may be called only once.
 */
package com.dorrivik.shengxianshangcheng.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.view.MyListView;

public class OrderMerchantHistoryFragment_ViewBinding implements Unbinder {
  private OrderMerchantHistoryFragment target;

  @UiThread
  public OrderMerchantHistoryFragment_ViewBinding(OrderMerchantHistoryFragment target, View source) {
    this.target = target;

    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", MyListView.class);
    target.xRVRefresh = Utils.findRequiredViewAsType(source, R.id.xRV_refresh, "field 'xRVRefresh'", XRefreshView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMerchantHistoryFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOrder = null;
    target.xRVRefresh = null;
    target.tvNoData = null;
  }
}
