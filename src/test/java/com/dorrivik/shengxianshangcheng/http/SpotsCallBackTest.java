/*
 * Checks two helpers. One is how SpotsCallBack reports a server-side error and a request that gets
 * no answer. The other is that SPUtils gives back each stored value with the type it was put
 * under. post() wraps one JSON post in a callback that records which of its three methods ran,
 * then waits until one has.
 */
package com.dorrivik.shengxianshangcheng.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class SpotsCallBackTest extends ShopTestCase {

    /**
     * Set by whichever callback method runs; null means none has run yet.
     */
    private String outcome;

    private void post(Activity activity, String url, Map<String, Object> params) {
        // Reset first so a second post in the same test cannot pass on the first post's result.
        outcome = null;
        OkHttpHelper.getInstance().post_json(activity, url, params, new SpotsCallBack<BaseBean>(activity) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                outcome = "success";
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Keeps the code, so a server error with code 1 reads "error 1".
                outcome = "error " + code;
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Only this override calls up to the base class, so the base handling of a failed
                // request still runs before the outcome is recorded.
                super.onFailure(request, e);
                outcome = "failure";
            }
        });
        // Waits for any of the three outcomes, not for a particular one.
        waitFor(() -> outcome != null);
    }

    @Test
    public void serverFailureShowsItsMessageAndNoAnswerTellsTheUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "userLogin");
        params.put("phone", "13900000000");
        params.put("password", "x");
        post(activity, "http://app.example/fresh/api/service", params);
        assertEquals("error 1", outcome);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        // Same path on port 1, where the test expects no answer and so onFailure instead of
        // onError.
        post(activity, "http://app.example:1/fresh/api/service", params);
        assertEquals("failure", outcome);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preferencesKeepTheTypeOfTheValue() {
        // Only built, not set up, since SPUtils is given it just as a Context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SPUtils.put(activity, "isNew", false);
        SPUtils.put(activity, "loginTimestamp", 5L);
        SPUtils.put(activity, "count", 3);
        // Each default has the stored value's type, and each call expects that stored value back:
        // false, 5L as a long, 3 as an int.
        assertEquals(false, SPUtils.get(activity, "isNew", true));
        assertEquals(5L, SPUtils.get(activity, "loginTimestamp", -1L));
        assertEquals(3, SPUtils.get(activity, "count", 0));
        // A key never put yields the default.
        assertEquals("", SPUtils.get(activity, "uid", ""));
    }
}
