/*
 * Connects MyQuanFragment's three view fields to the views with matching ids in the given layout,
 * then clears them on unbind. The constructor keeps the target and looks up each view with
 * ButterKnife's required lookup. That lookup throws if an id is missing or of the wrong type.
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

public class MyQuanFragment_ViewBinding implements Unbinder {
    private MyQuanFragment target;

    @UiThread
    public MyQuanFragment_ViewBinding(MyQuanFragment target, View source) {
        this.target = target;

        target.lvQuan = Utils.findRequiredViewAsType(source, R.id.lv_quan, "field 'lvQuan'", MyListView.class);
        target.xRVRefresh = Utils.findRequiredViewAsType(source, R.id.xRV_refresh, "field 'xRVRefresh'", XRefreshView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyQuanFragment target = this.target;
        // unbind works once; the target is nulled, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvQuan = null;
        target.xRVRefresh = null;
        target.tvNoData = null;
    }
}
