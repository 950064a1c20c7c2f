/*
 * Tests the wallet screens. These cover the balance and creation of a recharge order, and the
 * balance log grouped by month on the all, income and expense pages. The log can be narrowed to a
 * picked month, still lists after a recreate, and loads more after a failed load. Log rows come
 * from MineCase.log. Events that PayActivity or the month picker would send are posted straight to
 * EventBus. Pages are read with MineCase.page, or CouponTest.shown once the screen is recreated.
 */
package com.dorrivik.shengxianshangcheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.ChargeActivity;
import com.dorrivik.shengxianshangcheng.activity.MyWalletActivity;
import com.dorrivik.shengxianshangcheng.activity.MyWalletHistoryActivity;
import com.dorrivik.shengxianshangcheng.activity.PayActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Job 28: wallet, balance log and recharge. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WalletTest extends MineCase {

    @Test
    public void walletShowsTheBalanceAndChargeMakesAnOrderToPay() {
        String uid = loggedIn();
        user(uid).addProperty("balance", 12.5);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // 12.5 is expected to show with two decimals.
        waitFor(() -> "12.50".equals(text(root(wallet), R.id.tv_money)));
        assertEquals("修改支付密码", text(root(wallet), R.id.tv_password));
        click(wallet.findViewById(R.id.ll_charge));
        assertEquals(ChargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // Four charge options; the second is 100 with 10 extra.
        waitFor(() -> count(root(charge), R.id.gv_charge) == 4);
        assertEquals("100元", text(row(root(charge), R.id.gv_charge, 1), R.id.tv_price));
        assertEquals("送10元", text(row(root(charge), R.id.gv_charge, 1), R.id.tv_gift));
        // Submit stays disabled until an option is picked; the click below picks position 1, id 1.
        assertFalse(charge.findViewById(R.id.bt_submit).isEnabled());
        GridView grid = charge.findViewById(R.id.gv_charge);
        grid.performItemClick(row(root(charge), R.id.gv_charge, 1), 1, 1);
        click(charge.findViewById(R.id.bt_submit));
        // peek rather than get, so the intent stays for the next line.
        waitFor(() -> shadowOf(charge).peekNextStartedActivity() != null);

        Intent pay = shadowOf(charge).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(5, pay.getIntExtra("payForType", -1));
        assertEquals("100", pay.getStringExtra("money"));
        // 100 paid plus 10 extra gives the 110.0 to credit.
        assertEquals("110.0", pay.getStringExtra("chargeBalance"));
        JsonObject order = State.table("rechargeOrders").get(pay.getStringExtra("orderID"));
        assertEquals(uid, order.get("uid").getAsString());
        assertEquals("0", order.get("state").getAsString());
        // Only an unpaid order exists, so the balance stays 12.5.
        assertEquals(12.5, user(uid).get("balance").getAsDouble(), 0.001);

        // the paid recharge, as PayActivity tells the wallet
        Bundle paid = new Bundle();
        // Request code 1004 tells the wallet how much to credit.
        paid.putInt("requestCode", 1004);
        paid.putString("chargeBalance", "110.0");
        EventBus.getDefault().post(paid);
        // 12.5 + 110 = 122.5, shown without padding to two decimals.
        assertEquals("122.5", text(root(wallet), R.id.tv_money));
        // A second post credits again, 122.5 + 110 = 232.5, so each post counts.
        EventBus.getDefault().post(paid);
        assertEquals("232.5", text(root(wallet), R.id.tv_money));
    }

    @Test
    public void balanceLogIsListedByMonthAndFilteredByType() {
        String uid = loggedIn();
        // Type "1" is income shown with "+", type "0" an expense shown with "-".
        log(uid, "1", "110.00", "账户充值", "2024-05-03 10:00:00");
        log(uid, "0", "30.00", "订单支付", "2024-05-04 12:00:00");
        log(uid, "0", "99.00", "开通VIP", "2024-06-01 09:00:00");
        MyWalletHistoryActivity activity = Robolectric.buildActivity(MyWalletHistoryActivity.class).setup().get();

        View all = page(activity, R.id.vp_wallet, 0);
        // Two months in the log give two group rows, newest first.
        waitFor(() -> count(all, R.id.lv_wallet) == 2);
        View june = row(all, R.id.lv_wallet, 0);
        assertEquals("2024-06", text(june, R.id.tv_letter));
        assertEquals(1, count(june, R.id.lv_content));
        View may = row(all, R.id.lv_wallet, 1);
        assertEquals("2024-05", text(may, R.id.tv_letter));
        assertEquals(2, count(may, R.id.lv_content));
        // Within May the later entry leads, so the order payment comes before the recharge.
        assertEquals("订单支付", text(row(may, R.id.lv_content, 0), R.id.tv_title));
        assertEquals("-30.00", text(row(may, R.id.lv_content, 0), R.id.tv_money));
        assertEquals("+110.00", text(row(may, R.id.lv_content, 1), R.id.tv_money));

        View income = page(activity, R.id.vp_wallet, 1);
        // Only May holds income.
        waitFor(() -> count(income, R.id.lv_wallet) == 1);
        assertEquals(1, count(row(income, R.id.lv_wallet, 0), R.id.lv_content));
        assertEquals("账户充值", text(row(row(income, R.id.lv_wallet, 0), R.id.lv_content, 0), R.id.tv_title));

        View expense = page(activity, R.id.vp_wallet, 2);
        // Expense spans June and May, with June's VIP entry first.
        waitFor(() -> count(expense, R.id.lv_wallet) == 2);
        assertEquals("开通VIP", text(row(row(expense, R.id.lv_wallet, 0), R.id.lv_content, 0), R.id.tv_title));

        // a month picked in the search picker: no expense in April
        Bundle april = new Bundle();
        // Request code 1017 with walletType 2 aims the month filter at the expense page, index 2.
        april.putInt("requestCode", 1017);
        april.putInt("walletType", 2);
        april.putString("date", "2024-04");
        EventBus.getDefault().post(april);
        waitFor(() -> ShadowToast.showedToast("暂无支出明细记录"));
        assertEquals(View.VISIBLE, expense.findViewById(R.id.tv_noData).getVisibility());
        assertEquals(0, count(expense, R.id.lv_wallet));
        // The income page is untouched by a filter for the expense page.
        assertTrue(count(income, R.id.lv_wallet) == 1);

        // then May: its expense is listed again
        Bundle inMay = new Bundle();
        inMay.putInt("requestCode", 1017);
        inMay.putInt("walletType", 2);
        inMay.putString("date", "2024-05");
        EventBus.getDefault().post(inMay);
        // Filtering to May leaves just the order payment.
        waitFor(() -> count(expense, R.id.lv_wallet) == 1);
        assertEquals("订单支付", text(row(row(expense, R.id.lv_wallet, 0), R.id.lv_content, 0), R.id.tv_title));
    }

    @Test
    public void aRecreatedScreenStillListsTheLogOfItsTabs() {
        String uid = loggedIn();
        log(uid, "1", "110.00", "账户充值", "2024-05-03 10:00:00");
        // Income in May and expense in June, so the income page holds one month group.
        log(uid, "0", "30.00", "订单支付", "2024-06-04 12:00:00");
        ActivityController<MyWalletHistoryActivity> controller = Robolectric.buildActivity(MyWalletHistoryActivity.class).setup();
        controller.recreate();
        // Read through shown() because the activity was recreated.
        View income = CouponTest.shown(controller.get(), R.id.vp_wallet, 1);
        waitFor(() -> count(income, R.id.lv_wallet) == 1);
        assertEquals("账户充值", text(row(row(income, R.id.lv_wallet, 0), R.id.lv_content, 0), R.id.tv_title));
    }

    @Test
    public void aFailedLoadMoreLoadsThatPageNext() {
        String uid = loggedIn();
        // Eleven income entries on 1 to 11 May, one more than a page of ten.
        for (int i = 1; i <= 11; i++) {
            log(uid, "1", "10.00", "账户充值", String.format("2024-05-%02d 10:00:00", i));
        }
        View all = page(Robolectric.buildActivity(MyWalletHistoryActivity.class).setup().get(), R.id.vp_wallet, 0);
        waitFor(() -> count(all, R.id.lv_wallet) == 1);
        assertEquals(10, count(row(all, R.id.lv_wallet, 0), R.id.lv_content));
        // After a failed load-more, the next push-up should bring the one entry left. The test
        // expects it as a second group row holding one entry, not merged into the first May group.
        failedPushUp(all.findViewById(R.id.xRV_refresh), uid);
        pushUp(all.findViewById(R.id.xRV_refresh));
        waitFor(() -> count(all, R.id.lv_wallet) == 2);
        assertEquals(1, count(row(all, R.id.lv_wallet, 1), R.id.lv_content));
    }
}
