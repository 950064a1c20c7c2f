/*
 * Tests of the home screen of MainActivity, run under Robolectric against the in-memory shop data
 * of shopserver.State. A test stores a pickup point with pickup, or supplies a device location
 * instead, and may edit a State table first; then it starts the activity. Lists fill only after
 * loading, so checks wait until the adapters report rows. Purchases are confirmed in State's carts
 * table, and messages are read from the latest toast.
 */
package com.dorrivik.shengxianshangcheng.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import shopserver.State;


/** Job 11: the home page. */
public class HomeTest extends ShopScreenTest {

    /** The platform geocoder, answering 合肥市 for every place. */
    @Implements(Geocoder.class)
    public static class HefeiGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * With this shadow, any latitude and longitude resolves to one address whose locality is
         * 合肥市, so the location test always lands in that city.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("合肥市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void homeShowsCatalogueOfTheCityAndAddsToCart() {
        String uid = loggedIn();
        pickup("合肥市", "501", "政务区店");
        View home = root(start(MainActivity.class));
        // All three lists load asynchronously, and count reads 0 until each adapter is set, so the
        // wait ends only when every list has rows.
        waitFor(() -> count(home, R.id.gv_hot) > 0 && count(home, R.id.gv_daohang) > 0 && count(home, R.id.lv_clazz) > 0);
        assertEquals("合肥市 政务区店", text(home, R.id.tv_location));
        // five categories and the five fixed entries
        assertEquals(10, count(home, R.id.gv_daohang));
        // Position 0 is the first of the five categories, and position 9 is the last of the five
        // fixed entries that follow them.
        assertEquals("新鲜水果", text(row(home, R.id.gv_daohang, 0), R.id.tv_text));
        assertEquals("充值优惠", text(row(home, R.id.gv_daohang, 9), R.id.tv_text));
        assertEquals(2, count(home, R.id.lv_clazz));
        assertEquals(10, count(home, R.id.gv_hot));
        View first = row(home, R.id.gv_hot, 0);
        assertEquals("红富士苹果", text(first, R.id.tv_name));
        // The price 6.80 is split over two views: the integer part 6 goes in tv_price and the
        // fraction .80 in tv_price2.
        assertEquals("6", text(first, R.id.tv_price));
        assertEquals(".80", text(first, R.id.tv_price2));
        click(first.findViewById(R.id.ll_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // Store 501 is the pickup ID stored above, so the item is carted for the chosen pickup
        // point; 1001 is the product of the first hot row.
        assertTrue(inCart(uid, "1001", "501"));
    }

    @Test
    public void hotProductsLoadTheNextPageThenStopAtTheLast() {
        pickup("合肥市", "501", "政务区店");
        MainActivity activity = start(MainActivity.class);
        View home = root(activity);
        // The first page holds 10 hot products, and one push up loads the next page, which adds 2
        // more to reach 12.
        waitFor(() -> count(home, R.id.gv_hot) == 10);
        XRefreshView refresh = home.findViewById(R.id.xRV_refresh);
        pullUp(refresh);
        waitFor(() -> count(home, R.id.gv_hot) == 12);
        // The stub XRefreshView ignores a load while mPullLoading is set, so the second push must
        // wait until the screen has called stopLoadMore.
        waitFor(() -> !refresh.mPullLoading);
        pullUp(refresh);
        waitFor(() -> "已加载最后一条数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, count(home, R.id.gv_hot));
    }

    @Test
    @Config(shadows = HefeiGeocoder.class)
    public void withoutPickupPointTheNearestOneIsTakenFromTheLocation() {
        // No pickup point is stored in this test, so the screen must find one from the location:
        // permission is granted and a last known GPS fix at 31.80, 117.30 is supplied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.80);
        here.setLongitude(117.30);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        View home = root(start(MainActivity.class));
        // Store 502 (包河店) is expected as the nearest one in the test data; the wait ends once it
        // is saved under pickupID, with city and name saved beside it.
        waitFor(() -> "502".equals(sp("pickupID")));
        assertEquals("合肥市", sp("city"));
        assertEquals("包河店", sp("pickupName"));
        waitFor(() -> count(home, R.id.gv_hot) > 0);
        assertEquals("合肥市 包河店", text(home, R.id.tv_location));
    }

    @Test
    public void aRowReusedForAProductWithoutOldPriceShowsNone() {
        // The old price of product 1002 is cleared before the activity starts, so the data loaded
        // for the second fruit row carries none.
        State.table("products").get("1002").addProperty("oldPrice", "");
        pickup("合肥市", "501", "政务区店");
        MainActivity activity = start(MainActivity.class);
        View home = root(activity);
        waitFor(() -> count(home, R.id.lv_clazz) > 0 && ClazzTest.clazzTab(activity) != null
                && count(ClazzTest.clazzTab(activity), R.id.lv_clazz) > 0);
        // the strip of 时令水果 on the home: 红富士苹果's holder bound again to 砀山酥梨
        RecyclerView strip = row(home, R.id.lv_clazz, 0).findViewById(R.id.rv_clazz);
        // One holder is bound to position 0, whose old price is 8.80, and then bound again to
        // position 1, the way a RecyclerView reuses holders; the old price must be emptied, not
        // left at 8.80.
        RecyclerView.ViewHolder holder = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(holder, 0);
        assertEquals("8.80", text(holder.itemView, R.id.tv_oldPrice));
        strip.getAdapter().bindViewHolder(holder, 1);
        assertEquals("砀山酥梨", text(holder.itemView, R.id.tv_name));
        assertEquals("", text(holder.itemView, R.id.tv_oldPrice));
        // the same in the categories tab
        ListView fruit = row(ClazzTest.clazzTab(activity), R.id.lv_clazz, 0).findViewById(R.id.lv_clazzItem);
        View reused = fruit.getAdapter().getView(1, fruit.getAdapter().getView(0, null, fruit), fruit);
        assertEquals("砀山酥梨", text(reused, R.id.tv_name));
        assertEquals("", text(reused, R.id.tv_oldPrice));
    }

    @Test
    public void aBuyAfterTheForcedLoginGoesToTheLoggedInUser() {
        pickup("合肥市", "501", "政务区店");
        View home = root(start(MainActivity.class));
        waitFor(() -> count(home, R.id.gv_hot) > 0);
        click(row(home, R.id.gv_hot, 0).findViewById(R.id.ll_buy));
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        String uid = loggedIn();
        click(row(home, R.id.gv_hot, 0).findViewById(R.id.ll_buy));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(inCart(uid, "1001", "501"));
    }

    @Test
    public void theFlashSaleCountdownRunsToTheEndOfTheSlotAtMidnight() {
        // Every flash sale slot ends at 24:00, so whichever slot is current, its countdown runs to
        // the coming midnight.
        for (JsonObject slot : State.table("purchaseTimes").values()) {
            slot.addProperty("end", "24:00");
        }
        pickup("合肥市", "501", "政务区店");
        View home = root(start(MainActivity.class));
        waitFor(() -> count(home, R.id.gv_hot) > 0 && !text(home, R.id.tv_second).isEmpty());
        // The seconds from now to the next midnight are compared with the shown hours, minutes and
        // seconds. At 22:30:00, for example, both give 5400 (1 h 30 min). Up to 5 s of difference
        // is allowed for the time between the display and this check.
        long left = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
        long shown = Long.parseLong(text(home, R.id.tv_hour)) * 3600 + Long.parseLong(text(home, R.id.tv_minute)) * 60
                + Long.parseLong(text(home, R.id.tv_second));
        assertTrue(left + " " + shown, Math.abs(left - shown) < 5);
    }
}
