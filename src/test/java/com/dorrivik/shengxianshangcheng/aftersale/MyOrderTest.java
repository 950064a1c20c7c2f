/*
 * Robolectric tests of the order screens. They cover MyOrderActivity's tabs, OrderDetailActivity
 * and the pickup tab of MainActivity. The tabs as the tests use them are 0 all, 1 unpaid, 2
 * pickup, 3 delivery and 4 to comment. Each test creates orders through the helpers, opens a
 * screen and waits for its list to load. It then checks the rows, the intents the buttons start
 * and the stored order states. Reloads come from an EventBus Bundle carrying requestCode 1019,
 * from pull-down and push-up gestures, and from recreating or reopening the screen.
 */
package com.dorrivik.shengxianshangcheng.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.CommentActivity;
import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.dorrivik.shengxianshangcheng.activity.MyOrderActivity;
import com.dorrivik.shengxianshangcheng.activity.OrderDetailActivity;
import com.dorrivik.shengxianshangcheng.activity.PayActivity;
import com.dorrivik.shengxianshangcheng.adapter.BaseFragmentPagerAdapter;
import com.dorrivik.shengxianshangcheng.bean.OrderBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Jobs 21-23: my orders by state, cancel / delete / pay entries, order detail, the pickup tab. */
public class MyOrderTest extends AfterSaleCase {

    /**
     * Both fields are overwritten by each open(), so after several opens they hold the last screen
     * only.
     */
    MyOrderActivity activity;
    ActivityController<MyOrderActivity> controller;

    /** MyOrderActivity opened on the tab; answers that tab's list once it has loaded. */
    ListView open(int orderType) {
        // The tab index goes in as the orderType extra, and the pager must start on that same
        // page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("orderType", orderType);
        controller = Robolectric.buildActivity(MyOrderActivity.class, intent).setup();
        activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vp_order);
        assertEquals(orderType, pager.getCurrentItem());
        // The tab's fragment is taken from the pager adapter by index, and its view is read
        // directly, so the page must already exist after setup().
        View page = ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(orderType).getView();
        ListView list = page.findViewById(R.id.lv_order);
        // Loading ends either with an adapter or with the no-data view showing. On an empty tab
        // the returned list therefore has no adapter.
        waitFor(() -> list.getAdapter() != null || page.findViewById(R.id.tv_noData).getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void unpaidOrderIsPaidCancelledAndDeletedFromTheList() {
        String uid = loggedIn();
        String orderId = order(uid, "2", false);
        ListView list = open(1);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("待付款", text(row, R.id.tv_state));
        // Two of product 1001 total ¥13.60, the amount every order made by order() carries in
        // these tests.
        assertEquals("¥13.60", text(row, R.id.tv_price));

        // Pay only starts PayActivity with the order id, the amount without the ¥ sign and isSet
        // "1". The order stays unpaid, which lets the same row be cancelled next.
        click(row.findViewById(R.id.bt_pay));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("orderID"));
        assertEquals("13.60", pay.getStringExtra("money"));
        assertEquals("1", pay.getStringExtra("isSet"));

        // Cancelling stores state "8", and the row redraws as cancelled with its pay button gone.
        // The row is fetched again because the list rebuilds its views.
        click(row.findViewById(R.id.bt_cancel));
        confirm();
        waitFor(() -> ShadowToast.showedToast("取消成功"));
        assertEquals("8", state(orderId));
        row = row(list, 0);
        assertEquals("已取消", text(row, R.id.tv_state));
        assertEquals(View.GONE, row.findViewById(R.id.bt_pay).getVisibility());

        // Delete removes the order from the stored table, not just from the list.
        click(row.findViewById(R.id.bt_delete));
        confirm();
        waitFor(() -> ShadowToast.showedToast("删除成功"));
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(State.table("orders").containsKey(orderId));
    }

