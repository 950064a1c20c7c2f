package com.dorrivik.shengxianshangcheng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.manager.MyActivityManager;
import com.dorrivik.shengxianshangcheng.util.MD5Utils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import shopserver.ShopServer;
import shopserver.State;

/**
 * Runs the app's screens under Robolectric against the shop server stand-in, started once and
 * reset before each test. The JDK's TLS serves the stand-in's HTTPS, so Conscrypt is off.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class ShopTestCase {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopServer.start();
    }

    @Before
    public void resetServer() {
        ShopServer.reset();
    }

    /**
     * Screens of one test must not get the next test's events or answers: answers still on their
     * way are handled first, and EventBus and the manager are static.
     */
    @After
    @SuppressWarnings("unchecked")
    public void closeScreens() throws Exception {
        Field client = OkHttpHelper.class.getDeclaredField("mHttpClient");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(OkHttpHelper.getInstance())).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
        // Destroyed screens stop their timers, and a timer left running (the home countdown) only
        // touches views that no longer lie in a window, so the next test gets no layout of them.
        Field list = MyActivityManager.class.getDeclaredField("activityList");
        list.setAccessible(true);
        for (Activity activity : new ArrayList<>((List<Activity>) list.get(MyActivityManager.getInstance()))) {
            if (!activity.isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
            if (activity.getWindow().getDecorView().isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
            }
        }
        MyActivityManager.getInstance().finishAllActivity();
    }

    /** A user in the stand-in, logged in as LoginActivity leaves it; returns the uid. */
    protected String loggedIn() {
        JsonObject user = State.newUser("13800000000", MD5Utils.getMD5Code("123456"));
        user.addProperty("payPassword", MD5Utils.getMD5Code("123456"));
        String uid = user.get("uid").getAsString();
        SPUtils.put(RuntimeEnvironment.getApplication(), "uid", uid);
        SPUtils.put(RuntimeEnvironment.getApplication(), "loginTimestamp", System.currentTimeMillis());
        return uid;
    }

    /** Runs the main looper until done holds (answers come from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i of a list, made by its adapter (its buttons call the screen's callbacks). */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The content of the popup or picker shown last, or null when none is showing. */
    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** A push up at the end of the list, on the refresh view around it (the "load more" gesture). */
    protected static void pushUp(View list) {
        View refresh = refreshOf(list);
        ((XRefreshView) refresh).getChildAt(0).scrollTo(0, Integer.MAX_VALUE / 2);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull down at the top of the list, on the refresh view around it (the "refresh" gesture). */
    protected static void pullDown(View list) {
        View refresh = refreshOf(list);
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 450, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A push up that the stand-in refuses (the user is gone for it); the user is back after. */
    protected void failedPushUp(View list, String uid) {
        JsonObject user = State.table("users").remove(uid);
        pushUp(list);
        waitFor(() -> ShadowToast.showedToast("用户不存在"));
        State.table("users").put(uid, user);
    }

    private static View refreshOf(View list) {
        View refresh = list;
        while (!(refresh instanceof XRefreshView)) {
            refresh = (View) refresh.getParent();
        }
        return refresh;
    }
}
