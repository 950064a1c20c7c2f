package com.dorrivik.shengxianshangcheng.shop;

import static com.dorrivik.shengxianshangcheng.shop.HomeTest.click;
import static com.dorrivik.shengxianshangcheng.shop.HomeTest.count;
import static com.dorrivik.shengxianshangcheng.shop.HomeTest.root;
import static com.dorrivik.shengxianshangcheng.shop.HomeTest.row;
import static com.dorrivik.shengxianshangcheng.shop.HomeTest.sp;
import static com.dorrivik.shengxianshangcheng.shop.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.activity.SelectAddressActivity;
import com.dorrivik.shengxianshangcheng.activity.SelectCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 12: choosing the city, then the pickup point. */
public class CityPickupTest extends ShopTestCase {

    @Test
    public void cityThenPickupPointIsStoredAndAnnounced() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        View list = root(cities);
        waitFor(() -> count(list, R.id.lv_city) > 0);
        // cities grouped under the first letter of their name
        assertEquals(3, count(list, R.id.lv_city));
        assertEquals("H", text(row(list, R.id.lv_city, 0), R.id.tv_letter));
        assertEquals("N", text(row(list, R.id.lv_city, 1), R.id.tv_letter));
        assertEquals("S", text(row(list, R.id.lv_city, 2), R.id.tv_letter));
        ListView nanjing = row(list, R.id.lv_city, 1).findViewById(R.id.lv_content);
        assertEquals("南京市", text(nanjing.getAdapter().getView(0, null, nanjing), R.id.tv_area));
        nanjing.performItemClick(null, 0, 0);
        Intent intent = shadowOf(cities).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), intent.getComponent().getClassName());

        SelectAddressActivity address = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();
        RecyclerView points = address.findViewById(R.id.rv_address);
        waitFor(() -> points.getAdapter() != null && points.getAdapter().getItemCount() == 2);
        BaiduMap map = ((MapView) address.findViewById(R.id.mv_map)).getMap();
        assertEquals(2, map.getMarkers().size());
        // nearest to the city centre first, then choose the second one on the map
        RecyclerView.ViewHolder holder = points.getAdapter().createViewHolder(points, 0);
        points.getAdapter().bindViewHolder(holder, 0);
        assertEquals("新街口店", text(holder.itemView, R.id.tv_title));
        assertTrue(map.getMarkers().get(1).performClick());
        click(address.findViewById(R.id.tv_right));
        assertEquals("南京市", sp("city"));
        assertEquals("505", sp("pickupID"));
        assertEquals("江宁店", sp("pickupName"));
        assertTrue(address.isFinishing());
        // the city list hears of the choice (EventBus 1014) and closes too
        assertTrue(cities.isFinishing());
    }

    @Test
    public void forcedChoiceAsksBeforeLeaving() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class);
        intent.putExtra("isForceLocation", true);
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        assertEquals(View.GONE, cities.findViewById(R.id.fl_left).getVisibility());
        cities.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cities.isFinishing());
    }
}
