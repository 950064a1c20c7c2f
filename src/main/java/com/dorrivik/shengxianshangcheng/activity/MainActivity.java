/*
 * Runs the app's five-tab main screen: an XTabLayout drives a ViewPager of fragments, and a
 * cart-count badge sits over the tabs. The BaseActivity hooks share the fields titles, images and
 * fragmentArrayList, which initBottomBar fills. setAdapter attaches them to the pager, setListener
 * guards tab switches and reGetData inflates each tab's custom view. The badge comes from a
 * "cartTotal" POST, sent on each resume or when certain EventBus Bundles arrive, and only when uid
 * and pickupID in SPUtils are both non-empty. Tabs 2 to 4 need a logged-in user, and the back key
 * needs two presses within two seconds to close every activity.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.adapter.MyFragmentPagerAdapter;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.bean.CartCountBean;
import com.dorrivik.shengxianshangcheng.fragment.CartFragment;
import com.dorrivik.shengxianshangcheng.fragment.ClazzFragment;
import com.dorrivik.shengxianshangcheng.fragment.GetFragment;
import com.dorrivik.shengxianshangcheng.fragment.HomeFragment;
import com.dorrivik.shengxianshangcheng.fragment.MineFragment;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.manager.MyActivityManager;
import com.dorrivik.shengxianshangcheng.util.LogUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.UserStateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    @BindView(R.id.xTL_main)
    XTabLayout xTLMain;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.tv_count)
    TextView tvCount;

    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Kept in the same order as titles and images, so index i of all three describes the same tab.
     */
    private ArrayList<BaseFragment> fragmentArrayList;

    private String[] titles;
    private int[] images;
    /**
     * Never assigned here, so it stays 0 and only the Home tab is added as selected.
     */
    private int currentSelectedIndex;
    /**
     * Position of the most recently unselected tab, which the listener reselects to undo a switch
     * that a logged-out user may not make.
     */
    private int lastSelectedIndex;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long backTime;
    private String userID;
    private String pickupID;

    /**
     * Receives Bundles posted on the default EventBus. A Bundle without "requestCode" gets -1,
     * matches no case and is ignored.
     */
    @Subscribe
    public void onEvent(Bundle bundle) {
        int requestCode = bundle.getInt("requestCode", -1);
        switch (requestCode) {
            case 1001:
                // 切换到指定页面
                int currentIndex = bundle.getInt("currentIndex", -1);
                // Selects the tab first so the tab listener runs, then moves the pager without
                // animation, unless the listener sent a logged-out user to login from tabs 2 to 4.
                if (currentIndex != -1 && vpMain != null) {
                    xTLMain.getTabAt(currentIndex).select();
                    if (currentIndex < 2 || UserStateUtils.isLogin(this)) {
                        vpMain.setCurrentItem(currentIndex, false);
                    }
                }
                break;
            case 1000:
            case 1012:
            case 1014:
            case 1015:
            case 1016:
                // 刷新购物车数量
                userID = (String) SPUtils.get(this, "uid", "");
                pickupID = (String) SPUtils.get(this, "pickupID", "");
                if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(pickupID)) {
                    getCartData();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen returns, for example after LoginActivity
        // finishes.
        userID = (String) SPUtils.get(this, "uid", "");
        pickupID = (String) SPUtils.get(this, "pickupID", "");
        if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(pickupID)) {
            // 获取购物数量
            getCartData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initView, because the later setup steps use the bound views
        // xTLMain, vpMain and tvCount.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void getData() {
        initTopBar();
        initMain();
    }

    private void initMain() {
        getMainFromLocal();
        getMainFromServer();
    }

    /**
     * Builds the tabs before registering with EventBus, so a 1001 event can only select a tab that
     * exists. The isRegistered check matters because EventBus throws when the same subscriber
     * registers twice.
     */
    private void getMainFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        initBottomBar();
        // 订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void getMainFromServer() {
    }

    private void getBundleData() {
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
        pickupID = (String) SPUtils.get(this, "pickupID", "");
    }

    private void initTopBar() {
    }

    /**
     * Posts cmd, uid and storeId using the userID and pickupID fields as they were last read.
     * Callers read and check both values first.
     */
    private void getCartData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "cartTotal");
        map.put("uid", userID);
        map.put("storeId", pickupID);

        OkHttpHelper.getInstance().post_json(this, "https://app.example/fresh/api/service",
                map, new SpotsCallBack<CartCountBean>(this) {
                    @Override
                    public void onSuccess(Response response, CartCountBean cartCountBean) {
                        if (cartCountBean != null) {
                            setCartData(cartCountBean);
                        }
                    }

                    // Errors are ignored, so the badge keeps whatever it showed before.
                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                    }
                });
    }

    /**
     * A count of "3" shows the badge with 3. A count of "0", an empty string or null hides it with
     * GONE, so the badge takes up no space.
     */
    private void setCartData(CartCountBean cartCountBean) {
        String count = cartCountBean.getCount();
        if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
            tvCount.setText(count);
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the fragment list and existing tabs first, so calling it again rebuilds five tabs
     * instead of adding five more. Each tab is added selected only when its index equals
     * currentSelectedIndex.
     */
    private void initBottomBar() {
        images = new int[]{R.drawable.sel_tab_home, R.drawable.sel_tab_clazz, R.drawable
                .sel_tab_cart, R.drawable.sel_tab_get, R.drawable.sel_tab_mine};
        // Titles follow the same order as the images and the fragments added below.
        titles = new String[]{"首页", "分类", "购物车", "取货", "我的"};
        if (fragmentArrayList == null) {
            fragmentArrayList = new ArrayList<>();
        } else {
            fragmentArrayList.clear();
        }
        if (xTLMain != null) {
            xTLMain.removeAllTabs();
        }
        BaseFragment fragment;

        fragment = new HomeFragment();
        fragmentArrayList.add(fragment);
        xTLMain.addTab(xTLMain.newTab(), currentSelectedIndex == 0);

        fragment = new ClazzFragment();
        fragmentArrayList.add(fragment);
        xTLMain.addTab(xTLMain.newTab(), currentSelectedIndex == 1);

        fragment = new CartFragment();
        fragmentArrayList.add(fragment);
        xTLMain.addTab(xTLMain.newTab(), currentSelectedIndex == 2);

        fragment = new GetFragment();
        fragmentArrayList.add(fragment);
        xTLMain.addTab(xTLMain.newTab(), currentSelectedIndex == 3);

        fragment = new MineFragment();
        fragmentArrayList.add(fragment);
        xTLMain.addTab(xTLMain.newTab(), currentSelectedIndex == 4);
    }

    @Override
    protected void addView() {

    }

    @Override
    protected void findView() {
    }

    @Override
    protected void setAdapter() {
        // Needs titles and fragmentArrayList already filled by initBottomBar. The adapter pairs
        // each title with the fragment at the same index.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), titles,
                fragmentArrayList);
        vpMain.setAdapter(myFragmentPagerAdapter);
        // TabLayout指示器（选项卡）添加选项卡
        xTLMain.setupWithViewPager(vpMain);
    }

    @Override
    protected void setListener() {
        // Switches the pager without animation. Tabs 0 and 1 always open, while tabs 2 to 4 check
        // UserStateUtils.isLogin first.
        xTLMain.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LogUtils.e("[onTabSelected]", "[getPosition]" + tab.getPosition() + "[getText]" +
                        tab.getText());
                switch (tab.getPosition()) {
                    case 0:
                        LogUtils.e("[onTabSelected]", "[CURRENT_FRAGMENT_INDEX]" + 0);
                        vpMain.setCurrentItem(0, false);
                        break;
                    case 1:
                        LogUtils.e("[onTabSelected]", "[CURRENT_FRAGMENT_INDEX]" + 1);
                        vpMain.setCurrentItem(1, false);
                        break;
                    case 2:
                        LogUtils.e("[onTabSelected]", "[CURRENT_FRAGMENT_INDEX]" + 2);
                        if (UserStateUtils.isLogin(MainActivity.this)) {
                            vpMain.setCurrentItem(2, false);
                        } else {
                            // Undoes the tap by selecting the previous tab again, which fires
                            // onTabSelected for that tab and moves the pager back there. For
                            // example, a logged-out user on tab 1 taps tab 3: lastSelectedIndex
                            // becomes 1, tab 1 is reselected, the pager stays at 1 and
                            // LoginActivity opens with isForceLogin true.
                            xTLMain.getTabAt(lastSelectedIndex).select();
                            Toast.makeText(MainActivity.this, "请先登录账号", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.putExtra("isForceLogin", true);
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        LogUtils.e("[onTabSelected]", "[CURRENT_FRAGMENT_INDEX]" + 3);
                        if (UserStateUtils.isLogin(MainActivity.this)) {
                            vpMain.setCurrentItem(3, false);
                        } else {
                            xTLMain.getTabAt(lastSelectedIndex).select();
                            Toast.makeText(MainActivity.this, "请先登录账号", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.putExtra("isForceLogin", true);
                            startActivity(intent);
                        }

                        break;
                    case 4:
                        LogUtils.e("[onTabSelected]", "[CURRENT_FRAGMENT_INDEX]" + 4);
                        if (UserStateUtils.isLogin(MainActivity.this)) {
                            vpMain.setCurrentItem(4, false);
                        } else {
                            xTLMain.getTabAt(lastSelectedIndex).select();
                            Toast.makeText(MainActivity.this, "请先登录账号", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.putExtra("isForceLogin", true);
                            startActivity(intent);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                LogUtils.e("[onTabUnselected]", "[getPosition]" + tab.getPosition() + "[getText]" +
                        tab.getText());
                // Records the tab being left so that a blocked selection can return to it.
                lastSelectedIndex = tab.getPosition();
                // Only tab 0 is cleared by hand, because reGetData marked its image and text
                // selected directly rather than through tab selection.
                if (lastSelectedIndex == 0) {
                    tab.getCustomView().findViewById(R.id.iv_image).setSelected(false);
                    tab.getCustomView().findViewById(R.id.tv_text).setSelected(false);
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void registerReceiver() {

    }

    /**
     * Inflates item_tab_menu for each fragment, sets its selector drawable from images[i] and its
     * label from titles[i], and attaches it to tab i. The tab count must be at least the fragment
     * count, or getTabAt returns no tab for the extra index.
     */
    @Override
    protected void reGetData() {
        for (int i = 0; i < fragmentArrayList.size(); i++) {
            View tabView = View.inflate(this, R.layout.item_tab_menu, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            tabView.setLayoutParams(params);

            ImageView ivImage = (ImageView) tabView.findViewById(R.id.iv_image);
            ivImage.setBackground(getResources().getDrawable(images[i]));
            TextView tvText = (TextView) tabView.findViewById(R.id.tv_text);
            tvText.setText(titles[i]);

            xTLMain.getTabAt(i).setCustomView(tabView);

            // Tab 0 starts selected, so its views are marked selected by hand to match the initial
            // state.
            if (i == 0) {
                ivImage.setSelected(true);
                tvText.setSelected(true);
            }
        }
    }

    /**
     * Unregisters from EventBus before closing all activities, so this activity no longer receives
     * Bundles once it is torn down.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // EventBus 解除订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MyActivityManager.getInstance().finishAllActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. A press more than 2000 ms after backTime shows the toast and
        // resets backTime; a press within 2000 ms closes every activity. For example, with
        // backTime at 10000, a press at 11500 (a gap of 1500) exits, while a press at 12500 (a gap
        // of 2500) only shows the toast again.
        if (keyCode == (KeyEvent.KEYCODE_BACK)) {//KEYCODE_BACK指的是后退键
            if (System.currentTimeMillis() - backTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                backTime = System.currentTimeMillis();
            } else {
                MyActivityManager.getInstance().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes each permission result on to every fragment in the list, so whichever fragment
        // asked for the permission gets the answer through the activity.
        if (fragmentArrayList != null && !fragmentArrayList.isEmpty()) {

            for (Fragment frag : fragmentArrayList) {
                frag.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