    @Test
    public void aReloadAfterPayShowsTheNewRowsAndARowCancelsItsOwnOrder() {
        String uid = loggedIn();
        order(uid, "2", false);
        order(uid, "2", false);
        order(uid, "2", false);
        ListView list = open(1);
        assertEquals(3, list.getAdapter().getCount());
        // The first listed order is paid behind the screen's back. The posted Bundle with
        // requestCode 1019 makes the tab reload, so the unpaid tab drops from 3 rows to 2.
        pay(uid, ((OrderBean.DataListBean) list.getAdapter().getItem(0)).getOrderId());
        Bundle paid = new Bundle();
        paid.putInt("requestCode", 1019);
        EventBus.getDefault().post(paid);
        waitFor(() -> list.getAdapter().getCount() == 2);
        String second = ((OrderBean.DataListBean) list.getAdapter().getItem(1)).getOrderId();
        assertEquals("待付款", text(row(list, 0), R.id.tv_state));
        assertEquals("1", state(second));

        // Row 1 must cancel the order read from the adapter at index 1, checked through that
        // order's stored state.
        click(row(list, 1).findViewById(R.id.bt_cancel));
        confirm();
        waitFor(() -> ShadowToast.showedToast("取消成功"));
        assertEquals("8", state(second));
        assertEquals("已取消", text(row(list, 1), R.id.tv_state));
    }

