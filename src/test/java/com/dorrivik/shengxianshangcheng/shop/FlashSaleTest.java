/*
 * Robolectric tests of the flash sale screen XianShiMiaoShaActivity and of GoodsActivity in
 * flash-sale mode, where goodsState is 2. flashSale opens the screen and waits for three time
 * slots and a goods list; chooseSlot then taps a running or non-running slot. Buying in a running
 * slot adds one line to the server's carts table, while a slot that is not running shows a dialog
 * and adds nothing. saleEndingIn rewrites slot 1's start and end in State and opens product 1001,
 * so the countdown fields can be read, followed across a minute, and checked to stop after the
 * page is destroyed.
 */
package com.dorrivik.shengxianshangcheng.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.GoodsActivity;
import com.dorrivik.shengxianshangcheng.activity.XianShiMiaoShaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import shopserver.State;

/** Job 16: the flash sale. */
public class FlashSaleTest extends ShopScreenTest {

    /** Taps the first time slot whose status reads running ("抢购中"), or not running. */
    static void chooseSlot(XianShiMiaoShaActivity activity, boolean running) {
        // Each slot is bound in turn into a fresh holder to read its status text; comparing the
        // match result with running lets one loop find either kind of slot.
        RecyclerView slots = activity.findViewById(R.id.rv_time);
        for (int i = 0; i < slots.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = slots.getAdapter().createViewHolder(slots, 0);
            slots.getAdapter().bindViewHolder(holder, i);
            if ("抢购中".equals(text(holder.itemView, R.id.tv_status)) == running) {
                click(holder.itemView.findViewById(R.id.ll_time));
                return;
            }
        }
        // Reached only when no slot has the wanted status.
        throw new AssertionError("no such slot");
    }

    XianShiMiaoShaActivity flashSale() {
        XianShiMiaoShaActivity activity = start(XianShiMiaoShaActivity.class);
        RecyclerView slots = activity.findViewById(R.id.rv_time);
        waitFor(() -> slots.getAdapter() != null && count(root(activity), R.id.lv_goods) > 0);
        // The server is expected to offer exactly three slots.
        assertEquals(3, slots.getAdapter().getItemCount());
        return activity;
    }

    @Test
    public void runningSlotSellsAtTheFlashPrice() {
        loggedIn();
        pickup("合肥市", "501", "政务区店");
        XianShiMiaoShaActivity activity = flashSale();
        View screen = root(activity);
        chooseSlot(activity, true);
        waitFor(() -> count(screen, R.id.lv_goods) == 2);
        View first = row(screen, R.id.lv_goods, 0);
        // The price is read from the list row before buying, then compared with the product page's
        // whole and decimal parts joined together.
        String flashPrice = text(first, R.id.tv_price);
        String title = text(first, R.id.tv_name);
        click(first.findViewById(R.id.tv_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // carts is the server-side table, so exactly one line proves the buy reached the server.
        assertEquals(1, State.table("carts").size());

        // its product page shows the flash price and the countdown
        ((ListView) activity.findViewById(R.id.lv_goods)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("goodsState"));
        GoodsActivity goods = start(GoodsActivity.class, intent);
        waitFor(() -> title.equals(text(root(goods), R.id.tv_name)));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.ll_time).getVisibility());
        assertEquals(flashPrice, text(root(goods), R.id.tv_price) + text(root(goods), R.id.tv_price2));
    }

    @Test
    public void slotNotRunningRefusesToSell() {
        loggedIn();
        pickup("合肥市", "501", "政务区店");
        XianShiMiaoShaActivity activity = flashSale();
        View screen = root(activity);
        chooseSlot(activity, false);
        waitFor(() -> count(screen, R.id.lv_goods) == 2);
        click(row(screen, R.id.lv_goods, 0).findViewById(R.id.tv_buy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("所选商品暂不可抢购"));
        assertEquals(0, State.table("carts").size());
    }

    /**
     * The page of product 1001 on sale in the first slot, which ends the given minutes after the
     * current minute; the app's clock reads the wall clock a moment after the server answered.
     */
    ActivityController<GoodsActivity> saleEndingIn(int minutes) {
        Calendar now = Calendar.getInstance();
        // End as minutes into the day: at 10:15 with 62 minutes, 615 + 62 = 677, written as 11:17;
        // larger values run past 24, so 26h30m from 10:15 gives 36:45.
        int end = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + minutes;
        State.table("purchaseTimes").get("1").addProperty("start", "00:00");
        State.table("purchaseTimes").get("1").addProperty("end", end / 60 + ":" + end % 60);
        // Sets the SystemClock time 5 seconds after the Calendar instant used to compute the end.
        SystemClock.setCurrentTimeMillis(now.getTimeInMillis() + 5000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class);
        intent.putExtra("goodsID", "1001");
        intent.putExtra("goodsState", "2");
        ActivityController<GoodsActivity> controller = Robolectric.buildActivity(GoodsActivity.class, intent).setup();
        // The countdown is taken as drawn once tv_second is no longer empty.
        waitFor(() -> !text(root(controller.get()), R.id.tv_second).isEmpty());
        return controller;
    }

    @Test
    public void saleEndingTomorrowCountsTheDayLeft() {
        // 26h30m ahead leaves just over one day and two hours, so the day field reads 01 and the
        // hour field 02.
        View page = root(saleEndingIn(26 * 60 + 30).get());
        assertEquals("01", text(page, R.id.tv_day));
        assertEquals("02", text(page, R.id.tv_hour));
    }

    @Test
    public void countdownPassingAMinuteKeepsTheHour() throws InterruptedException {
        // Waits until the second is 50 or less so the current minute is still the one saleEndingIn
        // used when the page first reads the clock.
        while (Calendar.getInstance().get(Calendar.SECOND) > 50) {
            Thread.sleep(200);
        }
        // With the end 62 minutes past the current minute, the remaining time is just over one
        // hour and one minute, so both fields start at 01.
        View page = root(saleEndingIn(62).get());
        assertEquals("01", text(page, R.id.tv_hour));
        assertEquals("01", text(page, R.id.tv_minute));
        // Idles the looper every 100 ms for at most 70 seconds, until the minute field leaves 01;
        // the hour must then still read 01 and the minute 00.
        for (int i = 0; i < 700 && "01".equals(text(page, R.id.tv_minute)); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("01", text(page, R.id.tv_hour));
        assertEquals("00", text(page, R.id.tv_minute));
    }

    @Test
    public void leftPageStopsItsCountdown() throws InterruptedException {
        ActivityController<GoodsActivity> controller = saleEndingIn(90);
        View page = root(controller.get());
        // After destroy, tv_second must keep its last value through 1.5 seconds and an idle
        // looper.
        controller.pause().stop().destroy();
        String shown = text(page, R.id.tv_second);
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        assertEquals(shown, text(page, R.id.tv_second));
    }
}
