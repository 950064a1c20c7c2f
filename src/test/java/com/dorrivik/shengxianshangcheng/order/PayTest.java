/*
 * Tests PayActivity for a seeded unpaid self-pickup order of 30.00. unpaid() must run first: it
 * sets the user's balance and stores the order id in orderId, which pay() and the assertions read.
 * pay() starts the screen with the extras the order screen sends, and payByBalance() walks the
 * balance path through the password popup. The third-party path fails unless PaidBCPay is
 * installed as a Robolectric shadow for BCPay. Other tests cover the password check inside the
 * app, the order detail screen after payment and the payment result screen.
 */
package com.dorrivik.shengxianshangcheng.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.MyOrderActivity;
import com.dorrivik.shengxianshangcheng.activity.OrderDetailActivity;
import com.dorrivik.shengxianshangcheng.activity.PayActivity;
import com.dorrivik.shengxianshangcheng.activity.PaySuccessActivity;
import com.dorrivik.shengxianshangcheng.activity.SetPayPasswordActivity;
import com.dorrivik.shengxianshangcheng.util.MD5Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import cn.beecloud.BCPay;
import cn.beecloud.entity.BCPayResult;
import shopserver.State;

/** Job 20: pay an order from the balance with the pay password, or through the billing stand-in. */
public class PayTest extends OrderCase {

    /**
     * Written by unpaid() and read by pay() and every state check.
     */
    String orderId;

    /** An unpaid self-pickup order of 30.00 and a user with the given balance. */
    String unpaid(double balance) {
        String uid = loggedIn();
        // Stored as a number so balance() can read it back as a double.
        State.table("users").get(uid).addProperty("balance", balance);
        orderId = State.newId();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("uid", uid);
        order.addProperty("state", "1");
        order.addProperty("sendtype", "2");
        // The amount matches the "30.00" extra pay() sends and the ¥30.00 the popup must show.
        order.addProperty("amount", "30.00");
        order.add("products", new JsonArray());
        State.table("orders").put(orderId, order);
        return uid;
    }

