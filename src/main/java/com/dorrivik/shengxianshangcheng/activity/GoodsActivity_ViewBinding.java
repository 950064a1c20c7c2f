// Generated code from Butter Knife. Do not modify!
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
import com.youth.banner.Banner;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds GoodsActivity's views from a root view: a title bar with left and right frames, a web
 * view, a banner, price, tag and VIP text views, day, hour, minute and second text views, add and
 * cart controls, and a collect icon with its label. Six views get debouncing click listeners, and
 * each forwards the clicked view to the activity's one onViewClicked. unbind clears all 35 fields,
 * then detaches the six listeners through the references kept here, and can run only once.
 */
public class GoodsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private GoodsActivity target;

  /**
   * view7f07003f through view7f070076 hold fl_left, fl_right, bt_add, fl_cart, iv_collecte and
   * tv_collecte, in that order, only for unbind.
   */
  private View view7f07003f;

  private View view7f070064;

  private View view7f070080;

  private View view7f07007f;

  private View view7f070075;

  private View view7f070076;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    // Starts lookups at the decor view, so the activity's content layout must be set first or
    // required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsActivity_ViewBinding(final GoodsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with its quoted description if the id is
    // absent, so one missing view stops all later binding.
    view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
    target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
    view7f07003f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // fl_right gets a listener; iv_right, bound next, does not.
    view = Utils.findRequiredView(source, R.id.fl_right, "field 'flRight' and method 'onViewClicked'");
    target.flRight = Utils.castView(view, R.id.fl_right, "field 'flRight'", FrameLayout.class);
    view7f070064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // wv_content is a WebView bound with no setup; no settings or loading happen in this binding.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    // bt_add and fl_cart are separate clickable views that share the same handler, which must tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
    // castView checks that bt_add is a Button before storing it in btAdd.
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", Button.class);
    view7f070080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_cart, "field 'flCart' and method 'onViewClicked'");
    target.flCart = Utils.castView(view, R.id.fl_cart, "field 'flCart'", FrameLayout.class);
    view7f07007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text views from tv_name to tv_vipPrice2 are plain typed lookups with no listeners; each
    // must be a TextView or binding fails.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvOldUnit = Utils.findRequiredViewAsType(source, R.id.tv_oldUnit, "field 'tvOldUnit'", TextView.class);
    target.tvOldPriceU = Utils.findRequiredViewAsType(source, R.id.tv_oldPriceU, "field 'tvOldPriceU'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_oldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvVipUnit = Utils.findRequiredViewAsType(source, R.id.tv_vipUnit, "field 'tvVipUnit'", TextView.class);
    target.tvPerUnit = Utils.findRequiredViewAsType(source, R.id.tv_perUnit, "field 'tvPerUnit'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vipPrice, "field 'tvVipPrice'", TextView.class);
    target.tvVipPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_vipPrice2, "field 'tvVipPrice2'", TextView.class);
    // The three tag views are bound like any text view; nothing here shows or hides them.
    target.tvTagReXiao = Utils.findRequiredViewAsType(source, R.id.tv_tagReXiao, "field 'tvTagReXiao'", TextView.class);
    target.tvTagTeJia = Utils.findRequiredViewAsType(source, R.id.tv_tagTeJia, "field 'tvTagTeJia'", TextView.class);
    target.tvTagXianGou = Utils.findRequiredViewAsType(source, R.id.tv_tagXianGou, "field 'tvTagXianGou'", TextView.class);
    // ll_time and the day, hour, minute and second text views are only bound; nothing here updates
    // their text.
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    // The collect icon and its label each get their own listener, so a tap on either one calls
    // onViewClicked with that view.
    view = Utils.findRequiredView(source, R.id.iv_collecte, "field 'ivCollecte' and method 'onViewClicked'");
    target.ivCollecte = Utils.castView(view, R.id.iv_collecte, "field 'ivCollecte'", ImageView.class);
    view7f070075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Debouncing drops clicks that arrive before its posted re-enable runs, so a very quick
      // second tap on the collect icon may be ignored.
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collecte, "field 'tvCollecte' and method 'onViewClicked'");
    target.tvCollecte = Utils.castView(view, R.id.tv_collecte, "field 'tvCollecte'", TextView.class);
    view7f070076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bn_AD must be a com.youth.banner Banner; it is bound last and gets no listener.
    target.bnAD = Utils.findRequiredViewAsType(source, R.id.bn_AD, "field 'bnAD'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsActivity target = this.target;
    // Reading target into a local and nulling the field first makes any repeat call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 35 fields are nulled so the activity no longer holds the view tree after unbind; their
    // order has no effect.
    target.flLeft = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.flRight = null;
    target.ivRight = null;
    target.wvContent = null;
    target.btAdd = null;
    target.flCart = null;
    target.tvName = null;
    target.tvUnit = null;
    target.tvWeight = null;
    target.tvOldUnit = null;
    target.tvOldPriceU = null;
    target.tvOldPrice = null;
    target.tvVipUnit = null;
    target.tvPerUnit = null;
    target.tvType = null;
    target.tvTitle2 = null;
    target.tvPrice = null;
    target.tvPrice2 = null;
    target.tvCount = null;
    target.tvVipPrice = null;
    target.tvVipPrice2 = null;
    target.tvTagReXiao = null;
    target.tvTagTeJia = null;
    target.tvTagXianGou = null;
    target.llTime = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.llVip = null;
    target.ivCollecte = null;
    target.tvCollecte = null;
    target.bnAD = null;

    // Listeners are removed from the kept views because each anonymous listener captures target
    // and would keep the activity reachable.
    view7f07003f.setOnClickListener(null);
    view7f07003f = null;
    view7f070064.setOnClickListener(null);
    view7f070064 = null;
    view7f070080.setOnClickListener(null);
    view7f070080 = null;
    view7f07007f.setOnClickListener(null);
    view7f07007f = null;
    view7f070075.setOnClickListener(null);
    view7f070075 = null;
    view7f070076.setOnClickListener(null);
    view7f070076 = null;
  }
}
