/*
 * Runs the launch screen: on every resume it shows an agreement popup until the user has accepted
 * it once, and after that it starts a short countdown over a static splash image. When the
 * countdown ends, users still marked new only get the static image hidden and leave through the
 * guide pager's entry text on its second page; all other users go straight to MainActivity.
 * Acceptance and the new-user mark persist in shared preferences under shownAgreement and isNew.
 * The timer and its task are shared between startSplash and the cleanup in onPause and onDestroy,
 * which cancel and clear both so the next start builds fresh ones.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.ConfirmTextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.vp_splash)
    ViewPager vpSplash;
    @BindView(R.id.iv_push)
    ImageView ivPush;
    @BindView(R.id.tv_splash)
    TextView tvSplash;

    /**
     * Starting value of the countdown; startSplash shows how it maps to about three seconds.
     */
    private static final int SPLASH_TIMER_COUNT = 2;
    private int splashTimerCount;
    private Timer splashTimer;
    private TimerTask splashTimerTask;
    /**
     * Agreement text with its two clickable titles. It is built in initSplashFromLocal and handed
     * to the popup, so it must exist before showAgreement first runs.
     */
    private SpannableStringBuilder spannableStringBuilder;
    /**
     * Created once and reused, so repeated resumes show the same agreement popup rather than
     * stacking new ones.
     */
    private BasePopupView basePopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void getData() {
        initTopBar();
        initSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to false, so a fresh install always sees the agreement first.
        if ((boolean) SPUtils.get(SplashActivity.this, "shownAgreement", false)) {
            startSplash();
        } else {
            showAgreement();
        }
    }

    private void showAgreement() {
        // Hides the soft keyboard if any view holds focus, so it does not sit over the popup.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (null == basePopupView) {
            // Touch-outside and back dismissal are off, so the popup closes only through confirm
            // or cancel. Confirm stores acceptance and starts the countdown, while cancel calls
            // onBackPressed to leave the screen.
            basePopupView = new XPopup.Builder(SplashActivity.this)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(new ConfirmTextView(SplashActivity.this, "温馨提示", spannableStringBuilder, R.layout.pop_confirm, new ConfirmTextView.Callback() {
                        @Override
                        public void onConfirm() {
                            SPUtils.put(SplashActivity.this, "shownAgreement", true);
                            startSplash();
                        }

                        @Override
                        public void onCancel() {
                            onBackPressed();
                        }
                    }));
            basePopupView.show();
        } else {
            // An existing popup is shown again only if it was dismissed, which avoids a second
            // show call while it is still visible.
            if (basePopupView.isDismiss()) basePopupView.show();
        }
    }

    //用于初始化——————————————————————————————————————————————————————————————————————————————————————————↓
    private void initSplash() {
        initSplashFromLocal();
        initSplashFromServer();
    }

    private void initSplashFromLocal() {
        //加载静态页
        GlideUtils.getInstance().glideLoad(SplashActivity.this, R.mipmap.splash, ivSplash, new RequestOptions());
        //初始化引导页
        initPagerView();
        spannableStringBuilder = new SpannableStringBuilder("亲爱的用户：\n" +
                "\n" +
                "请您在使用前仔细阅读并同意《注册协议》和《隐私协议》，其中的重点条款已为您标注，方便您了解自己的权利。");
        // Span offsets count chars. The greeting plus two newlines is 8 chars and the lead-in
        // before the first title adds 13, so the first bracketed title, brackets included, covers
        // 21 to 27 (end exclusive). One char later, the second title covers 28 to 34. Editing the
        // wording shifts these numbers.
        spannableStringBuilder.setSpan(new UnderlineSpan(), 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the first title opens its page in WebActivity, and the matching block below does
        // the same for the second title.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("topTitle", "注册协议");
                intent.putExtra("url", "http://app.shop.example/fresh/a/agreement/agreement/disPlayDetail?id=7");
                startActivity(intent);
            }
        }, 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Underline, click and colour all share one range, so each title looks and acts as a
        // single link.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.appColor)), 21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), 28, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("topTitle", "隐私协议");
                intent.putExtra("url", "http://app.shop.example/fresh/a/agreement/agreement/disPlayDetail?id=9");
                startActivity(intent);
            }
        }, 28, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.appColor)), 28, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initSplashFromServer() {

    }
    //用于初始化——————————————————————————————————————————————————————————————————————————————————————————↑
    //用于定时器——————————————————————————————————————————————————————————————————————————————————————————↓

    /**
     * 开始启动定时器
     */
    private void startSplash() {
        // Resetting the counter lets each start run the full countdown again.
        splashTimerCount = SPLASH_TIMER_COUNT;
        // The timer and task are only created when missing. onPause clears both, because a
        // cancelled Timer or TimerTask cannot be scheduled again.
        if (null == splashTimer) splashTimer = new Timer();
        if (null == splashTimerTask) {
            splashTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on a background thread, so the view and navigation work is
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Post-decrement: from a start of 2 the checks see 2, 1, 0 and then
                            // -1. The branch therefore runs on the fourth tick, about three
                            // seconds after the first tick at time zero.
                            if (splashTimerCount-- < 0) {
                                // Only the task is cancelled here; the Timer stays alive until
                                // onPause or onDestroy.
                                splashTimerTask.cancel();
                                splashTimerTask = null;
                                // A missing isNew counts as new, so the guide keeps showing until
                                // splash() clears it.
                                boolean isNew = (boolean) SPUtils.get(SplashActivity.this, "isNew", true);
                                if (isNew) {
                                    // Hiding the static image is the only action for new users;
                                    // they leave through the guide's entry text.
                                    ivSplash.setVisibility(View.GONE);
                                } else {
                                    Intent intentSplash = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(intentSplash);
                                    finish();
                                }
                            }
                        }
                    });
                }
            };
        }
        // First run is immediate, then one run every 1000 ms.
        splashTimer.schedule(splashTimerTask, 0, 1000);
    }
    //用于定时器——————————————————————————————————————————————————————————————————————————————————————————↑

    //用于轮播图绘制——————————————————————————————————————————————————————————————————————————————————————↓

    DepthPageTransformer depthPageTransformer;
    PagerAdapter pagerAdapter;

    /**
     * Builds one inflated page per guide image up front. The adapter hands those same view objects
     * to the ViewPager, which is why isViewFromObject compares by identity.
     */
    private void initPagerView() {
        ArrayList<View> viewArrayList = new ArrayList<>();
        int[] images = {R.mipmap.first, R.mipmap.second};
        for (int i = 0; i < images.length; i++) {
            int resImage = images[i];
            View view = View.inflate(SplashActivity.this, R.layout.fragment_splash, null);
            ImageView iv_image = view.findViewById(R.id.iv_image);
            GlideUtils.getInstance().glideLoad(SplashActivity.this, resImage, iv_image, new RequestOptions());
            viewArrayList.add(view);
        }
        pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return viewArrayList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the prebuilt view and returns that view as the page key; destroyItem
                // removes it again.
                container.addView(viewArrayList.get(position));
                return viewArrayList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewArrayList.get(position));
            }
        };
        depthPageTransformer = new DepthPageTransformer();
    }

    @Override
    protected void setAdapter() {
        // Relies on pagerAdapter and depthPageTransformer having been created by initPagerView
        // before this runs.
        vpSplash.setAdapter(pagerAdapter);
        // false keeps the pages in their default drawing order rather than reversing it.
        vpSplash.setPageTransformer(false, depthPageTransformer);
    }

    /**
     * Scales and fades the page coming in from the right while the outgoing page keeps the default
     * slide. The position is the page's offset from the centre, measured in page widths.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity, -1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // Example: at position 0.5 the page has alpha 0.5, is shifted left by half its
                // width, and is scaled to 0.75 + 0.25 * 0.5 = 0.875.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    //用于轮播图绘制——————————————————————————————————————————————————————————————————————————————————————↑

    //用于顶部栏绘制——————————————————————————————————————————————————————————————————————————————————————↓
    private void initTopBar() {

    }
    //用于顶部栏绘制——————————————————————————————————————————————————————————————————————————————————————↑

    @Override
    protected void findView() {

    }

    @Override
    protected void addView() {

    }

    @Override
    protected void setListener() {
        // Page 0 shows ivPush and page 1 shows the entry text, so only one of the two is visible
        // at a time.
        vpSplash.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ivPush.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                tvSplash.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    protected void startService() {

    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.iv_push, R.id.tv_splash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_push:
                push();
                break;
            case R.id.tv_splash:
                splash();
                break;
        }
    }

    private void push() {
        // Moves to the second guide page, where the page listener makes the entry text visible.
        vpSplash.setCurrentItem(1);
    }

    private void splash() {
        // Clearing isNew makes later launches skip the guide and go straight to MainActivity after
        // the countdown.
        SPUtils.put(SplashActivity.this, "isNew", false);
        Intent intentSplash = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intentSplash);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown when the screen leaves the foreground and drops both references, so
        // the next startSplash schedules a new timer and task from a full count.
        if (null != splashTimerTask) {
            splashTimerTask.cancel();
            splashTimerTask = null;
        }
        if (null != splashTimer) {
            splashTimer.cancel();
            splashTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Same cleanup as onPause, done before super.onDestroy so the timer thread stops along
        // with the activity.
        if (null != splashTimerTask) {
            splashTimerTask.cancel();
            splashTimerTask = null;
        }
        if (null != splashTimer) {
            splashTimer.cancel();
            splashTimer = null;
        }
        super.onDestroy();
    }
}
