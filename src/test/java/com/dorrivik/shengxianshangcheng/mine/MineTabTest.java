/*
 * Exercises the mine tab of MainActivity for a logged-in user with a pickup point. It covers the
 * profile and hot products shown, the buy button writing a cart row, and the wallet and VIP
 * entries starting their screens. It also covers pull-to-refresh, and a reload after the pickup
 * point changes on the home tab. Events that PayActivity and SelectAddressActivity would send are
 * posted here on EventBus as the same Bundle, so those screens never run.
 */
package com.dorrivik.shengxianshangcheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.andview.refreshview.XRefreshView;
import com.androidkun.xtablayout.XTabLayout;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.dorrivik.shengxianshangcheng.activity.MyWalletActivity;
import com.dorrivik.shengxianshangcheng.activity.OpenVIPActivity;
import com.dorrivik.shengxianshangcheng.activity.VIPActivity;
import com.dorrivik.shengxianshangcheng.bean.HotGoodsBean;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Job 27: the mine tab. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineTabTest extends MineCase {

    @Test
    public void mineTabShowsTheUserHotProductsAndEntries() {
        String uid = loggedIn();
        pickup();
        // Changed on the server row before the activity loads, so the tab must show the server's
        // value.
        user(uid).addProperty("nickName", "小绿");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(activity);
        assertEquals("我的", text(mine, R.id.tv_title));
        assertEquals("小绿", text(mine, R.id.tv_name));
        assertEquals("13800000000", text(mine, R.id.tv_phone));
        // The first hot product is expected to be catalogue product 1001.
        assertEquals("红富士苹果", text(row(mine, R.id.gv_goods, 0), R.id.tv_name));

        click(row(mine, R.id.gv_goods, 0).findViewById(R.id.ll_buy));
        // The toast alone does not prove the cart was written, so the carts table is searched as
        // well.
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        boolean inCart = false;
        for (JsonObject cart : State.table("carts").values()) {
            // Any matching row suffices; rows of other users or products are ignored.
            inCart |= uid.equals(cart.get("uid").getAsString()) && "1001".equals(cart.get("productId").getAsString());
        }
        assertTrue(inCart);

        click(mine.findViewById(R.id.ll_wallet));
        // getNextStartedActivity consumes the intent, so later checks read only intents started
        // after this.
        assertEquals(MyWalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipEntryOpensTheOfferUntilTheUserIsVip() {
        loggedIn();
        pickup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(activity);
        click(mine.findViewById(R.id.tv_vip));
        assertEquals(OpenVIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // what PayActivity tells the screens once the VIP order is paid
        Bundle paid = new Bundle();
        // Request code 1010 with isVip "1" is the payment event; the next click expects
        // VIPActivity without reopening the tab.
        paid.putInt("requestCode", 1010);
        paid.putString("isVip", "1");
        EventBus.getDefault().post(paid);
        click(mine.findViewById(R.id.tv_vip));
        assertEquals(VIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullDownShowsTheReloadedHotProducts() {
        loggedIn();
        pickup();
        View mine = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Renamed only after the tab has loaded, so only a reload can show the new title.
        State.table("products").get("1001").addProperty("title", "红富士苹果（新果）");
        XRefreshView refresh = mine.findViewById(R.id.xRV_refresh);
        long now = SystemClock.uptimeMillis();
        // A down at y 50 and an up at y 400, 100 ms apart: a 350-pixel downward drag that should
        // trigger the refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor(() -> "红富士苹果（新果）".equals(text(row(mine, R.id.gv_goods, 0), R.id.tv_name)));
    }

    @Test
    public void aPickupPointChosenOnTheHomeTabReloadsTheMineTabAndItsBuysGoThere() {
        String uid = loggedIn();
        pickup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened once first, so the later mineTab call must see it reloaded for the new point.
        mineTab(activity);
        ((XTabLayout) activity.findViewById(R.id.xTL_main)).getTabAt(0).select();
        // what SelectAddressActivity leaves and tells the screens once 江宁店 is chosen
        SPUtils.put(RuntimeEnvironment.getApplication(), "city", "南京市");
        // The preferences change as well as the event being posted, so the reload can read either.
        SPUtils.put(RuntimeEnvironment.getApplication(), "pickupID", "505");
        SPUtils.put(RuntimeEnvironment.getApplication(), "pickupName", "江宁店");
        Bundle chosen = new Bundle();
        chosen.putInt("requestCode", 1014);
        chosen.putString("city", "南京市");
        chosen.putString("pickupID", "505");
        chosen.putString("pickupName", "江宁店");
        // Request code 1014 carries the new city and point.
        EventBus.getDefault().post(chosen);
        View mine = mineTab(activity);
        GridView hot = mine.findViewById(R.id.gv_goods);
        // The first product is read from the adapter, not assumed to be 1001, since point 505 may
        // list other goods.
        String first = ((HotGoodsBean.ProductListBean) hot.getAdapter().getItem(0)).getId();
        click(row(mine, R.id.gv_goods, 0).findViewById(R.id.ll_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        boolean there = false;
        for (JsonObject cart : State.table("carts").values()) {
            // The cart row must also carry storeId 505, so the buy uses the new point rather than
            // 501.
            there |= uid.equals(cart.get("uid").getAsString()) && first.equals(cart.get("productId").getAsString())
                    && "505".equals(cart.get("storeId").getAsString());
        }
        assertTrue(there);
    }
}