    /**
     * isSet "1" means a pay password exists and "0" means none. With payPassword null the password
     * is checked by the server, while a given hash is compared inside the app before any request.
     */
    PayActivity pay(String isSet, String payPassword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderID", orderId).putExtra("payForType", 3).putExtra("money", "30.00")
                .putExtra("isSet", isSet).putExtra("payPassword", payPassword);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /** Balance pay: submit, type the password in the popup, confirm. */
    void payByBalance(PayActivity activity, String password) {
        // Balance must be chosen before submit, which then opens the password popup showing the
        // amount.
        click(activity.findViewById(R.id.ll_balance));
        click(activity.findViewById(R.id.bt_submit));
        View popup = dialog();
        assertEquals("¥30.00", text(popup, R.id.tv_money));
        ((EditText) popup.findViewById(R.id.et_password)).setText(password);
        click(popup.findViewById(R.id.tv_confirm));
    }

    double balance(String uid) {
        return State.table("users").get(uid).get("balance").getAsDouble();
    }

    @Test
    public void balancePayChecksThePayPasswordThenPays() {
        String uid = unpaid(100);
        PayActivity activity = pay("1", null);
        assertEquals("30.00", text(activity.getWindow().getDecorView(), R.id.tv_money));

        // A wrong password is refused by the server, and both the balance and the order state stay
        // unchanged.
        payByBalance(activity, "111111");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, balance(uid), 0.001);
        assertEquals("1", get("orders", orderId, "state"));

        // The right password pays: 100 − 30 = 70, the state goes from "1" to "2", the payType
        // becomes "3", and one balance log row records the 30.00 outgoing.
        payByBalance(activity, "123456");
        // The null checks keep the condition from throwing while the success dialog is not yet
        // showing.
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_confirm) != null
                && "支付成功".equals(text(dialog(), R.id.tv_title)));
        assertEquals(70, balance(uid), 0.001);
        assertEquals("2", get("orders", orderId, "state"));
        assertEquals("3", get("orders", orderId, "payType"));
        assertEquals(1, State.table("balanceLog").size());
        JsonObject log = State.table("balanceLog").values().iterator().next();
        assertEquals("0", log.get("type").getAsString());
        assertEquals("30.00", log.get("amount").getAsString());
        assertEquals("订单支付", log.get("title").getAsString());

        click(dialog().findViewById(R.id.tv_confirm));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        // Confirming the success dialog opens the order list on orderType 2.
        assertEquals(2, next.getIntExtra("orderType", -1));
    }

    @Test
    public void lowBalanceAndBillingStandInLeaveTheOrderUnpaid() {
        // A balance of 10 is below the 30.00 order, so the balance path stops with a toast before
        // any change.
        String uid = unpaid(10);
        PayActivity activity = pay("1", null);
        payByBalance(activity, "123456");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, balance(uid), 0.001);

        // Without the shadow the third-party path ends in failure, leaving the order unpaid and
        // the balance untouched.
        click(activity.findViewById(R.id.ll_ali));
        click(activity.findViewById(R.id.bt_submit));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", get("orders", orderId, "state"));
        assertEquals(10, balance(uid), 0.001);
    }

    /** The only way to a paid third-party payment: the billing stand-in's answer, shadowed. */
    @Implements(BCPay.class)
    public static class PaidBCPay {
        @Implementation
        public BCPayResult pay(BCPay.PayParams params) {
            return new BCPayResult(BCPayResult.RESULT_SUCCESS, 0, "OK", "");
        }
    }

    @Test
    @Config(shadows = PaidBCPay.class)
    public void paidByTheSdkTheSuccessPopupLeadsToTheOrders() {
        unpaid(100);
        PayActivity activity = pay("1", null);
        click(activity.findViewById(R.id.ll_ali));
        click(activity.findViewById(R.id.bt_submit));
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_confirm) != null);
        // Idling the main looper runs any posted work; the screen must still be open, waiting for
        // the popup's confirm.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        click(dialog().findViewById(R.id.tv_confirm));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void knownOrMissingPayPasswordIsCheckedInTheApp() {
        unpaid(100);
        // With the MD5 of 123456 passed in, 654321 is rejected at once without a server call, so
        // there is no wait and the order stays unpaid.
        PayActivity activity = pay("1", MD5Utils.getMD5Code("123456"));
        payByBalance(activity, "654321");
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("1", get("orders", orderId, "state"));

        // isSet "0": submit shows a toast and opens SetPayPasswordActivity, and the submit button
        // stays usable.
        activity = pay("0", null);
        click(activity.findViewById(R.id.ll_balance));
        click(activity.findViewById(R.id.bt_submit));
        assertEquals("暂未设置支付密码", ShadowToast.getTextOfLatestToast());
        assertEquals(SetPayPasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.bt_submit).isEnabled());
    }

    @Test
    public void paidOrderDetailHidesItsPayBar() {
        unpaid(100);
        // The controller is kept so the detail screen can be paused and resumed after paying.
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderID", orderId)).setup();
        View root = controller.get().getWindow().getDecorView();
        // An unpaid order shows the pay bar, whose button opens PayActivity.
        waitFor(() -> root.findViewById(R.id.ll_pay).getVisibility() == View.VISIBLE);
        click(root.findViewById(R.id.bt_pay));
        Intent toPay = shadowOf(controller.get()).getNextStartedActivity();
        payByBalance(Robolectric.buildActivity(PayActivity.class, toPay).setup().get(), "123456");
        waitFor(() -> "2".equals(get("orders", orderId, "state")));

        // Pause and resume make the detail screen load again; a paid pickup order then shows 待取货
        // and hides the pay bar and note.
        controller.pause().resume();
        waitFor(() -> "待取货".equals(text(root, R.id.tv_state)));
        assertEquals(View.GONE, root.findViewById(R.id.ll_pay).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_note).getVisibility());
    }

    @Test
    public void paySuccessScreenLeadsToTheOrders() {
        // Started alone with payForType 3; its button opens the order list and finishes the
        // screen.
        PaySuccessActivity activity = Robolectric.buildActivity(PaySuccessActivity.class,
                new Intent().putExtra("payForType", 3)).setup().get();
        assertEquals("支付结果", text(activity.getWindow().getDecorView(), R.id.tv_title));
        click(activity.findViewById(R.id.bt_submit));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
