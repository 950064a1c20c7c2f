// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dorrivik.shengxianshangcheng.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds ClazzFragment's five views inside source (tvTitle, RecyclerView rvSecond, ListViews
 * lvFirst and lvClazz, and tvNoData) and stores them in its fields. No click handlers are set, and
 * unbind nulls the fields.
 */
public class ClazzFragment_ViewBinding implements Unbinder {
  private ClazzFragment target;

  @UiThread
  public ClazzFragment_ViewBinding(ClazzFragment target, View source) {
    this.target = target;

    // Each lookup throws with its quoted description if source lacks the id or the view is of
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvSecond = Utils.findRequiredViewAsType(source, R.id.rv_second, "field 'rvSecond'", RecyclerView.class);
    target.lvFirst = Utils.findRequiredViewAsType(source, R.id.lv_first, "field 'lvFirst'", ListView.class);
    target.lvClazz = Utils.findRequiredViewAsType(source, R.id.lv_clazz, "field 'lvClazz'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClazzFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached, so clearing the fields is all unbind has to do.
    target.tvTitle = null;
    target.rvSecond = null;
    target.lvFirst = null;
    target.lvClazz = null;
    target.tvNoData = null;
  }
}
