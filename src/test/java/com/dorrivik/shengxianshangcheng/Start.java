/*
 * Runs the app under Robolectric from its launcher screen and prints what the screens show.
 * Location permission and a last known GPS fix are set first, and the geocoder is shadowed by
 * HomeTest.HefeiGeocoder. The agreement popup on SplashActivity is confirmed, then the splash is
 * followed into MainActivity using the intent the splash started. Once both home grids have filled
 * from the server, three parts of the screen are printed. The print helpers walk each view tree
 * depth-first, emitting one text per line, except that texts in a horizontal row share one line.
 */
package com.dorrivik.shengxianshangcheng;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.dorrivik.shengxianshangcheng.activity.SplashActivity;
import com.dorrivik.shengxianshangcheng.fragment.HomeFragment;
import com.dorrivik.shengxianshangcheng.shop.HomeTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (README, Start): runs the app from its launcher as on a first run, on a phone
 * whose location lies in 合肥市, and prints what the screens show. Not a test: surefire's patterns
 * leave it out of `mvn -B test`.
 */
@Config(shadows = HomeTest.HefeiGeocoder.class)
public class Start extends ShopTestCase {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and location must be in place before SplashActivity is built, because the
        // screens read them as they start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.80);
        here.setLongitude(117.30);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print("SplashActivity: agreement popup", dialog());
        // dialog() is null when no popup is showing, so this throws if the agreement popup did not
        // appear.
        click(dialog().findViewById(R.id.tv_confirm));
        View splashImage = splash.findViewById(R.id.iv_splash);
        // The splash image hides on its own after the agreement; waiting here lets its
        // asynchronous steps finish before the next taps.
        waitFor(() -> splashImage.getVisibility() == View.GONE);
        click(splash, R.id.iv_push);
        click(splash, R.id.tv_splash);

        Intent intent = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built from the intent the splash started, so any extras the splash set
        // reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View home = null;
        // The last HomeFragment found is kept; if none exists, home stays null and the lookups
        // below throw.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = fragment.getView();
            }
        }
        AdapterView<?> hot = home.findViewById(R.id.gv_hot);
        AdapterView<?> tags = home.findViewById(R.id.gv_daohang);
        // Grid data arrives from OkHttp threads, so printing waits until both adapters hold items.
        waitFor(() -> hot.getCount() > 0 && tags.getCount() > 0);
        // The first child of the home fragment's root view is taken as the top bar.
        print("MainActivity: top bar", ((ViewGroup) home).getChildAt(0));
        print("MainActivity: home", home.findViewById(R.id.xRV_refresh));
        print("MainActivity: tabs", main.findViewById(R.id.xTL_main));
    }

    private static void print(String title, View root) {
        System.out.println("== " + title + " ==");
        print((ViewGroup) root);
    }

    /** The shown texts of a group, one a line; those of a horizontal row on one line. */
    private static void print(ViewGroup group) {
        // Only a horizontal LinearLayout counts as a row, whose texts are joined on one line.
        boolean row = group instanceof LinearLayout && ((LinearLayout) group).getOrientation() == LinearLayout.HORIZONTAL;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A hidden child is skipped together with all its descendants.
            if (!child.isShown()) {
                continue;
            }
            if (child instanceof TextView) {
                CharSequence text = ((TextView) child).getText();
                if (text.length() > 0) {
                    line.append(line.length() > 0 ? " " : "").append(text);
                }
                // Inside a row the text stays pending, so consecutive TextViews join. For children
                // A, B, an image, then C, "A B" is printed at the image and "C" at the end.
                if (row) {
                    continue;
                }
            }
            // Any child that is not a TextView in a row flushes the pending line before recursing,
            // so nested texts never merge with it.
            if (line.length() > 0) {
                System.out.println(line);
            }
            line.setLength(0);
            if (child instanceof ViewGroup) {
                print((ViewGroup) child);
            }
        }
        // Prints a row's trailing texts that no later child flushed.
        if (line.length() > 0) {
            System.out.println(line);
        }
    }
}
