/*
 * Books merchant services on MerchantActivity, pays for them through OrderMerchantActivity and
 * PayActivity, and manages them in the OrderMerchantHistoryActivity tabs. Along the way it checks
 * the merchantOrders, users and messages tables in State. merchant builds the launch intent, and
 * book(activity) taps the first row's order button and returns whatever activity that starts. The
 * no-argument book also sets a pickup point first, so a booking exists before a test opens the
 * order or history screens. inDialog, find and findWheel search the showing dialog's view tree.
 * history opens a history screen and returns one tab's page view.
 */
package com.dorrivik.shengxianshangcheng.service.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.contrarywind.view.WheelView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.activity.LoginActivity;
import com.dorrivik.shengxianshangcheng.activity.MerchantActivity;
import com.dorrivik.shengxianshangcheng.activity.OrderMerchantActivity;
import com.dorrivik.shengxianshangcheng.activity.OrderMerchantHistoryActivity;
import com.dorrivik.shengxianshangcheng.activity.PayActivity;
import com.dorrivik.shengxianshangcheng.adapter.BaseFragmentPagerAdapter;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicReference;

import shopserver.State;

/** Jobs 36-38: merchant services, booking, paying and the booking history. */
public class MerchantTest extends ShopTestCase {

    void waitForToast(String text) {
        // showedToast matches any toast shown so far in the test, not only the latest, so a later
        // toast cannot hide it.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    static View find(View view, int id, String text) {
        // Matches when the id is 0 or equal, and the text is null or equal to a TextView's text;
        // both parts must hold, so passing 0 and null matches the first view searched.
        if ((id == 0 || view.getId() == id) && (text == null || view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of the showing dialog (popup or picker) that has the id or text. */
    View inDialog(int id, String text) {
        // A lambda cannot assign a local variable, so the reference carries the view found by the
        // last poll out of waitFor.
        AtomicReference<View> view = new AtomicReference<>();
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Each poll looks again at the latest dialog, so a dialog shown after the call is
            // still found, and a dismissed one yields null.
            view.set(dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), id, text) : null);
            return view.get() != null;
        });
        return view.get();
    }

    static Intent merchant(int merchantType) {
        // In the tests below, type 0 produces swim orders and type 1 produces therapy orders.
        return new Intent(RuntimeEnvironment.getApplication(), MerchantActivity.class).putExtra("merchantType", merchantType);
    }

    /** Books the first swim item on MerchantActivity; returns the intent it starts. */
    Intent book(MerchantActivity activity) {
        ListView list = activity.findViewById(R.id.lv_merchant);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Taps the order button inside row 0, not the row itself.
        click(row(list, 0).findViewById(R.id.ll_order));
        // Waits for any started activity, which is the order screen or, when logged out, the login
        // screen.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    Intent book() {
        // Without a pickup point the order tap only toasts, as bookingNeedsLoginAndPickupPoint
        // shows.
        SPUtils.put(RuntimeEnvironment.getApplication(), "pickupID", "1");
        return book(Robolectric.buildActivity(MerchantActivity.class, merchant(0)).setup().get());
    }

    static JsonObject onlyOrder() {
        // Asserts a single order first, so a booking that created none or several fails here and
        // not on a later field.
        assertEquals(1, State.table("merchantOrders").size());
        return State.table("merchantOrders").values().iterator().next();
    }

    /** Picks a time on OrderMerchantActivity: a year ahead when later, else the picker's start (now). */
    void pickTime(Activity activity, boolean later) {
        click(activity.findViewById(R.id.ll_time));
        // Opens the time picker and finds its confirm button by its text.
        View confirm = inDialog(0, "确定");
        if (later) {
            ((WheelView) findWheel(confirm.getRootView())).setCurrentItem(1); // the year wheel
        }
        // Without the wheel change, the confirm button keeps the picker's start time.
        click(confirm);
    }

    static View findWheel(View view) {
        if (view instanceof WheelView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void swimItemsListAndBookingCreatesAnOrder() {
        String uid = loggedIn();
        // Pickup point 7 is set so the test can check that it is copied into the order.
        SPUtils.put(RuntimeEnvironment.getApplication(), "pickupID", "7");
        MerchantActivity activity = Robolectric.buildActivity(MerchantActivity.class, merchant(0)).setup().get();
        assertEquals("商务服务", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_merchant);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("恒温泳池单次体验", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        Intent next = book(activity);
        assertEquals(OrderMerchantActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = onlyOrder();
        assertEquals(uid, order.get("uid").getAsString());
        assertEquals("swim", order.get("kind").getAsString());
        assertEquals("1", order.get("item").getAsString());
        assertEquals("7", order.get("pickupId").getAsString());
        // The order is stored in state 0, unpaid, before the order screen opens; 50.00 is the
        // price passed to that screen.
        assertEquals("0", order.get("state").getAsString());
        assertEquals("50.00", next.getStringExtra("merchantPrice"));
    }

    @Test
    public void therapyBookingChargesVipPrice() {
        String uid = loggedIn();
        // VIP status ending tomorrow is still active, so the order screen should charge 98.00
        // against the 128.00 order price.
        State.table("users").get(uid).addProperty("isVip", "1");
        State.table("users").get(uid).addProperty("vipEndDate", LocalDate.now().plusDays(1).toString());
        SPUtils.put(RuntimeEnvironment.getApplication(), "pickupID", "7");
        MerchantActivity activity = Robolectric.buildActivity(MerchantActivity.class, merchant(1)).setup().get();
        assertEquals("中医养生", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        OrderMerchantActivity order = Robolectric.buildActivity(OrderMerchantActivity.class, book(activity)).setup().get();
        assertEquals("therapy", onlyOrder().get("kind").getAsString());
        assertEquals("98.00", ((TextView) order.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals("128.00", ((TextView) order.findViewById(R.id.tv_orderPrice)).getText().toString());
    }

    @Test
    public void bookingNeedsLoginAndPickupPoint() {
        MerchantActivity activity = Robolectric.buildActivity(MerchantActivity.class, merchant(0)).setup().get();
        // Logged out, the tap starts LoginActivity and stores no order.
        Intent login = book(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(State.table("merchantOrders").isEmpty());

        loggedIn();
        MerchantActivity again = Robolectric.buildActivity(MerchantActivity.class, merchant(0)).setup().get();
        ListView list = again.findViewById(R.id.lv_merchant);
        waitFor(() -> list.getAdapter() != null);
        click(row(list, 0).findViewById(R.id.ll_order));
        // Logged in but with no pickup point, the tap only toasts: nothing is started and nothing
        // is stored.
        waitForToast("请先选择提货点");
        assertNull(shadowOf(again).peekNextStartedActivity());
        assertTrue(State.table("merchantOrders").isEmpty());
    }

    @Test
    public void orderGetsArriveTimeAndIsPaidFromBalance() {
        String uid = loggedIn();
        // A balance of 100 minus the 50.00 price should leave 50.
        State.table("users").get(uid).addProperty("balance", 100.0);
        OrderMerchantActivity activity = Robolectric.buildActivity(OrderMerchantActivity.class, book()).setup().get();
        JsonObject order = onlyOrder();
        assertEquals(order.get("orderId").getAsString(), ((TextView) activity.findViewById(R.id.tv_orderNum)).getText().toString());
        assertEquals("待付款", ((TextView) activity.findViewById(R.id.tv_orderState)).getText().toString());
        assertEquals("50.00", ((TextView) activity.findViewById(R.id.tv_pay)).getText().toString());
        // Pay stays disabled until a time is chosen.
        assertFalse("no time yet", activity.findViewById(R.id.bt_pay).isEnabled());
        // The picker starts at the current time, which is rejected as earlier than the booking, so
        // pay stays disabled.
        pickTime(activity, false);
        assertEquals("服务时间不可早于预约时间", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.bt_pay).isEnabled());
        pickTime(activity, true);
        String time = ((TextView) activity.findViewById(R.id.tv_time)).getText().toString();
        // Tapping pay stores the chosen time as arriveTime and starts PayActivity with payForType
        // 2.
        click(activity.findViewById(R.id.bt_pay));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2, pay.getIntExtra("payForType", -1));
        assertEquals(time, order.get("arriveTime").getAsString());

        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        // Chooses balance, submits, then enters the password and confirms in the dialog.
        click(payActivity.findViewById(R.id.ll_balance));
        click(payActivity.findViewById(R.id.bt_submit));
        ((EditText) inDialog(R.id.et_password, null)).setText("123456");
        click(inDialog(R.id.tv_confirm, null));
        // Polls the same JsonObject taken from State earlier, so this passes only if the record is
        // updated in place.
        waitFor(() -> "1".equals(order.get("state").getAsString()));
        assertEquals(50.0, State.table("users").get(uid).get("balance").getAsDouble(), 0.001);
        boolean told = false;
        for (JsonObject msg : State.table("messages").values()) {
            // At least one message for this user must carry the payment-success title.
            told |= uid.equals(msg.get("uid").getAsString()) && "预约支付成功".equals(msg.get("title").getAsString());
        }
        assertTrue(told);
    }

    @Test
    public void cancelledOrderCannotGetArriveTime() {
        loggedIn();
        OrderMerchantActivity activity = Robolectric.buildActivity(OrderMerchantActivity.class, book()).setup().get();
        // Cancels the order directly in State after the screen has opened, so the screen still
        // offers payment.
        onlyOrder().addProperty("state", "3");
        pickTime(activity, true);
        click(activity.findViewById(R.id.bt_pay));
        waitForToast("该预约已支付或已取消");
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // The refused tap leaves arriveTime empty.
        assertEquals("", onlyOrder().get("arriveTime").getAsString());
    }

    /** The page of the history screen's tab (lv_order, tv_noData). */
    View history(int orderType, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderMerchantHistoryActivity.class)
                .putExtra("merchantType", 0).putExtra("orderType", orderType);
        OrderMerchantHistoryActivity activity = Robolectric.buildActivity(OrderMerchantHistoryActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_order);
        // Running the main looper lets the pager create its fragments and their views before the
        // tab's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    @Test
    public void historyCancelsUnpaidOrderAndDeletesIt() {
        loggedIn();
        book();
        ListView unpaid = history(1, 1).findViewById(R.id.lv_order);
        waitFor(() -> unpaid.getAdapter() != null);
        assertEquals(1, unpaid.getAdapter().getCount());
        View row = row(unpaid, 0);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // An unpaid row hides delete and offers cancel.
        assertEquals(View.GONE, row.findViewById(R.id.bt_delete).getVisibility());
        click(row.findViewById(R.id.bt_cancel));
        click(inDialog(R.id.tv_confirm, null));
        waitForToast("订单已取消");
        assertEquals("3", onlyOrder().get("state").getAsString());
        // After cancelling, the same row now reads as cancelled.
        assertEquals("已取消", ((TextView) row(unpaid, 0).findViewById(R.id.tv_state)).getText().toString());

        // cancelled: gone from the unpaid tab, in the all tab with a delete button
        View unpaidAgain = history(1, 1);
        waitFor(() -> unpaidAgain.findViewById(R.id.tv_noData).getVisibility() == View.VISIBLE);
        // On an empty tab the no-data text is shown and the adapter is never set.
        assertNull(((ListView) unpaidAgain.findViewById(R.id.lv_order)).getAdapter());
        ListView all = history(0, 0).findViewById(R.id.lv_order);
        waitFor(() -> all.getAdapter() != null);
        View cancelled = row(all, 0);
        // The cancelled order in the all tab hides pay and offers delete, which removes both the
        // record and the row.
        assertEquals(View.GONE, cancelled.findViewById(R.id.bt_pay).getVisibility());
        click(cancelled.findViewById(R.id.bt_delete));
        click(inDialog(R.id.tv_confirm, null));
        waitForToast("订单已删除");
        assertTrue(State.table("merchantOrders").isEmpty());
        assertEquals(0, all.getAdapter().getCount());
    }

    @Test
    public void aRecreatedHistoryStillListsTheOrdersOfItsTab() {
        loggedIn();
        book();
        // Adds a cancelled copy, so the unpaid tab must filter two orders down to one.
        JsonObject cancelled = onlyOrder().deepCopy();
        cancelled.addProperty("orderId", "cancelled");
        cancelled.addProperty("state", "3");
        State.table("merchantOrders").put("cancelled", cancelled);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderMerchantHistoryActivity.class)
                .putExtra("merchantType", 0).putExtra("orderType", 1);
        ActivityController<OrderMerchantHistoryActivity> controller = Robolectric.buildActivity(OrderMerchantHistoryActivity.class, intent).setup();
        // Recreating destroys and rebuilds the activity, then the fragment the pager holds for tab
        // 1 is read.
        controller.recreate();
        ViewPager pager = controller.get().findViewById(R.id.vp_order);
        ListView unpaid = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.lv_order);
        waitFor(() -> unpaid.getAdapter() != null);
        assertEquals(1, unpaid.getAdapter().getCount());
        assertEquals("待付款", ((TextView) row(unpaid, 0).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void aFailedLoadMoreOfTheHistoryLoadsThatPageNext() {
        String uid = loggedIn();
        book();
        JsonObject order = onlyOrder();
        // Ten copies plus the original make 11 orders, and the first page shows 10 of them.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = order.deepCopy();
            copy.addProperty("orderId", "copy" + i);
            State.table("merchantOrders").put("copy" + i, copy);
        }
        View page = history(0, 0);
        ListView all = page.findViewById(R.id.lv_order);
        waitFor(() -> all.getAdapter() != null);
        assertEquals(10, all.getAdapter().getCount());
        // A failed load-more followed by a working one must bring the count to 11, so the failed
        // page is loaded next, not skipped.
        failedPushUp(page.findViewById(R.id.xRV_refresh), uid);
        pushUp(page.findViewById(R.id.xRV_refresh));
        waitFor(() -> all.getAdapter().getCount() == 11);
    }

    @Test
    public void aRefreshOfTheHistoryShowsTheOrdersAsTheyAreNow() {
        loggedIn();
        book();
        View page = history(1, 1);
        ListView unpaid = page.findViewById(R.id.lv_order);
        waitFor(() -> unpaid.getAdapter() != null);
        // The copy is taken before the original is marked paid, so it stays unpaid for the second
        // refresh.
        JsonObject other = onlyOrder().deepCopy();
        onlyOrder().addProperty("state", "1");
        // After a refresh the paid order leaves the unpaid tab, which then shows the no-data text.
        pullDown(page.findViewById(R.id.xRV_refresh));
        waitFor(() -> unpaid.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_noData).getVisibility());

        other.addProperty("orderId", "other");
        State.table("merchantOrders").put("other", other);
        pullDown(page.findViewById(R.id.xRV_refresh));
        waitFor(() -> unpaid.getAdapter().getCount() == 1);
    }


}
