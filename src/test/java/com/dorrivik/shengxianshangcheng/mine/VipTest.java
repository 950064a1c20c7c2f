/*
 * Follows a VIP purchase. OpenVIPActivity shows the price and agreement, and submit starts
 * PayActivity with an unpaid VIP order. Paying from the balance with the password makes the user a
 * VIP for 12 months and takes 99, after which the mine tab and VIPActivity show the membership.
 * Each next screen is built from the Intent the previous one started. The second test expects a
 * lapsed membership to show neither number nor end date.
 */
package com.dorrivik.shengxianshangcheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.dorrivik.shengxianshangcheng.activity.OpenVIPActivity;
import com.dorrivik.shengxianshangcheng.activity.PayActivity;
import com.dorrivik.shengxianshangcheng.activity.VIPActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;

import java.time.LocalDate;

import shopserver.State;

/** Job 29: open VIP, pay it from the balance, see the membership. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VipTest extends MineCase {

    @Test
    public void openVipPayFromBalanceThenShowTheMembership() {
        String uid = loggedIn();
        pickup();
        // 150 covers the 99 price; the test expects it passed on as "150.00" and 51 left
        // afterwards.
        user(uid).addProperty("balance", 150.0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab(main);
        OpenVIPActivity open = Robolectric.buildActivity(OpenVIPActivity.class).setup().get();
        waitFor(() -> "99元/12月".equals(text(root(open), R.id.tv_price)));
        assertEquals("http://app.shop.example/fresh/vip.html",
                shadowOf((WebView) open.findViewById(R.id.wv_content)).getLastLoadedUrl());
        View submit = open.findViewById(R.id.bt_submit);
        // Submit stays disabled until the agreement row is clicked.
        assertFalse(submit.isEnabled());
        click(open.findViewById(R.id.ll_agreement));
        assertTrue(submit.isEnabled());
        click(submit);
        // peekNextStartedActivity leaves the intent in place for the next line to take.
        waitFor(() -> shadowOf(open).peekNextStartedActivity() != null);
        Intent intent = shadowOf(open).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // Expected extras: type 4, the price, the current balance and isSet "1".
        assertEquals(4, intent.getIntExtra("payForType", -1));
        assertEquals("99", intent.getStringExtra("money"));
        assertEquals("150.00", intent.getStringExtra("balance"));
        assertEquals("1", intent.getStringExtra("isSet"));
        assertTrue(open.isFinishing());
        // The order exists before payment, in state "0".
        assertEquals("0", State.table("vipOrders").get(intent.getStringExtra("orderID")).get("state").getAsString());

        // Built from the very intent OpenVIPActivity started, so PayActivity gets its extras.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        click(pay.findViewById(R.id.ll_balance));
        click(pay.findViewById(R.id.bt_submit));
        ((EditText) dialog().findViewById(R.id.et_password)).setText("123456");
        // Pays once the password has been typed into the dialog.
        click(dialog().findViewById(R.id.tv_confirm));
        // Waits on the server's user row, not on the screen.
        waitFor(() -> "1".equals(user(uid).get("isVip").getAsString()));
        // 12 months from today, matching the 99-per-12-months offer.
        String endDate = LocalDate.now().plusMonths(12).toString();
        assertEquals(endDate, user(uid).get("vipEndDate").getAsString());
        // 150 - 99 = 51.
        assertEquals(51, user(uid).get("balance").getAsDouble(), 0.001);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_confirm) != null
                && "支付成功".equals(text(dialog(), R.id.tv_title)));
        // The mine tab was built before paying and is now expected to open VIPActivity.
        click(mine.findViewById(R.id.tv_vip));
        assertEquals(VIPActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        waitFor(() -> endDate.equals(text(root(vip), R.id.tv_time)));
        // The membership number is expected to be "VIP" followed by the uid.
        assertEquals("VIP" + uid, text(root(vip), R.id.tv_num));
        assertEquals("99", text(root(vip), R.id.tv_price));
    }

    @Test
    public void aLapsedMembershipIsNoLongerShown() {
        String uid = loggedIn();
        user(uid).addProperty("isVip", "1");
        // isVip stays "1" but the end date is yesterday, so the date alone must hide the
        // membership.
        user(uid).addProperty("vipEndDate", LocalDate.now().minusDays(1).toString());
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        // Waits on the price so the screen has loaded before the empty fields are checked.
        waitFor(() -> "99".equals(text(root(vip), R.id.tv_price)));
        assertEquals("", text(root(vip), R.id.tv_num));
        assertEquals("", text(root(vip), R.id.tv_time));
    }
}
