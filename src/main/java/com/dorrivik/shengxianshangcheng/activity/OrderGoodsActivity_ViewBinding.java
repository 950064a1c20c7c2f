/*
 * Finds the order screen's views under a root view by id, stores each into a field of the
 * OrderGoodsActivity, and wires every clickable one to the activity's single onViewClicked
 * handler. The constructor does all of the binding in one pass and stops with an exception as soon
 * as an id is missing or has the wrong widget type. unbind undoes this by nulling the activity's
 * view fields and detaching each click listener. The private view fields exist only so unbind can
 * reach the clickable views again. target doubles as the bound/unbound flag, so each binding can
 * be unbound once.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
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
import com.dorrivik.shengxianshangcheng.view.MyListView;

/**
 * Ties one activity to its views for as long as target is set; after unbind the object cannot be
 * reused, because target is null and a second unbind throws.
 */
public class OrderGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which reads it and then clears it.
     */
    private OrderGoodsActivity target;

    /**
     * Each of these fields keeps one view that was given a click listener, declared in the order
     * the constructor binds them, so unbind can pass null to setOnClickListener on that same
     * object after the activity's own fields are gone.
     */
    private View view7f0800c2;
    private View view7f0802d3;
    private View view7f08016c;
    private View view7f08016d;
    private View view7f080184;
    private View view7f080147;
    private View view7f0802b1;
    private View view7f080119;
    private View view7f080058;
    private View view7f08017a;
    private View view7f08018b;
    private View view7f08016b;
    private View view7f080142;

    /**
     * Uses the activity window's decor view as the search root, so the content layout must already
     * be set, or the first required lookup throws.
     */
    @UiThread
    public OrderGoodsActivity_ViewBinding(OrderGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id. target is final because each anonymous listener
     * below captures it.
     */
    @UiThread
    public OrderGoodsActivity_ViewBinding(final OrderGoodsActivity target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view, holding it between the untyped lookup, the
        // cast, saving it for unbind, and attaching the listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when iv_left is
        // absent or not an ImageView, so a layout mismatch fails here instead of leaving a null
        // field.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // For clickable views the lookup and the cast are separate steps, so the untyped View can
        // be saved and given a listener. The description names both the field and the handler for
        // the error text.
        view = Utils.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onViewClicked'");
        target.flLeft = Utils.castView(view, R.id.fl_left, "field 'flLeft'", FrameLayout.class);
        view7f0800c2 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced
        // click's re-enable has run on the main thread, so a quick double tap calls onViewClicked
        // once. Every listener here calls the same method with the clicked view, so the activity
        // has to tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view7f0802d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // The date row and the time row below are clickable containers, while tvGetDate and
        // tvGetTime are plain fields that only receive text.
        view = Utils.findRequiredView(source, R.id.ll_getDate, "field 'llGetDate' and method 'onViewClicked'");
        target.llGetDate = Utils.castView(view, R.id.ll_getDate, "field 'llGetDate'", LinearLayout.class);
        view7f08016c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvGetDate = Utils.findRequiredViewAsType(source, R.id.tv_getDate, "field 'tvGetDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_getTime, "field 'llGetTime' and method 'onViewClicked'");
        target.llGetTime = Utils.castView(view, R.id.ll_getTime, "field 'llGetTime'", LinearLayout.class);
        view7f08016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvGetTime = Utils.findRequiredViewAsType(source, R.id.tv_getTime, "field 'tvGetTime'", TextView.class);
        // tvQuan is bound before its row ll_quan. The order does not matter, because each lookup
        // searches the whole source tree on its own.
        target.tvQuan = Utils.findRequiredViewAsType(source, R.id.tv_quan, "field 'tvQuan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_quan, "field 'llQuan' and method 'onViewClicked'");
        target.llQuan = Utils.castView(view, R.id.ll_quan, "field 'llQuan'", LinearLayout.class);
        view7f080184 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvBag = Utils.findRequiredViewAsType(source, R.id.tv_bag, "field 'tvBag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bag, "field 'llBag' and method 'onViewClicked'");
        target.llBag = Utils.castView(view, R.id.ll_bag, "field 'llBag'", LinearLayout.class);
        view7f080147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        // Cast to the app's MyListView, so the lookup throws if lv_goods is declared with a
        // different class in the layout.
        target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", MyListView.class);
        // Both tv_more and iv_more, and later ll_more, get separate listeners, and a click on any
        // of them reaches onViewClicked with that view's own id.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        view7f0802b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view7f080119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
        // Looked up with findRequiredView and no cast, so any View subclass under v_pay is
        // accepted. It has no listener and so no saved field.
        target.vPay = Utils.findRequiredView(source, R.id.v_pay, "field 'vPay'");
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        // btPay is the only Button bound here; castView throws if bt_pay has a different type.
        view = Utils.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onViewClicked'");
        target.btPay = Utils.castView(view, R.id.bt_pay, "field 'btPay'", Button.class);
        view7f080058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
        // The WebView is bound like any other view; unbind only clears the field reference to it.
        target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
        target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        view7f08017a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Each of the send and get options binds an icon, a label and a clickable row; only the
        // rows (ll_send, ll_get) get listeners.
        target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'onViewClicked'");
        target.llSend = Utils.castView(view, R.id.ll_send, "field 'llSend'", LinearLayout.class);
        view7f08018b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivGet = Utils.findRequiredViewAsType(source, R.id.iv_get, "field 'ivGet'", ImageView.class);
        target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_get, "field 'llGet' and method 'onViewClicked'");
        target.llGet = Utils.castView(view, R.id.ll_get, "field 'llGet'", LinearLayout.class);
        view7f08016b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The three address texts are bound separately from tvName, tvAddress and tvPhone above,
        // so the activity holds two sets of name, phone and address fields.
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_addressName, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_addressPhone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_addressDetail, "field 'tvAddressDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
        target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        view7f080142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Untyped like vPay: findRequiredView still throws if v_address is missing, but no type is
        // checked.
        target.vAddress = Utils.findRequiredView(source, R.id.v_address, "field 'vAddress'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields read null, so code in the activity that uses them
        // after unbind gets a NullPointerException.
        target.ivLeft = null;
        target.flLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvPhone = null;
        target.llGetDate = null;
        target.tvGetDate = null;
        target.llGetTime = null;
        target.tvGetTime = null;
        target.tvQuan = null;
        target.llQuan = null;
        target.tvBag = null;
        target.llBag = null;
        target.tvCount = null;
        target.lvGoods = null;
        target.tvMore = null;
        target.ivMore = null;
        target.etNote = null;
        target.llNote = null;
        target.vPay = null;
        target.tvPay = null;
        target.btPay = null;
        target.llPay = null;
        target.wvContent = null;
        target.llMore = null;
        target.ivSend = null;
        target.tvSend = null;
        target.llSend = null;
        target.ivGet = null;
        target.tvGet = null;
        target.llGet = null;
        target.tvAddressName = null;
        target.tvAddressPhone = null;
        target.tvAddressDetail = null;
        target.llAddress = null;
        target.vAddress = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the activity. Each saved field is then nulled so this binding holds no views
        // either.
        view7f0800c2.setOnClickListener(null);
        view7f0800c2 = null;
        view7f0802d3.setOnClickListener(null);
        view7f0802d3 = null;
        view7f08016c.setOnClickListener(null);
        view7f08016c = null;
        view7f08016d.setOnClickListener(null);
        view7f08016d = null;
        view7f080184.setOnClickListener(null);
        view7f080184 = null;
        view7f080147.setOnClickListener(null);
        view7f080147 = null;
        view7f0802b1.setOnClickListener(null);
        view7f0802b1 = null;
        view7f080119.setOnClickListener(null);
        view7f080119 = null;
        view7f080058.setOnClickListener(null);
        view7f080058 = null;
        view7f08017a.setOnClickListener(null);
        view7f08017a = null;
        view7f08018b.setOnClickListener(null);
        view7f08018b = null;
        view7f08016b.setOnClickListener(null);
        view7f08016b = null;
        view7f080142.setOnClickListener(null);
        view7f080142 = null;
    }
}
