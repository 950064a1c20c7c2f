/*
 * Shows a daily sign-in screen with a month calendar grid, the current reward product, the sign-in
 * count and a submit button. getData builds the top bar, reads the user and pickup ids from shared
 * preferences and lays the calendar out in signDayBeanArrayList, which signDayAdapter displays.
 * Sign-in history is fetched on every onResume and on each pull refresh. setSignHistoryData fills
 * the header views and flags signed days in that same list, so days are only marked once the
 * calendar has been built. Submitting posts a sign request, then either shows a gift popup, whose
 * dismissal starts a refresh, or starts the refresh directly.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.adapter.SignDayAdapter;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.SignBean;
import com.dorrivik.shengxianshangcheng.bean.SignDayBean;
import com.dorrivik.shengxianshangcheng.bean.SignHistoryBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyGridView;
import com.dorrivik.shengxianshangcheng.view.SignGiftView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class SignActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.gv_sign)
    MyGridView gvSign;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    private String userID;
    private String pickupID;
    /**
     * Calendar cells in grid order: seven weekday headers, then blank padding, then one cell per
     * day of the month. The adapter and setSignHistoryData both use this list.
     */
    private ArrayList<SignDayBean> signDayBeanArrayList;
    private SignDayAdapter signDayAdapter;
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void getData() {
        initTopBar();
        initSign();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新签到历史接口
        getSignHistoryData();
    }

    //用于初始化——————————————————————————————————————————————————————————————————————————————————↓
    private void initSign() {
        getSignFromLocal();
        getSignFromServer();
    }

    /**
     * Reads the stored ids before anything that posts them, enables pull-down refresh only, and
     * rebuilds the calendar list.
     */
    private void getSignFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        //初始化刷新
        xRVRefresh.setPullRefreshEnable(true);
        //不支持加载更多
        xRVRefresh.setPullLoadEnable(false);
        //初始化日历
        initCalendar();
    }

    /**
     * 初始化签到日历
     */
    private void initCalendar() {
        // Layout example: if the 1st of the month is a Wednesday, date.getDay() is 3. After the
        // seven headers (indices 0 to 6), three blanks fill indices 7 to 9, so day 1 lands at
        // index 10, which is column 10 % 7 = 3 under the third header.
        signDayBeanArrayList = new ArrayList<>();
        //添加日历头部信息
        signDayBeanArrayList.add(new SignDayBean("日", false, false));
        signDayBeanArrayList.add(new SignDayBean("一", false, false));
        signDayBeanArrayList.add(new SignDayBean("二", false, false));
        signDayBeanArrayList.add(new SignDayBean("三", false, false));
        signDayBeanArrayList.add(new SignDayBean("四", false, false));
        signDayBeanArrayList.add(new SignDayBean("五", false, false));
        signDayBeanArrayList.add(new SignDayBean("六", false, false));
        //遍历添加空位，使本月1号对齐到对应的星期（周日开头）
        Date date = new Date(new Date().getYear(), new Date().getMonth(), 1);
        for (int i = 0; i < date.getDay(); i++) {
            signDayBeanArrayList.add(new SignDayBean());
        }
        //遍历添加日子数据，周六周日使用背景
        for (int i = 1; i <= getDays(date.getYear(), date.getMonth()); i++) {
            Date date1 = new Date(date.getYear(), date.getMonth(), i);
            SignDayBean signDayBean = new SignDayBean(String.valueOf(i), false, date1.getDay() == 6 || date1.getDay() == 0);
            signDayBeanArrayList.add(signDayBean);
        }
        // Debug output comparing today's day of month, the month length from getDays and the
        // length reported by Calendar.
        Log.e("[Sign]", "[Date][getDate]" + new Date().getDate());
        Log.e("[Sign]", "[Date][getDays]" + getDays(date.getYear(), date.getMonth()));
        Log.e("[Sign]", "[Calendar][getActualMaximum]" + Calendar.getInstance(Locale.CHINA).getActualMaximum(Calendar.DAY_OF_MONTH));
        // The last argument equals today's index in the list: 7 headers plus getDay() blanks plus
        // (today - 1). With a Wednesday start and today the 15th it is 3 + 6 + 15 = 24, the same
        // index that day 15 gets.
        signDayAdapter = new SignDayAdapter(SignActivity.this, R.layout.item_sign, signDayBeanArrayList, date.getDay() + 6 + new Date().getDate());
        gvSign.setAdapter(signDayAdapter);
    }

    /**
     * Returns a month's length from a zero-based month, hence the switch on month + 1. February
     * applies the leap-year rule to whatever year value is passed in, which initCalendar takes
     * from Date.getYear. A month outside 0 to 11 returns 0, which leaves the calendar with no day
     * cells.
     */
    private int getDays(int year, int month) {
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                    return 29;
                }
                return 28;
        }
        return 0;
    }

    private void getSignFromServer() {
    }

    private void getBundleData() {
    }

    private void getSharedPreferencesData() {
        // Both ids default to an empty string when nothing is stored, and they are sent as they
        // are in the history and sign requests.
        userID = (String) SPUtils.get(SignActivity.this, "uid", "");
        pickupID = (String) SPUtils.get(SignActivity.this, "pickupID", "");
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void addView() {
    }

    @Override
    protected void setListener() {
        // Only the no-argument onRefresh does work, reloading the sign-in history when the user
        // pulls down or when startRefresh is called.
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                getSignHistoryData();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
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
    public void onClick(View v) {
    }

    @Override
    protected void setAdapter() {
    }
    //用于初始化——————————————————————————————————————————————————————————————————————————————————↑

    /**
     * 初始化顶部
     */

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("每日签到");
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setText("签到规则");
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * 获取签到历史
     */
    private void getSignHistoryData() {
        // Request body for the history query: command signInfo plus the stored user id.
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("cmd", "signInfo");
        postParams.put("uid", userID);
        // Each outcome ends the pull-refresh animation, passing true only on success. A null
        // parsed body leaves the views unchanged.
        OkHttpHelper.getInstance().post_json(SignActivity.this, "https://app.shop.example/fresh/api/service", postParams, new SpotsCallBack<SignHistoryBean>(SignActivity.this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                //关闭加载动画
                xRVRefresh.stopRefresh(false);
            }

            @Override
            public void onSuccess(Response response, SignHistoryBean signHistoryBean) {
                //关闭加载动画
                xRVRefresh.stopRefresh(true);
                if (null != signHistoryBean) setSignHistoryData(signHistoryBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                //关闭加载动画
                xRVRefresh.stopRefresh(false);
            }
        });
    }

    /**
     * Applies the history response to the screen. Text fields and the image are only overwritten
     * when the response value is non-empty, so earlier values remain otherwise.
     */
    private void setSignHistoryData(SignHistoryBean signHistoryBean) {
        String sign = signHistoryBean.getSign();
        if (!TextUtils.isEmpty(sign)) {
            // Only the value "1" locks the button as already signed. Any other value leaves the
            // button as it was, including disabled after a submit.
            if ("1".equals(sign)) {
                btSubmit.setText("已签到");
                btSubmit.setEnabled(false);
            }
        }
        String image = signHistoryBean.getImage();
        if (!TextUtils.isEmpty(image)) {
            String imagePath = "";
            // Relative image paths get the server host prepended, while values already starting
            // with http are used unchanged.
            if (!image.startsWith("http")) {
                imagePath = "http://app.shop.example" + image;
            } else {
                imagePath = image;
            }
            // Centre-cropped, then drawn with 50-pixel rounded corners.
            GlideUtils.getInstance().glideLoad(SignActivity.this, imagePath, ivImage, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(50)).autoClone());
        }
        url = signHistoryBean.getUrl();
        String productName = signHistoryBean.getProductName();
        if (!TextUtils.isEmpty(productName)) {
            tvName.setText(productName);
        }
        String signDays = signHistoryBean.getSignDays();
        if (!TextUtils.isEmpty(signDays)) {
            tvCount.setText(signDays);
        }
        createDate = signHistoryBean.getCreateDate();
        if (null != createDate && !createDate.isEmpty() && null != signDayBeanArrayList && !signDayBeanArrayList.isEmpty()) {
            //标记已签到的日子
            Date date = new Date();
            Date nowDate = new Date(date.getYear(), date.getMonth(), 1);
            //从上次匹配到的签到记录处继续查找
            int start = 0;
            // Day cells start at index getDay() + 7, right after the headers and blanks. For each
            // cell, the inner loop scans createDate from start and compares the cell text with the
            // third dash-separated field of each entry, so every entry needs at least two dashes
            // or split()[2] throws. Setting start to the matched index means later cells never
            // look at earlier entries, which relies on the dates arriving in ascending order.
            // Flags are only ever set to true here.
            for (int i = nowDate.getDay() + 7; i < signDayBeanArrayList.size(); i++) {
                for (int i1 = start; i1 < createDate.size(); i1++) {
                    if (signDayBeanArrayList.get(i).getDay().equals(createDate.get(i1).split("-")[2])) {
                        signDayBeanArrayList.get(i).setSigned(true);
                        start = i1;
                        break;
                    }
                }
            }
            // Redraws the grid so the new signed flags appear.
            if (signDayAdapter != null) {
                signDayAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sign dates from the latest history response, each read as dash-separated text with the day
     * in the third field.
     */
    private ArrayList<String> createDate;

    @OnClick({R.id.fl_left, R.id.tv_right, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                right();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // The button is disabled before posting so repeated taps cannot send a second sign
        // request. It is re-enabled only on failure or error, and stays disabled after success.
        btSubmit.setEnabled(false);
        Map<String, Object> postParams = new HashMap<>();
        // Sign request body: command sign, the stored user id and the stored pickup id.
        postParams.put("cmd", "sign");
        postParams.put("uid", userID);
        postParams.put("pickupId", pickupID);
        OkHttpHelper.getInstance().post_json(SignActivity.this, "https://app.shop.example/fresh/api/service", postParams, new SpotsCallBack<SignBean>(SignActivity.this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (null != btSubmit) btSubmit.setEnabled(true);
            }

            @Override
            public void onSuccess(Response response, SignBean signBean) {
                if (null != signBean) setSignData(signBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (null != btSubmit) btSubmit.setEnabled(true);
            }
        });
    }

    /**
     * A gift popup is shown only when the order id, product name, icon and pickup name are all
     * non-empty. Otherwise the refresh view is started, and through the listener from setListener
     * that reloads the history.
     */
    private void setSignData(SignBean signBean) {
        String orderId = signBean.getOrderId();
        String productName = signBean.getProductName();
        String productIcon = signBean.getProductIcon();
        String pickupName = signBean.getPickupName();
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(productName) && !TextUtils.isEmpty(productIcon) && !TextUtils.isEmpty(pickupName)) {
            showGift(orderId, productName, productIcon, pickupName);
        } else {
            if (null != xRVRefresh) xRVRefresh.startRefresh();
        }
    }

    private void showGift(String orderId, String productName, String productIcon, String pickupName) {
        // The popup closes on an outside touch or a back press, and onDismiss starts a refresh so
        // history reloads once the gift has been seen.
        new XPopup.Builder(SignActivity.this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .hasShadowBg(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        if (null != xRVRefresh) xRVRefresh.startRefresh();
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {
                    }
                }).asCustom(new SignGiftView(SignActivity.this, productName, productIcon, pickupName, R.layout.popup_sign_goods)).show();
    }

    /**
     * 签到规则
     */
    private void right() {
        // Opens the sign-in rules page in WebActivity, passing the page title and address as
        // extras.
        Intent intent = new Intent(SignActivity.this, WebActivity.class);
        intent.putExtra("topTitle", "签到规则");
        intent.putExtra("url", "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=4");
        startActivity(intent);
    }
}
