/*
 * Connects NormalQuestionActivity's annotated fields to views found under a root view and attaches
 * a debounced click listener on the back frame that calls onViewClicked. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the fields and the listener
 * and releases the target, and a second call throws.
 */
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

public class NormalQuestionActivity_ViewBinding implements Unbinder {
  private NormalQuestionActivity target;

  /**
   * Kept here so unbind can still detach the click listener after the target's own field has been
   * nulled.
   */
  private View flLeftView;

  @UiThread
  public NormalQuestionActivity_ViewBinding(NormalQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalQuestionActivity_ViewBinding(final NormalQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // A required lookup: Butter Knife throws if the view is missing, and this description names
    // the field and method in the message.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    flLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lvQuestion = Utils.findRequiredViewAsType(source, R.id.lv_question, "field 'lvQuestion'", MyListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalQuestionActivity target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.flLeft = null;
    target.tvTitle = null;
    target.lvQuestion = null;
    target.tvNoData = null;

    flLeftView.setOnClickListener(null);
    flLeftView = null;
  }
}
