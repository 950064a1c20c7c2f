// Generated code from Butter Knife. Do not modify!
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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds GetFragment's tvTitle, MyListView, XRefreshView and tvNoData inside source and stores them
 * in its fields. No click handlers are set, and unbind clears the fields.
 */
public class GetFragment_ViewBinding implements Unbinder {
  private GetFragment target;

  @UiThread
  public GetFragment_ViewBinding(GetFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // In the layout, lv_get must be a MyListView and xRV_refresh an XRefreshView, or the typed
    // lookup throws.
    target.lvGet = Utils.findRequiredViewAsType(source, R.id.lv_get, "field 'lvGet'", MyListView.class);
    target.xRVRefresh = Utils.findRequiredViewAsType(source, R.id.xRV_refresh, "field 'xRVRefresh'", XRefreshView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetFragment target = this.target;
    // Target is cleared first, so a repeated unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so code using them must not run after
    // unbind.
    target.tvTitle = null;
    target.lvGet = null;
    target.xRVRefresh = null;
    target.tvNoData = null;
  }
}
