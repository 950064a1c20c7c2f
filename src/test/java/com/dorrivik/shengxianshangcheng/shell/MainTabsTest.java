/*
 * Checks MainActivity's five bottom tabs, the login guard on tabs 2 to 4, the cart badge, the
 * Bundle events posted on the default EventBus, and exiting with two back presses. event posts a
 * Bundle with requestCode and currentIndex for the activity to receive, and cart writes one cart
 * row for a user straight into State. Each test unregisters the activity from EventBus in finally,
 * so later posts cannot reach an activity left over from an earlier test.
 */
package com.dorrivik.shengxianshangcheng.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.activity.LoginActivity;
import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Job 2: main tabs, login guard, cart badge, EventBus codes, back twice. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainTabsTest extends ShopTestCase {

    static Intent started(MainActivity activity, Class<?> type) {
        Intent intent;
        // Pops started intents until one for the given class is found; the intents skipped on the
        // way are consumed, and null means there were none.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    static void event(int requestCode, int currentIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", requestCode);
        bundle.putInt("currentIndex", currentIndex);
        EventBus.getDefault().post(bundle);
    }

    static void cart(String uid, int qty) {
        JsonObject cart = new JsonObject();
        cart.addProperty("cartId", State.newId());
        cart.addProperty("uid", uid);
        // The store id p1 matches the pickup point set in the badge test; qty adds to the badge
        // count.
        cart.addProperty("storeId", "p1");
        cart.addProperty("productId", "x");
        cart.addProperty("qty", qty);
        State.table("carts").put(cart.get("cartId").getAsString(), cart);
    }

    @Test
    public void loggedOutTabsAskForLoginAndBackTwiceExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        XTabLayout tabs = activity.findViewById(R.id.xTL_main);
        ViewPager pager = activity.findViewById(R.id.vp_main);
        try {
            assertEquals(5, tabs.getChildCount());
            assertEquals("购物车", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_text)).getText().toString());
            // Tab 1 opens without login.
            tabs.getTabAt(1).select();
            assertEquals(1, pager.getCurrentItem());
            for (int i = 2; i <= 4; i++) {
                tabs.getTabAt(i).select();
                // Tabs 2 to 4 leave the pager on page 1, show the toast and start LoginActivity
                // with isForceLogin true.
                assertEquals(1, pager.getCurrentItem());
                assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
                Intent login = started(activity, LoginActivity.class);
                assertTrue(login.getBooleanExtra("isForceLogin", false));
            }
            // a tab event while logged out: the pager stays on the page of the tab left
            event(1001, 4);
            // A scroll offset of one pager width means page 1 (1 × width) is still shown after the
            // event.
            assertEquals(pager.getWidth(), pager.getScrollX());
            assertNotNull(started(activity, LoginActivity.class));

            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // The first back press is consumed with a toast; only a second press finishes the
            // activity.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(activity);
        }
    }

    @Test
    public void badgeShowsCartTotalAndEventsSwitchTabOrRefresh() {
        String uid = loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        // The pickup point p1 matches the cart rows' store, so their quantities count toward the
        // badge.
        SPUtils.put(app, "pickupID", "p1");
        cart(uid, 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.tv_count);
        ViewPager pager = activity.findViewById(R.id.vp_main);
        try {
            waitFor(() -> count.getVisibility() == View.VISIBLE);
            assertEquals("3", count.getText().toString());

            cart(uid, 2);
            // Code 1000 refreshes the badge: 3 + 2 = 5. An index of -1 accompanies codes that
            // switch no tab.
            event(1000, -1);
            waitFor(() -> "5".equals(count.getText().toString()));

            // Logged in, code 1001 switches straight to index 4.
            event(1001, 4);
            assertEquals(4, pager.getCurrentItem());
            ((XTabLayout) activity.findViewById(R.id.xTL_main)).getTabAt(2).select();
            assertEquals(2, pager.getCurrentItem());

            State.table("carts").clear();
            // With the carts emptied, code 1012 hides the badge.
            event(1012, -1);
            waitFor(() -> count.getVisibility() == View.GONE);
        } finally {
            EventBus.getDefault().unregister(activity);
        }
    }
}
