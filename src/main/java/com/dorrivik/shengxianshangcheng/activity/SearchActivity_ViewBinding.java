// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.view.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SearchActivity's history, hot and result grids, search box, refresh container and
 * empty-state text. Click forwarding is attached to the search, left and clear rows.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Holders for the three clickable rows, kept apart from the activity's fields so unbind can
   * still reach them.
   */
  private View view7f0700e3;

  private View view7f0700e1;

  private View view7f0700e5;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The root is the decor view, so construct this only once the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The grids use the MyGridView type. The typed lookup throws if the layout has a different
    // class at that ID.
    target.gvHistory = Utils.findRequiredViewAsType(source, R.id.gv_history, "field 'gvHistory'", MyGridView.class);
    target.gvHot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'gvHot'", MyGridView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The search row gets a listener, but etSearch gets none from this class.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view7f0700e3 = view;
    // Routes taps to onViewClicked(View). All three rows share it and differ only by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // xRV_refresh must be an XRefreshView. The lookup fails with the quoted field name if the ID
    // is absent or of another class.
    target.xRVRefresh = Utils.findRequiredViewAsType(source, R.id.xRV_refresh, "field 'xRVRefresh'", XRefreshView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.gvGoods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'gvGoods'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'onViewClicked'");
    target.llLeft = Utils.castView(view, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    view7f0700e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = Utils.castView(view, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    view7f0700e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target was nulled on the first.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Ten view fields are cleared, covering every field assigned in the constructor.
    target.gvHistory = null;
    target.gvHot = null;
    target.etSearch = null;
    target.llSearch = null;
    target.xRVRefresh = null;
    target.tvNoData = null;
    target.gvGoods = null;
    target.llLeft = null;
    target.llClear = null;
    target.llHistory = null;

    // Listener removal must use the saved views, because target.llSearch and the other fields were
    // already set to null above.
    view7f0700e3.setOnClickListener(null);
    view7f0700e3 = null;
    view7f0700e1.setOnClickListener(null);
    view7f0700e1 = null;
    view7f0700e5.setOnClickListener(null);
    view7f0700e5 = null;
  }
}