    @Test
    public void aRecreatedScreenStillListsTheOrdersOfItsTab() {
        String uid = loggedIn();
        order(uid, "2", false);
        order(uid, "2", true);
        open(1);
        // After recreate, instantiateItem returns the pager's fragment for page 1, and its list
        // must again hold only the one unpaid order of the two.
        controller.recreate();
        ViewPager pager = controller.get().findViewById(R.id.vp_order);
        ListView list = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.lv_order);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("待付款", text(row(list, 0), R.id.tv_state));
    }

    @Test
    public void aFailedLoadMoreLoadsThatPageNext() {
        String uid = loggedIn();
        // Ten copies plus the original make 11 unpaid orders, and the first page shows 10.
        copies(order(uid, "2", false), 10);
        ListView list = open(1);
        assertEquals(10, list.getAdapter().getCount());
        // After one load-more fails, the next push-up must still fetch that same page, bringing
        // the count to 11.
        failedPushUp(list, uid);
        pushUp(list);
        waitFor(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void aReloadThatFindsNoOrderClearsTheRows() {
        String uid = loggedIn();
        String orderId = order(uid, "2", false);
        ListView list = open(1);
        assertEquals(1, list.getAdapter().getCount());
        pay(uid, orderId);
        Bundle paid = new Bundle();
        paid.putInt("requestCode", 1019);
        EventBus.getDefault().post(paid);
        // With the only unpaid order paid, the reload finds nothing. The old row must be cleared
        // and the empty-tab toast shown.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(ShadowToast.showedToast("暂无待付款订单"));
    }

    @Test
    public void cancelledOrderLeavesTheUnpaidTab() {
        String uid = loggedIn();
        String orderId = order(uid, "2", false);
        ListView list = open(1);
        click(row(list, 0).findViewById(R.id.bt_cancel));
        confirm();
        waitFor(() -> "8".equals(state(orderId)));

        // Reopening the unpaid tab finds no order, so no adapter is set; tab 0 still lists the
        // cancelled order.
        list = open(1);
        assertEquals(null, list.getAdapter());
        assertEquals(1, open(0).getAdapter().getCount());
    }

    @Test
    public void eachTabListsTheOrdersOfItsState() {
        String uid = loggedIn();
        // The four orders are an unpaid pickup, a paid pickup, a paid delivery, and a paid pickup
        // handed over to state "4".
        String unpaid = order(uid, "2", false);
        String pickup = order(uid, "2", true);
        String delivery = order(uid, "1", true);
        String done = order(uid, "2", true);
        handedOver(done);

        // Tab 0 lists all four orders, while tabs 2, 3 and 4 each list only the one matching
        // order.
        assertEquals(4, open(0).getAdapter().getCount());
        ListView list = open(2);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(pickup, ((OrderBean.DataListBean) list.getAdapter().getItem(0)).getOrderId());
        assertEquals("待取货", text(row(list, 0), R.id.tv_state));
        list = open(3);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("待送货", text(row(list, 0), R.id.tv_state));

        list = open(4);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("待评价", text(row, R.id.tv_state));
        // The comment button passes the order id and the pickup store's name. A click on the row
        // body (ll_order) opens the order detail instead.
        click(row.findViewById(R.id.bt_comment));
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(done, comment.getStringExtra("orderID"));
        assertEquals("政务区店", comment.getStringExtra("pickupName"));

        click(row.findViewById(R.id.ll_order));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(done, detail.getStringExtra("orderID"));
        // In storage the unpaid order stays "1", and the paid delivery order is "9".
        assertEquals("1", state(unpaid));
        assertEquals("9", state(delivery));
    }

    @Test
    public void orderDetailShowsThePaidOrderAndSendsToThePickupTab() {
        String uid = loggedIn();
        String orderId = order(uid, "2", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderID", orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The detail loads asynchronously, so the other fields are checked only after the state
        // text has appeared.
        waitFor(() -> "待取货".equals(text(root, R.id.tv_state)));
        assertEquals(orderId, text(root, R.id.tv_orderNum));
        assertEquals("政务区店", text(root, R.id.tv_name));
        assertEquals("13.60", text(root, R.id.tv_pay));
        assertEquals("余额", text(root, R.id.tv_payType));
        assertEquals("2025-06-01 09:00-10:00", text(root, R.id.tv_get));
        ListView goods = detail.findViewById(R.id.lv_goods);
        assertEquals("红富士苹果", text(row(goods, 0), R.id.tv_name));
        // A paid order hides the pay bar, and bt_submit leads back to MainActivity.
        assertEquals(View.GONE, root.findViewById(R.id.ll_pay).getVisibility());

        click(root.findViewById(R.id.bt_submit));
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderDetailOfAnUnpaidOrderOffersPay() {
        String uid = loggedIn();
        String orderId = order(uid, "2", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderID", orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> "待付款".equals(text(root, R.id.tv_state)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_pay).getVisibility());
        click(root.findViewById(R.id.bt_pay));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("orderID"));
        // From the detail screen, PayActivity is checked for payForType 3, whereas the list row's
        // pay was checked for the isSet and money extras.
        assertEquals(3, pay.getIntExtra("payForType", 0));
    }

    /** The list of the pickup tab of a new MainActivity, once it has loaded. */
    ListView pickupTab() {
        // The pickup tab is index 3 of the main tab bar. lv_get exists only once that tab's page
        // is built, so both the view and its adapter are waited for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((com.androidkun.xtablayout.XTabLayout) main.findViewById(R.id.xTL_main)).getTabAt(3).select();
        waitFor(() -> main.findViewById(R.id.lv_get) != null
                && ((ListView) main.findViewById(R.id.lv_get)).getAdapter() != null);
        return main.findViewById(R.id.lv_get);
    }

    @Test
    public void aRefreshOfThePickupTabShowsANewlyPaidOrder() {
        String uid = loggedIn();
        order(uid, "2", true);
        String later = order(uid, "2", false);
        ListView list = pickupTab();
        assertEquals(1, list.getAdapter().getCount());
        // Paying the later order and then pulling down must bring it in as row 0, above the order
        // paid earlier.
        pay(uid, later);
        pullDown(list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(later, text(row(list, 0), R.id.tv_orderNum));
    }

    @Test
    public void aFailedLoadMoreOfThePickupTabLoadsThatPageNext() {
        String uid = loggedIn();
        // The same case as the unpaid tab, but with paid pickup orders: 11 are stored and 10
        // appear on the first page.
        copies(order(uid, "2", true), 10);
        ListView list = pickupTab();
        assertEquals(10, list.getAdapter().getCount());
        failedPushUp(list, uid);
        pushUp(list);
        waitFor(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void pickupTabListsOnlyPaidPickupOrders() {
        String uid = loggedIn();
        // Only the paid pickup order belongs on this tab; the unpaid order and the paid delivery
        // order must be left out.
        order(uid, "2", false);
        order(uid, "1", true);
        String pickup = order(uid, "2", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.androidkun.xtablayout.XTabLayout tabs = main.findViewById(R.id.xTL_main);
        tabs.getTabAt(3).select();
        // The main looper is idled so that work posted by the tab switch runs before the wait
        // starts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitFor(() -> main.findViewById(R.id.lv_get) != null
                && ((ListView) main.findViewById(R.id.lv_get)).getAdapter() != null);
        ListView list = main.findViewById(R.id.lv_get);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals(pickup, text(row, R.id.tv_orderNum));
        assertEquals("政务区店", text(row, R.id.tv_name));
        // The stored qrCode path ends with the order id plus ".png", so each pickup order has its
        // own code image.
        assertTrue(State.table("orders").get(pickup).get("qrCode").getAsString().endsWith(pickup + ".png"));
    }
}
