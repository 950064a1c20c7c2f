/*
 * Helpers shared by the shop screen tests. They start activities with Robolectric, store and read
 * shared preferences through SPUtils, read list views through their adapters, imitate a load-more
 * gesture on XRefreshView, and search State's carts table. Tests call pickup before start so that
 * the screen finds a city and store when it loads.
 */
package com.dorrivik.shengxianshangcheng.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import shopserver.State;

/** Helpers for the screens of jobs 11-16. */
public abstract class ShopScreenTest extends ShopTestCase {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views exist when this returns.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static void pickup(String city, String pickupID, String pickupName) {
        sp("city", city);
        sp("pickupID", pickupID);
        sp("pickupName", pickupName);
    }

    static void sp(String key, String value) {
        SPUtils.put(RuntimeEnvironment.getApplication(), key, value);
    }

    static String sp(String key) {
        return (String) SPUtils.get(RuntimeEnvironment.getApplication(), key, "");
    }

    @SuppressWarnings("unchecked")
    static int count(View root, int id) {
        ListAdapter adapter = ((AdapterView<ListAdapter>) root.findViewById(id)).getAdapter();
        // count gives 0 while the adapter is not yet set, so a wait on count stays false until
        // data arrives.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The row at the position of the list view with the id, as its adapter makes it. */
    static View row(View root, int id, int position) {
        AdapterView<?> list = root.findViewById(id);
        // A null convertView makes the adapter build a new row, with its texts and listeners, on
        // each call instead of handing back the row on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A push up on the refresh view at the end of its content (the "load more" gesture). */
    static void pullUp(XRefreshView refresh) {
        View child = refresh.getChildAt(0);
        // When the child is a ScrollView, this huge offset is clamped to the child's last
        // position, so the child can no longer scroll down.
        child.scrollTo(0, Integer.MAX_VALUE / 2);
        long now = SystemClock.uptimeMillis();
        // From y 300 to y 50 the finger moves up 250 px, more than the touch slop. With the child
        // at its end, the stub XRefreshView takes this as a push up and calls load more.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 50, 0);
        refresh.dispatchTouchEvent(down);
        refresh.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean inCart(String uid, String productId, String storeId) {
        for (JsonObject cart : State.table("carts").values()) {
            if (uid.equals(cart.get("uid").getAsString()) && productId.equals(cart.get("productId").getAsString())
                    && storeId.equals(cart.get("storeId").getAsString())) {
                return true;
            }
        }
        return false;
    }

}
