/*
 * Shows the wallet history in three tabs of MyWalletHistoryFragment pages, indexed by position,
 * with a search icon on the right of the top bar. getData fills the top bar, reads the stored uid
 * and builds the pager; the intent and server steps do nothing. The right frame opens a
 * year-and-month wheel picker. Choosing a month posts a Bundle on the default EventBus with the
 * current tab index and the month, so any filtering happens in whatever subscribes to that bus.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.adapter.BaseFragmentPagerAdapter;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.fragment.MyWalletHistoryFragment;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MyWalletHistoryActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.fl_right)
    FrameLayout flRight;
    @BindView(R.id.xtl_wallet)
    XTabLayout xtlWallet;
    @BindView(R.id.vp_wallet)
    ViewPager vpWallet;
    private String userID;
    private String[] titles;
    private ArrayList<BaseFragment> walletFragmentArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_history);
        // Binding must come before initView so the @BindView fields are set before any view is
        // touched.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void getData() {
        initTopBar();

        initMyWalletHistory();
    }

    private void initMyWalletHistory() {
        getMyWalletHistoryFromLocal();

        getMyWalletHistoryFromServer();
    }

    private void getMyWalletHistoryFromServer() {

    }

    private void getMyWalletHistoryFromLocal() {
        getBundleData();

        getSharedPreferencesData();

        initMyWalletHistoryTab();
    }

    private void initMyWalletHistoryTab() {
        // Three titles give three pages; the tab position later sent as walletType is an index
        // into this array.
        titles = new String[]{"全部", "收入", "支出"};

        walletFragmentArrayList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Page i receives i as its type, so it stays paired with titles[i].
            walletFragmentArrayList.add(new MyWalletHistoryFragment(i));
        }

        vpWallet.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, walletFragmentArrayList));
        // Keeps one neighbouring page on each side alive; pages further away may be rebuilt when
        // revisited.
        vpWallet.setOffscreenPageLimit(1);
        // Must follow setAdapter so the tabs take their labels from the adapter.
        xtlWallet.setupWithViewPager(vpWallet);
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {

    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);

        flLeft.setVisibility(View.VISIBLE);

        tvTitle.setText("账户明细");

        tvTitle.setVisibility(View.VISIBLE);

        ivRight.setImageResource(R.mipmap.search);

        // Showing the right frame makes it tappable, and onViewClicked sends those taps to
        // right().
        flRight.setVisibility(View.VISIBLE);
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

    @OnClick({R.id.fl_left, R.id.fl_right})
    public void onViewClicked(View view) {
        // The clicked view's id chooses between leaving the screen and opening the month picker.
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.fl_right:
                right();
                break;
        }
    }

    // Picks a month and broadcasts it to the history fragments (request code 1017)
    private void right() {
        // The keyboard is hidden first so it does not cover the picker; with no focused view there
        // is no window token, so this step is skipped.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Builds a picker that shows only the year and month wheels, with the six setType flags
        // running year, month, day, hour, minute, second. Its wheels wrap around, tapping outside
        // does not dismiss it, and it is shown as a view rather than a dialog.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("requestCode", 1017);
                // The current page index, 0 to 2, is read when a month is confirmed, not when the
                // picker was opened.
                bundle.putInt("walletType", vpWallet.getCurrentItem());
                // The yyyy-MM pattern gives a four-digit year, a dash and a zero-padded month, so
                // month three is written as 03; the day and time of the picked date are dropped.
                bundle.putString("date", new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date));
                // Goes to every Bundle subscriber on the default bus; MyWalletActivity's handler
                // ignores it because its switch has no case for 1017.
                EventBus.getDefault().post(bundle);
            }
        }).setTitleBgColor(Color.WHITE)
                .setCancelText("取消").setCancelColor(getResources().getColor(R.color.black_88))
                .setSubmitText("确定").setSubmitColor(getResources().getColor(R.color.appColor))
                .setSubCalSize(15).setContentTextSize(18).setTextColorCenter(getResources().getColor(R.color.appColor)).setTextColorOut(getResources().getColor(R.color.black_88))
                .setDividerType(WheelView.DividerType.FILL).setDividerColor(getResources().getColor(R.color.translate))
                .setBgColor(Color.WHITE).setOutSideColor(Color.WHITE)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年 ", "月 ", "日  ", "时", "分", "秒")
                .setLineSpacingMultiplier(1.5f).isCenterLabel(true).setLunarCalendar(false)
                .setOutSideCancelable(false).setGravity(Gravity.CENTER)
                .isCyclic(true).isDialog(false)
                .addOnCancelClickListener(new View.OnClickListener() {
                    // Cancelling posts no event.
                    @Override
                    public void onClick(View v) {

                    }
                }).build().show();
    }
}
