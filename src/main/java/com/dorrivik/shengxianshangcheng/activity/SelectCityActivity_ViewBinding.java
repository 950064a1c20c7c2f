// Generated code from Butter Knife. Do not modify!
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Binds SelectCityActivity's header views and city list, and makes the left frame call the
 * activity's no-argument onViewClicked().
 */
public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  /**
   * Only one view gets a listener here, so this is the only view kept for unbind.
   */
  private View view7f07003f;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // The decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws IllegalStateException naming flLeft and onViewClicked if fl_left is missing or is not
    // a FrameLayout.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f07003f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is not passed on; the no-argument overload is called for this single
        // source.
        target.onViewClicked();
      }
    });
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lvCity'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.flLeft = null;
    target.lvCity = null;

    // Detaches the listener so the view no longer refers to the activity through it.
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
  }
}
