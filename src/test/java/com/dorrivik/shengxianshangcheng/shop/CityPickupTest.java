/*
 * Robolectric tests of choosing a city and then a pickup point. SelectCityActivity lists cities in
 * rows grouped by first letter; tapping a city starts SelectAddressActivity with its id, name and
 * centre coordinates, which lists the nearby points and puts one map marker per point. Confirming
 * stores city, pickupID and pickupName in preferences and finishes both screens, and
 * MainActivity's header and later cart adds follow the new point. Other tests cover the location
 * permission callback, a map drag that reloads the points, and the forced mode in which back asks
 * before leaving.
 */
package com.dorrivik.shengxianshangcheng.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.dorrivik.shengxianshangcheng.activity.SelectAddressActivity;
import com.dorrivik.shengxianshangcheng.activity.SelectCityActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 12: choosing the city, then the pickup point. */
public class CityPickupTest extends ShopScreenTest {

    @Test
    public void cityThenPickupPointIsStoredAndAnnounced() {
        // Granting location before start lets the point screen load without a permission request;
        // the second test covers the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SelectCityActivity cities = start(SelectCityActivity.class);
        View list = root(cities);
        // The first wait only proves the list has loaded; the exact row count is asserted
        // afterwards.
        waitFor(() -> count(list, R.id.lv_city) > 0);
        // cities grouped under the first letter of their name
        assertEquals(3, count(list, R.id.lv_city));
        assertEquals("H", text(row(list, R.id.lv_city, 0), R.id.tv_letter));
        assertEquals("N", text(row(list, R.id.lv_city, 1), R.id.tv_letter));
        assertEquals("S", text(row(list, R.id.lv_city, 2), R.id.tv_letter));
        // Each letter row holds its own ListView of cities; the N row has 南京市 at index 0.
        ListView nanjing = row(list, R.id.lv_city, 1).findViewById(R.id.lv_content);
        assertEquals("南京市", text(nanjing.getAdapter().getView(0, null, nanjing), R.id.tv_area));
        // performItemClick with a null view picks position 0; the intent it starts is then fed to
        // start() so the point screen gets the extras the city list put in.
        nanjing.performItemClick(null, 0, 0);
        Intent intent = shadowOf(cities).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), intent.getComponent().getClassName());

        SelectAddressActivity address = start(SelectAddressActivity.class, intent);
        RecyclerView points = address.findViewById(R.id.rv_address);
        // The adapter stays null until the points arrive, so both the null check and the count of
        // 2 are needed.
        waitFor(() -> points.getAdapter() != null && points.getAdapter().getItemCount() == 2);
        BaiduMap map = ((MapView) address.findViewById(R.id.mv_map)).getMap();
        assertEquals(2, map.getMarkers().size());
        // nearest to the city centre first, then choose the second one on the map
        RecyclerView.ViewHolder holder = points.getAdapter().createViewHolder(points, 0);
        points.getAdapter().bindViewHolder(holder, 0);
        assertEquals("新街口店", text(holder.itemView, R.id.tv_title));
        // Clicking marker 1 chooses 江宁店, so after confirming with tv_right the stored id is 505
        // and not the first row's point.
        assertTrue(map.getMarkers().get(1).performClick());
        click(address.findViewById(R.id.tv_right));
        assertEquals("南京市", sp("city"));
        assertEquals("505", sp("pickupID"));
        assertEquals("江宁店", sp("pickupName"));
        assertTrue(address.isFinishing());
        // the city list hears of the choice (EventBus 1014) and closes too
        assertTrue(cities.isFinishing());
    }

    /**
     * Builds the intent the city list would send for 南京市: cityID 2, the name, and centre
     * coordinates passed as strings.
     */
    static Intent nanjing() {
        return new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class)
                .putExtra("cityID", "2").putExtra("city", "南京市").putExtra("lng", "118.797").putExtra("lat", "32.060");
    }

    @Test
    public void locationGrantedOnThePointScreenLoadsItsPoints() {
        SelectAddressActivity address = start(SelectAddressActivity.class, nanjing());
        // Without a prior grant the screen asks for a permission at start; the test grants exactly
        // what was asked and replays the callback with PERMISSION_GRANTED, after which the two
        // points must load.
        ShadowActivity.PermissionsRequest asked = shadowOf(address).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        address.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView points = address.findViewById(R.id.rv_address);
        waitFor(() -> points.getAdapter() != null && points.getAdapter().getItemCount() == 2);
    }

    @Test
    public void afterADragAChosenPointIsCentred() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SelectAddressActivity address = start(SelectAddressActivity.class, nanjing());
        RecyclerView points = address.findViewById(R.id.rv_address);
        waitFor(() -> points.getAdapter() != null && points.getAdapter().getItemCount() == 2);
        MapView view = address.findViewById(R.id.mv_map);
        long now = SystemClock.uptimeMillis();
        // Down at (100,100), then move and up at (100,150), all with one timestamp, make a
        // 50-pixel vertical drag on the map.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, action == MotionEvent.ACTION_DOWN ? 100 : 150, 0));
        }
        // the drag reloads the points around the new centre; then a point chosen on the map is centred
        waitFor(() -> points.getAdapter().getItemCount() == 2);
        BaiduMap map = view.getMap();
        // The marker's position is read before the click, so after performClick the map target
        // must equal it to within 1e-9 in both latitude and longitude.
        LatLng jiangning = map.getMarkers().get(1).getPosition();
        assertTrue(map.getMarkers().get(1).performClick());
        assertEquals(jiangning.latitude, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(jiangning.longitude, map.getMapStatus().target.longitude, 1e-9);
    }

    @Test
    public void homeFollowsTheNewPickupPoint() {
        String uid = loggedIn();
        // The user starts at 合肥市, point 501, so the header change and the new store id on the cart
        // line show the switch.
        pickup("合肥市", "501", "政务区店");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = start(MainActivity.class);
        View home = root(main);
        waitFor(() -> count(home, R.id.gv_hot) == 10);
        click(main.findViewById(R.id.ll_location));
        // Each screen is started from the intent the previous one recorded, chaining home, city
        // list and point screen as the app would.
        SelectCityActivity cities = start(SelectCityActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> count(root(cities), R.id.lv_city) == 3);
        ListView nanjing = row(root(cities), R.id.lv_city, 1).findViewById(R.id.lv_content);
        nanjing.performItemClick(null, 0, 0);
        SelectAddressActivity address = start(SelectAddressActivity.class, shadowOf(cities).getNextStartedActivity());
        RecyclerView points = address.findViewById(R.id.rv_address);
        waitFor(() -> points.getAdapter() != null && points.getAdapter().getItemCount() == 2);
        // Confirming without a marker click takes the first listed point, which is why the header
        // then reads 新街口店.
        click(address.findViewById(R.id.tv_right));

        assertEquals("南京市 新街口店", text(home, R.id.tv_location));
        // the hot products asked again, and bought for the new store
        waitFor(() -> count(home, R.id.gv_hot) == 10);
        click(row(home, R.id.gv_hot, 0).findViewById(R.id.ll_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // Product 1001 bought from the reloaded grid goes into the cart with store 504 instead of
        // the old 501.
        assertTrue(inCart(uid, "1001", "504"));
    }

    @Test
    public void forcedChoiceAsksBeforeLeaving() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class);
        // isForceLocation hides the back control fl_left; pressing back must instead show a dialog
        // once the main looper is idled, and the screen stays open.
        intent.putExtra("isForceLocation", true);
        SelectCityActivity cities = start(SelectCityActivity.class, intent);
        assertEquals(View.GONE, cities.findViewById(R.id.fl_left).getVisibility());
        cities.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cities.isFinishing());
    }
}
