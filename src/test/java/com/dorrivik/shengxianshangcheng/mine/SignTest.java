/*
 * Tests daily sign-in on SignActivity: the day counter, the submit button and the calendar cell of
 * today. It also covers refusal without a pickup point or after an earlier sign-in that day, and a
 * free gift order on the seventh day in a row. open() waits until the gift product's name shows,
 * so checks run on a loaded screen. today() works out where today's cell sits in the grid.
 */
package com.dorrivik.shengxianshangcheng.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.SignActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import shopserver.State;

/** Job 31: daily sign-in. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignTest extends MineCase {

    SignActivity open() {
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        waitFor(() -> "农家土鸡蛋".equals(text(root(activity), R.id.tv_name)));
        return activity;
    }

    /** The calendar cell of today. */
    static View today(SignActivity activity) {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // Monday is 1 and Sunday 7, so % 7 makes Sunday 0 and counts blank cells in a week
        // starting on Sunday.
        int blanks = first.getDayOfWeek().getValue() % 7;
        // The grid has 7 leading cells, then the blanks, then day 1. A month starting on Wednesday
        // gives 3 blanks, so day 10 is cell 7 + 3 + 9 = 19.
        return row(root(activity), R.id.gv_sign, 7 + blanks + LocalDate.now().getDayOfMonth() - 1).findViewById(R.id.tv_day);
    }

    @Test
    public void signingMarksTodayAndCountsTheDay() {
        String uid = loggedIn();
        pickup();
        SignActivity activity = open();
        Button submit = activity.findViewById(R.id.bt_submit);
        // Before signing, the count is 0, the button enabled and today unmarked.
        assertEquals("0", text(root(activity), R.id.tv_count));
        assertTrue(submit.isEnabled());
        assertFalse(today(activity).isSelected());

        click(submit);
        waitFor(() -> "1".equals(text(root(activity), R.id.tv_count)));
        assertEquals("已签到", submit.getText().toString());
        assertFalse(submit.isEnabled());
        assertTrue(today(activity).isSelected());
        // The cell's text is the day number, confirming today() picked the right cell.
        assertEquals(String.valueOf(LocalDate.now().getDayOfMonth()), ((android.widget.TextView) today(activity)).getText().toString());
        assertEquals(1, State.table("signs").size());
        assertEquals(uid, State.table("signs").values().iterator().next().get("uid").getAsString());
        // An ordinary day brings up no dialog.
        assertNull(dialog());
    }

    @Test
    public void signingIsRefusedTwiceADayAndWithoutPickupPoint() {
        String uid = loggedIn();
        SignActivity activity = open();
        Button submit = activity.findViewById(R.id.bt_submit);
        click(submit);
        // Without a pickup point, the test expects a toast, an enabled button and no sign row.
        waitFor(() -> "请先选择取货点".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(submit.isEnabled());
        assertEquals(0, State.table("signs").size());

        pickup();
        // Reopened so the screen loads with the pickup point now set.
        activity = open();
        submit = activity.findViewById(R.id.bt_submit);
        // Added after the screen has loaded, so the button is still enabled and the refusal must
        // come from the server.
        signed(uid, 0); // signed meanwhile on another device
        click(submit);
        waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, State.table("signs").size());
    }

    @Test
    public void theSeventhDayInARowEarnsTheGiftToPickUp() {
        String uid = loggedIn();
        pickup();
        // Signed 1 to 6 days ago, so the screen shows 6 and today's sign-in makes seven in a row.
        for (int day = 1; day <= 6; day++) {
            signed(uid, day);
        }
        SignActivity activity = open();
        assertEquals("6", text(root(activity), R.id.tv_count));
        click(activity.findViewById(R.id.bt_submit));
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_name) != null);
        assertEquals("农家土鸡蛋", text(dialog(), R.id.tv_name));
        assertEquals("政务区店", text(dialog(), R.id.tv_address));

        // No other order is seeded, so the first order is the gift. It is expected in state "2",
        // for pickup at point 501 and costing 0.00.
        JsonObject gift = State.table("orders").values().iterator().next();
        assertEquals(uid, gift.get("uid").getAsString());
        assertEquals("2", gift.get("state").getAsString());
        assertEquals("501", gift.get("storeId").getAsString());
        assertEquals("0.00", gift.get("amount").getAsString());
    }
}
