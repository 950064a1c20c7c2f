/*
 * Drives MyQuanActivity against the shop server's state tables. Each test uses the coupons a new
 * user already has, or seeds its own with coupon(). It then reads the lists on pager pages 0, 1
 * and 2, which it expects to hold unused, used and lapsed coupons. Rows are read only once waitFor
 * sees the expected count, because the lists fill after the screen is set up. shown() reads a page
 * after recreation, where MineCase.page would not.
 */
package com.dorrivik.shengxianshangcheng.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.MyQuanActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import shopserver.State;

/** Job 30: my coupons by state. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CouponTest extends MineCase {

    @Test
    public void aNewUserFindsTheSeededCouponsUnused() {
        loggedIn();
        MyQuanActivity activity = Robolectric.buildActivity(MyQuanActivity.class).setup().get();
        View unused = page(activity, R.id.vp_quan, 0);
        // A new user is expected to start with three coupons, the first worth 20 at a 100
        // threshold.
        waitFor(() -> count(unused, R.id.lv_quan) == 3);
        View first = row(unused, R.id.lv_quan, 0);
        assertEquals("20", text(first, R.id.tv_money));
        assertEquals("满100元可用", text(first, R.id.tv_condition));
        assertEquals("满100减20", text(first, R.id.tv_name));
        // The seeded coupon's end date is expected 15 days from today, in ISO form.
        assertEquals("有效期至" + LocalDate.now().plusDays(15), text(first, R.id.tv_time));
        // The third seeded coupon has no threshold.
        assertEquals("无门槛", text(row(unused, R.id.lv_quan, 2), R.id.tv_condition));

        View used = page(activity, R.id.vp_quan, 1);
        // The used page of a new user is empty, so both the empty toast and the no-data view are
        // expected.
        waitFor(() -> ShadowToast.showedToast("暂无已使用优惠券"));
        assertEquals(View.VISIBLE, used.findViewById(R.id.tv_noData).getVisibility());
    }

    /**
     * Writes one coupon row into the coupons table. Every seeded coupon is worth 10 at a threshold
     * of 60; only title, state and end date differ. The tests later read or change the returned
     * object and expect the server to see the change.
     */
    static JsonObject coupon(String uid, String title, String state, LocalDate endDate) {
        String couponId = State.newId();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponId", couponId);
        coupon.addProperty("uid", uid);
        coupon.addProperty("state", state);
        coupon.addProperty("title", title);
        coupon.addProperty("amount", "10");
        coupon.addProperty("condition", "60");
        coupon.addProperty("endDate", endDate.toString());
        State.table("coupons").put(couponId, coupon);
        return coupon;
    }

    @Test
    public void usedAndLapsedCouponsMoveToTheirTabs() {
        String uid = loggedIn();
        // State "0" ending today still counts as unused; the end day itself is valid.
        coupon(uid, "未用券", "0", LocalDate.now());
        coupon(uid, "已用券", "1", LocalDate.now().plusDays(3));
        // State "0" that ended yesterday is expected on the lapsed page, not the unused one.
        JsonObject lapsed = coupon(uid, "过期券", "0", LocalDate.now().minusDays(1));
        MyQuanActivity activity = Robolectric.buildActivity(MyQuanActivity.class).setup().get();
        View unusedTab = page(activity, R.id.vp_quan, 0);
        waitFor(() -> count(unusedTab, R.id.lv_quan) == 1);
        assertEquals("未用券", text(row(unusedTab, R.id.lv_quan, 0), R.id.tv_name));
        View usedTab = page(activity, R.id.vp_quan, 1);
        waitFor(() -> count(usedTab, R.id.lv_quan) == 1);
        assertEquals("已用券", text(row(usedTab, R.id.lv_quan, 0), R.id.tv_name));
        View lapsedTab = page(activity, R.id.vp_quan, 2);
        waitFor(() -> count(lapsedTab, R.id.lv_quan) == 1);
        assertEquals("过期券", text(row(lapsedTab, R.id.lv_quan, 0), R.id.tv_name));
        // Loading the lists is expected to rewrite the lapsed coupon's state from "0" to "2" in
        // the table.
        assertEquals("2", lapsed.get("state").getAsString());
    }

    /** The view of page i as the pager shows it, also the page a recreated screen got back. */
    static View shown(FragmentActivity activity, int pagerId, int i) {
        // instantiateItem hands back the fragment the pager holds. After recreate that is the
        // restored fragment, which getItem may not return. Unlike page(), this neither moves the
        // pager nor idles the looper.
        ViewPager pager = activity.findViewById(pagerId);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }



    @Test
    public void aRefreshShowsTheCouponsAsTheyAreNow() {
        String uid = loggedIn();
        JsonObject used = coupon(uid, "券一", "0", LocalDate.now());
        coupon(uid, "券二", "0", LocalDate.now());
        View unused = page(Robolectric.buildActivity(MyQuanActivity.class).setup().get(), R.id.vp_quan, 0);
        waitFor(() -> count(unused, R.id.lv_quan) == 2);
        // Marks the first coupon used only after the list has shown both, so only a reload can
        // drop it from the unused page.
        used.addProperty("state", "1");
        pullDown(unused.findViewById(R.id.xRV_refresh));
        waitFor(() -> count(unused, R.id.lv_quan) == 1);
        assertEquals("券二", text(row(unused, R.id.lv_quan, 0), R.id.tv_name));
    }

    @Test
    public void aRecreatedScreenStillListsTheCouponsOfItsTabs() {
        String uid = loggedIn();
        coupon(uid, "已用券", "1", LocalDate.now().plusDays(3));
        ActivityController<MyQuanActivity> controller = Robolectric.buildActivity(MyQuanActivity.class).setup();
        // The pages that follow belong to the rebuilt activity, so they are read through shown().
        controller.recreate();
        View used = shown(controller.get(), R.id.vp_quan, 1);
        waitFor(() -> count(used, R.id.lv_quan) == 1);
        assertEquals("已用券", text(row(used, R.id.lv_quan, 0), R.id.tv_name));
    }

    @Test
    public void aFailedLoadMoreLoadsThatPageNext() {
        String uid = loggedIn();
        // Eleven coupons are one more than the ten the first load is expected to list.
        for (int i = 0; i < 11; i++) {
            coupon(uid, "未用券", "0", LocalDate.now());
        }
        View unused = page(Robolectric.buildActivity(MyQuanActivity.class).setup().get(), R.id.vp_quan, 0);
        waitFor(() -> count(unused, R.id.lv_quan) == 10);
        // After a failed load-more, the next push-up should fetch the same second page: 10 + 1 =
        // 11 rows, neither 10 nor 21.
        failedPushUp(unused.findViewById(R.id.xRV_refresh), uid);
        pushUp(unused.findViewById(R.id.xRV_refresh));
        waitFor(() -> count(unused, R.id.lv_quan) == 11);
    }
}
