/*
 * Shows the user's orders as a tabbed pager with five MyOrderFragment pages, one per title, linked
 * to an XTabLayout. getData fills the top bar, then reads the starting tab index from the
 * launching intent and the stored uid. It then builds the pages and selects the requested tab; the
 * server step does nothing. The back frame in the top bar leaves the screen.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.adapter.BaseFragmentPagerAdapter;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.fragment.MyOrderFragment;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.xtl_order)
    XTabLayout xtlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    private String[] titles;
    private ArrayList<BaseFragment> orderFragmentArrayList;
    /**
     * Index of the tab to open first, read from the "orderType" extra; it stays 0 when the intent
     * carries no extras.
     */
    private int orderType;
    /**
     * Stored uid, or an empty string when none is saved.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Binding must come before initView so the @BindView fields are already set by the time
        // any view is touched.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void getData() {
        initTopBar();

        initMyOrder();
    }

    private void initMyOrder() {
        // Local setup runs first because it reads orderType and builds the adapter, and the tab
        // selection depends on both.
        getMyOrderFromLocal();

        getMyOrderFromServer();
    }

    private void getMyOrderFromServer() {

    }

    private void getMyOrderFromLocal() {
        getBundleData();

        getSharedPreferencesData();

        initMyOrderTab();
    }

    private void initMyOrderTab() {
        titles = new String[]{"全部订单", "待付款", "待取货", "待送货", "待评价"};

        orderFragmentArrayList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Each page gets its position as its type, so page i stays paired with titles[i];
            // changing the titles array changes the page count.
            orderFragmentArrayList.add(new MyOrderFragment(i));
        }

        vpOrder.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, orderFragmentArrayList));
        // Keeps one page on each side of the current one alive; pages further away may be
        // destroyed and rebuilt when swiped back to.
        vpOrder.setOffscreenPageLimit(1);
        // Must follow setAdapter, since the tabs are built from the pager's adapter and its
        // titles.
        xtlOrder.setupWithViewPager(vpOrder);

        // orderType is used directly as an index, so it must lie between 0 and 4 to match the five
        // titles; for example, orderType 2 selects the third tab and the line below shows the
        // third page.
        xtlOrder.getTabAt(orderType).select();
        vpOrder.setCurrentItem(orderType);
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            orderType = bundle.getInt("orderType", 0);
        }
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);

        flLeft.setVisibility(View.VISIBLE);

        tvTitle.setText("我的订单");

        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addView() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.fl_left)
    public void onViewClicked() {
        onBackPressed();
    }
}
