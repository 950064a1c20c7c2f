/*
 * Shows the user's coupons in three tabs, each a MyQuanFragment page indexed by its position,
 * under a top bar with a back frame and a right-hand text link. getData fills the top bar, reads
 * the stored uid and builds the pager; the intent and server steps do nothing. Tapping the
 * right-hand text opens WebActivity with a fixed pair of titles and a page address. No starting
 * tab is read, so the pager opens on its first page.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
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
import com.dorrivik.shengxianshangcheng.fragment.MyQuanFragment;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.ArrayList;

public class MyQuanActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.xtl_quan)
    XTabLayout xtlQuan;
    @BindView(R.id.vp_quan)
    ViewPager vpQuan;
    private String userID;
    private String[] titles;
    private ArrayList<BaseFragment> quanFragmentArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quan);
        // Binding must come before initView so the @BindView fields are set before any view is
        // touched.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void getData() {
        initTopBar();

        initMyQuan();
    }

    private void initMyQuan() {
        getMyQuanFromLocal();

        getMyQuanFromServer();
    }

    private void getMyQuanFromServer() {

    }

    private void getMyQuanFromLocal() {
        getBundleData();

        getSharedPreferencesData();

        initMyQuanTab();
    }

    private void initMyQuanTab() {
        // Three titles give three pages, and each title is the tab label for the page at the same
        // index.
        titles = new String[]{"未使用", "已使用", "已过期"};

        quanFragmentArrayList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // The index passed in is the page's type, matching titles[i], so the two lists must
            // keep the same order.
            quanFragmentArrayList.add(new MyQuanFragment(i));
        }

        vpQuan.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, quanFragmentArrayList));
        // Keeps one neighbouring page on each side alive; pages further away may be rebuilt when
        // revisited.
        vpQuan.setOffscreenPageLimit(1);
        // Called after setAdapter so the tabs are built from the adapter's titles.
        xtlQuan.setupWithViewPager(vpQuan);
    }

    private void getSharedPreferencesData() {
        // Falls back to an empty string when no uid is stored.
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {

    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);

        flLeft.setVisibility(View.VISIBLE);

        tvTitle.setText("我的优惠券");

        tvTitle.setVisibility(View.VISIBLE);

        // Only this screen among these shows the right-hand text; taps on it are routed through
        // onViewClicked to right().
        tvRight.setText("使用说明");

        tvRight.setVisibility(View.VISIBLE);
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

    @OnClick({R.id.fl_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // ButterKnife passes the clicked view, so its id decides between leaving the screen and
        // opening the instructions page.
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                right();
                break;
        }
    }

    private void right() {
        // The extras go under the keys topTitle, title and url, so the receiving activity must
        // read exactly these keys.
        Intent webIntent = new Intent(this, WebActivity.class);
        webIntent.putExtra("topTitle", "使用说明");
        webIntent.putExtra("title", "优惠券使用说明");
        webIntent.putExtra("url", "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=8");
        startActivity(webIntent);
    }
}
