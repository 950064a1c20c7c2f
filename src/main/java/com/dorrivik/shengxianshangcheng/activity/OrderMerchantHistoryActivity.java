/*
 * Shows a merchant's booking records as four swipeable tabs: all, awaiting payment, not yet
 * visited and completed. Each tab is backed by its own fragment. The launching Intent supplies
 * merchantType, which is passed to every fragment, and orderType, the index of the tab to open
 * first. addView sets the title bar and then builds the tabs, reading the extras before the pager
 * is set up so both values are ready.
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
import com.dorrivik.shengxianshangcheng.fragment.OrderMerchantHistoryFragment;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.ArrayList;

public class OrderMerchantHistoryActivity extends BaseActivity {

    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.xtl_order)
    XTabLayout xtlOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    private String userID;
    private String[] titles;
    private ArrayList<BaseFragment> orderFragmentArrayList;
    /**
     * This is -1 when the extra is missing and stays 0 when the Intent has no extras.
     */
    private int merchantType;
    /**
     * Index of the starting tab, 0 by default; it must lie within 0..3 because it indexes the four
     * tabs.
     */
    private int orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_merchant_history);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void addView() {
        initTopBar();
        initOrderMerchantHistory();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void startService() {

    }

    private void initOrderMerchantHistory() {
        getOrderMerchantHistoryFromLocal();
        getOrderMerchantHistoryFromServer();
    }

    /**
     * 从服务器获取
     */
    private void getOrderMerchantHistoryFromServer() {

    }

    /**
     * 获取本地数据
     */
    private void getOrderMerchantHistoryFromLocal() {
        // Extras are read before the tabs are built, because each fragment is constructed with
        // merchantType and the first tab comes from orderType.
        getBundleData();
        getSharedPreferencesData();
        initOrderMerchantHistoryTab();
    }

    private void initOrderMerchantHistoryTab() {
        titles = new String[]{"全部订单", "待付款", "未到店", "已完成"};
        orderFragmentArrayList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Tab index i, from 0 to 3, is the fragment's second argument and matches the title at
            // the same position.
            orderFragmentArrayList.add(new OrderMerchantHistoryFragment(merchantType, i));
        }
        vpOrder.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, orderFragmentArrayList));
        // Keeps one page on each side of the current one alive.
        vpOrder.setOffscreenPageLimit(1);
        xtlOrder.setupWithViewPager(vpOrder);
        // getTabAt returns null for an index outside 0..3, so an out-of-range orderType fails
        // here; the tab and the pager are both moved to the same start page.
        xtlOrder.getTabAt(orderType).select();
        vpOrder.setCurrentItem(orderType);
    }

    /**
     * 获取SPUtils
     */
    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
    }

    /**
     * 获取Bundle数据
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            merchantType = bundle.getInt("merchantType", -1);
            orderType = bundle.getInt("orderType", 0);
        }
    }

    /**
     * 顶部bar
     */
    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("预约记录");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.fl_left)
    public void onViewClicked() {
        onBackPressed();
    }
}
