/*
 * Tests the cart tab by putting rows straight into the State "carts" table and then showing
 * CartFragment. The fragment is either hosted alone in the empty Host screen or reached through
 * MainActivity's tabs. Rows must be seeded before openCart, because the fragment loads when it is
 * attached and openCart waits for an exact row count. The tests cover the total for the selected
 * rows, quantity changes written back to the server, and the extras handed to the order screen.
 * They also cover deletion, reloading after the tab's view is dropped, and switching to another
 * pickup point through an EventBus Bundle.
 */
package com.dorrivik.shengxianshangcheng.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.androidkun.xtablayout.XTabLayout;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.dorrivik.shengxianshangcheng.activity.OrderGoodsActivity;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.CartBean;
import com.dorrivik.shengxianshangcheng.fragment.CartFragment;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import shopserver.State;

/** Job 17: the cart tab. */
public class CartTest extends OrderCase {

    /** A bare screen of the app's kind to hold the cart tab. */
    public static class Host extends BaseActivity {
        /**
         * Every BaseActivity hook is left empty, so the screen draws nothing of its own and only
         * the fragment added in openCart fills it.
         */
        @Override protected void findView() {}
        @Override protected void addView() {}
        @Override protected void getData() {}
        @Override protected void setAdapter() {}
        @Override protected void reGetData() {}
        @Override protected void setListener() {}
        @Override protected void registerReceiver() {}
        @Override protected void startService() {}
        @Override public void onClick(View v) {}
    }

    /**
     * Set by openCart and read by total() and the assertions, so each test calls openCart before
     * using them.
     */
    Host host;
    ListView list;

    /**
     * commitNow attaches the fragment synchronously, so lv_cart can be looked up right after. The
     * wait ends only when the adapter holds exactly the given number of rows for the current
     * pickup point.
     */
    void openCart(int rows) {
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CartFragment()).commitNow();
        list = host.findViewById(R.id.lv_cart);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    /**
     * Searches from the decor view so tv_pay is found wherever the fragment put it.
     */
    String total() {
        return text(host.getWindow().getDecorView(), R.id.tv_pay);
    }

    @Test
    public void selectChangeCountAndSettle() {
        String uid = loggedIn();
        // Sets pickup 501, the storeId that cart() writes, so the seeded rows belong to the shown
        // point.
        pickup();
        String apples = cart(uid, "1001", 2);
        cart(uid, "1002", 1);
        openCart(2);
        assertEquals("红富士苹果", text(row(list, 0), R.id.tv_name));
        assertEquals("2", text(row(list, 0), R.id.tv_count));

        // Only the apple row, quantity 2, is selected: 2 × 6.80 = 13.60.
        click(row(list, 0).findViewById(R.id.iv_select));
        assertEquals("13.60", total());

        // Plus raises the stored quantity to 3, and the total becomes 3 × 6.80 = 20.40. The test
        // waits because the change passes through the server.
        click(row(list, 0).findViewById(R.id.iv_add));
        waitFor(() -> "20.40".equals(total()));
        assertEquals("3", get("carts", apples, "qty"));

        // Select-all adds the pear row, 1 × 4.50: 20.40 + 4.50 = 24.90.
        click(host.findViewById(R.id.ll_all));
        assertEquals("24.90", total());

        click(host.findViewById(R.id.bt_pay2));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("24.90", next.getStringExtra("money"));
        // count is the sum of quantities (3 + 1 = 4), while orderList holds the 2 rows.
        assertEquals(4, next.getIntExtra("count", -1));
        assertEquals(2, ((ArrayList<CartBean.DataListBean>) next.getSerializableExtra("orderList")).size());
    }

    @Test
    public void settleNeedsAChoiceCountStaysAboveZeroAndDeleteRemoves() {
        String uid = loggedIn();
        pickup();
        String pears = cart(uid, "1002", 1);
        String melon = cart(uid, "1003", 1);
        openCart(2);

        // With nothing selected, settle only shows a toast and starts no screen.
        click(host.findViewById(R.id.bt_pay2));
        assertEquals("请选取商品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(host).getNextStartedActivity());

        // Minus at quantity 1 is refused, and both the stored and the shown count stay 1.
        click(row(list, 0).findViewById(R.id.iv_sub));
        waitFor(() -> "商品数量不能少于1件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", get("carts", pears, "qty"));
        assertEquals("1", text(row(list, 0), R.id.tv_count));

        click(row(list, 0).findViewById(R.id.iv_select));
        // tv_right switches the tab to edit mode, which reveals bt_delete; delete then asks for
        // confirmation in a dialog.
        click(host.findViewById(R.id.tv_right));
        assertEquals(View.VISIBLE, host.findViewById(R.id.bt_delete).getVisibility());
        click(host.findViewById(R.id.bt_delete));
        click(dialog().findViewById(R.id.tv_confirm));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(State.table("carts").containsKey(pears));
        assertTrue(State.table("carts").containsKey(melon));
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("麒麟西瓜", text(row(list, 0), R.id.tv_name));
        // The remaining melon row was never selected, so the total drops to 0.00.
        assertEquals("0.00", total());
    }

    @Test
    public void theCartTabOutOfViewShowsWhatTheMineTabAdded() {
        String uid = loggedIn();
        pickup();
        SPUtils.put(RuntimeEnvironment.getApplication(), "city", "合肥市");
        cart(uid, "1002", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XTabLayout tabs = main.findViewById(R.id.xTL_main);
        // Tab index 2 holds the cart list, and index 4 the hot-goods grid used below.
        tabs.getTabAt(2).select();
        ListView cart = main.findViewById(R.id.lv_cart);
        waitFor(() -> cart.getAdapter() != null && cart.getAdapter().getCount() == 1);
        // two tabs away the pager destroys the cart tab's view
        tabs.getTabAt(4).select();
        GridView hot = main.findViewById(R.id.gv_goods);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        // Buying the first hot item adds a second cart row. That row is the apples and comes after
        // the pears row seeded earlier.
        click(hot.getAdapter().getView(0, null, hot).findViewById(R.id.ll_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        tabs.getTabAt(2).select();
        // Returning to the cart tab must reload it, so the list shows both rows.
        waitFor(() -> cart.getAdapter().getCount() == 2);
        assertEquals("红富士苹果", text(row(cart, 1), R.id.tv_name));
    }

    @Test
    public void anotherPickupPointShowsItsOwnCart() {
        String uid = loggedIn();
        pickup();
        cart(uid, "1002", 1);
        // Moving the melon row to store 502 leaves only the pear row at pickup 501, hence
        // openCart(1).
        State.table("carts").get(cart(uid, "1003", 1)).addProperty("storeId", "502");
        openCart(1);
        // what SelectAddressActivity leaves and tells the screens once 包河店 is chosen
        SPUtils.put(RuntimeEnvironment.getApplication(), "pickupID", "502");
        SPUtils.put(RuntimeEnvironment.getApplication(), "pickupName", "包河店");
        Bundle chosen = new Bundle();
        // Request code 1014 marks a pickup choice; on it the fragment reloads for 502 and shows
        // only the melon row.
        chosen.putInt("requestCode", 1014);
        chosen.putString("city", "合肥市");
        chosen.putString("pickupID", "502");
        chosen.putString("pickupName", "包河店");
        EventBus.getDefault().post(chosen);
        waitFor(() -> list.getAdapter().getCount() == 1 && "麒麟西瓜".equals(text(row(list, 0), R.id.tv_name)));
    }
}
