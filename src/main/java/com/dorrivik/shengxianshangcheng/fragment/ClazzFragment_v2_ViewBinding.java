/*
 * Wires views of an inflated fragment layout into the fields of a ClazzFragment_v2 and later
 * clears them. The constructor looks up five views by id in the given root and assigns them. After
 * unbind, the target and its view fields are null.
 */
package com.dorrivik.shengxianshangcheng.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.view.MyListView;

public class ClazzFragment_v2_ViewBinding implements Unbinder {
  private ClazzFragment_v2 target;

  @UiThread
  public ClazzFragment_v2_ViewBinding(ClazzFragment_v2 target, View source) {
    this.target = target;

    // Each required lookup throws, quoting the field description, when the id is missing from the
    // source layout or the view is not of the stated class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvSecond = Utils.findRequiredViewAsType(source, R.id.rv_second, "field 'rvSecond'", RecyclerView.class);
    target.lvFirst = Utils.findRequiredViewAsType(source, R.id.lv_first, "field 'lvFirst'", MyListView.class);
    target.lvClazz = Utils.findRequiredViewAsType(source, R.id.lv_clazz, "field 'lvClazz'", MyListView.class);
    target.xRVRefresh = Utils.findRequiredViewAsType(source, R.id.xRV_refresh, "field 'xRVRefresh'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClazzFragment_v2 target = this.target;
    // A second unbind call finds the target already null and throws, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvSecond = null;
    target.lvFirst = null;
    target.lvClazz = null;
    target.xRVRefresh = null;
  }
}
