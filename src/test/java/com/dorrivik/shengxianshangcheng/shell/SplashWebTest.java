/*
 * Robolectric tests of the start screen and of the web page screen. The first test walks a first
 * run: the agreement link opens WebActivity, confirming stores shownAgreement, the splash image
 * hides, and the two guide pages end in a start button that stores isNew as false and opens
 * MainActivity. The second test shows that refusing closes the screen without storing anything,
 * and that with both preferences preset the screen opens MainActivity by itself. The third builds
 * WebActivity from intent extras and checks the title rows and the address the WebView loaded.
 */
package com.dorrivik.shengxianshangcheng.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.activity.MainActivity;
import com.dorrivik.shengxianshangcheng.activity.SplashActivity;
import com.dorrivik.shengxianshangcheng.activity.WebActivity;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 3: start (agreement, guide pages, timer) and web pages. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SplashWebTest extends ShopTestCase {

    @Test
    public void firstRunShowsAgreementThenGuidePages() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so the agreement dialog is already showing when
        // the latest dialog is read on the next line.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Collects every clickable span across the whole text; the first one must cover the
        // registration agreement title, brackets included.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《注册协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calling the span's onClick with the content view must start WebActivity, and the shadow
        // records that intent with the agreement page address in its url extra.
        links[0].onClick(content);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.shop.example/fresh/a/agreement/agreement/disPlayDetail?id=7", web.getStringExtra("url"));

        // The latest dialog is read again for the confirm button; confirming must persist
        // shownAgreement as true in the preferences SPUtils reads.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue((boolean) SPUtils.get(app, "shownAgreement", false));
        View splash = activity.findViewById(R.id.iv_splash);
        // The splash image hides later, so the test waits for GONE; the activity must still be
        // open because a first run continues to the guide pages.
        waitFor(() -> splash.getVisibility() == View.GONE);
        assertFalse(activity.isFinishing());
        ViewPager pager = activity.findViewById(R.id.vp_splash);
        // The guide has two pages, so one tap on iv_push moves from page 0 to page 1, where the
        // start button tv_splash is visible.
        assertEquals(2, pager.getAdapter().getCount());
        click(activity.findViewById(R.id.iv_push));
        assertEquals(1, pager.getCurrentItem());
        View start = activity.findViewById(R.id.tv_splash);
        assertEquals(View.VISIBLE, start.getVisibility());
        // The start button flips isNew to false, starts MainActivity and finishes the splash
        // screen.
        click(start);
        assertFalse((boolean) SPUtils.get(app, "isNew", true));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedAgreementLeavesAndLaterRunsOpenMainByTimer() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Cancelling finishes the screen and leaves shownAgreement unset, so the default false is
        // read back.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(refused.isFinishing());
        assertFalse((boolean) SPUtils.get(app, "shownAgreement", false));

        // With both flags preset the next launch shows neither dialog nor guide; the screen
        // finishes by itself and the started intent targets MainActivity.
        SPUtils.put(app, "shownAgreement", true);
        SPUtils.put(app, "isNew", false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageShowsTitleAndLoadsUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // An absolute url is loaded unchanged, and tv_title shows the topTitle extra.
        Intent intent = new Intent(app, WebActivity.class).putExtra("topTitle", "隐私协议")
                .putExtra("url", "http://app.shop.example/fresh/a/agreement/agreement/disPlayDetail?id=9");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("隐私协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://app.shop.example/fresh/a/agreement/agreement/disPlayDetail?id=9",
                shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());

        // Here the title and time extras fill tv_title2 and show tv_time, and the relative url is
        // loaded with the server's scheme and host put in front of the path.
        intent = new Intent(app, WebActivity.class).putExtra("topTitle", "公告").putExtra("title", "开业")
                .putExtra("time", "2024-01-01").putExtra("url", "/fresh/a/agreement/agreement/disPlayDetail?id=7");
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("开业", ((TextView) activity.findViewById(R.id.tv_title2)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_time).getVisibility());
        assertEquals("http://app.shop.example/fresh/a/agreement/agreement/disPlayDetail?id=7",
                shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }
}
