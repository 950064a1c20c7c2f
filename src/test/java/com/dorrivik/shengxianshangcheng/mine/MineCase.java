/*
 * Shared setup and view readers for the mine-tab tests. The static seeders write straight into the
 * app's shared preferences or the server state tables. user() returns the live user row for tests
 * to edit. page, count, row and root read a screen's pager pages and adapter-backed lists without
 * scrolling. mineTab relies on waitFor, text and count. It selects the fifth tab and returns only
 * once the fragment shows both the user and its hot products.
 */
package com.dorrivik.shengxianshangcheng.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.dorrivik.shengxianshangcheng.adapter.BaseFragmentPagerAdapter;
import com.dorrivik.shengxianshangcheng.fragment.MineFragment;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import shopserver.State;

/** Helpers of the mine-tab tests (jobs 27-31). */
abstract class MineCase extends ShopTestCase {

    /** The pickup point 501 of the catalogue, chosen as SelectAddressActivity leaves it. */
    static void pickup() {
        // Written through the application context so every screen in the test sees the same pickup
        // point.
        SPUtils.put(RuntimeEnvironment.getApplication(), "city", "合肥市");
        SPUtils.put(RuntimeEnvironment.getApplication(), "pickupID", "501");
        SPUtils.put(RuntimeEnvironment.getApplication(), "pickupName", "政务区店");
    }

    /** The 我的 tab of a new MainActivity, once it shows the user. */
    View mineTab(MainActivity activity) {
        ((XTabLayout) activity.findViewById(R.id.xTL_main)).getTabAt(4).select();
        // A one-slot array, because the lambda cannot assign a local variable.
        View[] mine = new View[1];
        waitFor(() -> {
            // Searches all fragments on each poll, since MineFragment may be added only after the
            // tab is selected.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MineFragment && fragment.getView() != null) {
                    mine[0] = fragment.getView();
                }
            }
            // Done only when the phone number is shown and the hot product grid has at least one
            // row, so both the user and the products have loaded.
            return mine[0] != null && !text(mine[0], R.id.tv_phone).isEmpty() && count(mine[0], R.id.gv_goods) > 0;
        });
        return mine[0];
    }

    static JsonObject user(String uid) {
        // The stored row itself; tests add properties to it to change the user before a screen
        // loads.
        return State.table("users").get(uid);
    }

    /** A balance move as the groups that move money append it. */
    static void log(String uid, String type, String amount, String title, String createDate) {
        String id = State.newId();
        // Amount and date are kept as strings, exactly as given.
        JsonObject log = new JsonObject();
        log.addProperty("id", id);
        log.addProperty("uid", uid);
        log.addProperty("type", type);
        log.addProperty("amount", amount);
        log.addProperty("title", title);
        log.addProperty("createDate", createDate);
        State.table("balanceLog").put(id, log);
    }

    /** A sign-in of the user daysAgo days before today. */
    static void signed(String uid, int daysAgo) {
        String id = State.newId();
        JsonObject sign = new JsonObject();
        sign.addProperty("id", id);
        sign.addProperty("uid", uid);
        // Stored as an ISO date; daysAgo 0 is today and 6 is six days back.
        sign.addProperty("date", LocalDate.now().minusDays(daysAgo).toString());
        State.table("signs").put(id, sign);
    }

    static View root(Activity activity) {
        // The decor view, so lookups cover the whole window, dialogs excepted.
        return activity.getWindow().getDecorView();
    }

    /** The view of page i of the screen's pager, shown first. */
    static View page(FragmentActivity activity, int pagerId, int i) {
        ViewPager pager = activity.findViewById(pagerId);
        // Jumps without animation, then runs the pending main-looper tasks so the page's fragment
        // and view exist before they are read.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the adapter's own item; after a recreate use CouponTest.shown instead.
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    static int count(View root, int id) {
        AdapterView<?> list = root.findViewById(id);
        // A list with no adapter yet counts as 0, so waitFor can poll before it fills instead of
        // throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Row i of a list, as its adapter makes it. */
    static View row(View root, int id, int i) {
        AdapterView<?> list = root.findViewById(id);
        // With no view to reuse, the adapter builds a fresh row from its data rather than
        // returning the row on screen.
        return list.getAdapter().getView(i, null, list);
    }

}
