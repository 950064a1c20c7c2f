/*
 * Shows a paged list of service offers of one of two kinds, chosen by the integer extra
 * merchantType, and lets a logged-in user book one. getMerchantData posts a command picked from
 * merchantType together with the page number. setMerchantData then records the page count and the
 * banner, and setDataListData merges the page into dataList, which the adapter shows. onResume and
 * pull-to-refresh restart from page 1, while load-more advances currentIndex until it passes
 * maxIndex. A booking stores the tapped row in currentOrderIndex and posts the order; on success
 * it passes the item and the server reply to OrderMerchantActivity.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.MerchantBean;
import com.dorrivik.shengxianshangcheng.bean.OrderMerchantBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.UserStateUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 商家活动（商务服务、中医养生）
 */
public class MerchantActivity extends BaseActivity {

    // 获客类型，0 商务服务，1 中医服务
    private int merchantType;

    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.lv_merchant)
    MyListView lvMerchant;
    /**
     * Backing list for dataListAdapter. After the first non-empty page it is the same list object
     * the adapter was built with, so later pages are merged into it in place rather than assigned
     * anew.
     */
    private ArrayList<MerchantBean.DataListBean> dataList;
    /**
     * Created once, on the first non-empty page, and only notified after that. It is non-null
     * whenever dataList is non-null, because both are first set in the same branch of
     * setDataListData.
     */
    private MerchantBean.DataListAdapter dataListAdapter;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    // 当前索引页，索引页最大值
    private int currentIndex, maxIndex;
    // 每页请求数量
    private final int LIST_PAGE_COUNT = 10;

    /**
     * Row position saved when a row's order action fires. It is read when building the order
     * request and read again when the reply arrives, to fill the next screen's extras.
     */
    private int currentOrderIndex;

    // 用户ID，提货点ID
    private String userID, pickupID;

    @Override
    protected void onResume() {
        // Re-reads the stored uid and reloads page 1 each time the screen comes to the front, so a
        // uid saved while this screen was in the background is used by the next request.
        super.onResume();
        userID = (String) SPUtils.get(this, "uid", "");
        currentIndex = 1;
        getMerchantData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void addView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void getData() {
        initTopBar();
        initMerchant();
    }

    /**
     * 初始化商家活动
     */
    private void initMerchant() {
        // Local setup reads merchantType from the intent extras and the stored ids, which the
        // request builders below depend on.
        initMerchantFromLocal();
        initMerchantFromServer();
    }

    /**
     * 初始化顶部bar
     */
    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("商家活动");
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setText("预约记录");
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * 本地加载商家活动
     */
    private void initMerchantFromLocal() {
        getBundleData();
        getSharedPreferencesData();

        xRVRefresh.setPullRefreshEnable(true);  //启用下拉刷新
        xRVRefresh.setPullLoadEnable(true); //启用每页加载更多
    }

    /**
     * 获得保存数据
     */
    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
        pickupID = (String) SPUtils.get(this, "pickupID", "");
    }

    /**
     * 获得数据
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields -1, which leaves the title set by initTopBar and makes
            // getMerchantData send no cmd. With no extras at all, merchantType keeps its field
            // default of 0.
            merchantType = bundle.getInt("merchantType", -1);
            if (merchantType != -1) {
                // Values other than 0 and 1 also leave the title unchanged.
                switch (merchantType) {
                    case 0:
                        tvTitle.setText("商务服务");
                        break;
                    case 1:
                        tvTitle.setText("中医养生");
                        break;
                }
            }
        }
    }

    /**
     * 从服务器加载商家活动
     */
    private void initMerchantFromServer() {

    }

    @Override
    protected void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // currentIndex is advanced before the check. With maxIndex 3 and currentIndex 3 it
                // becomes 4 and the last-page toast shows. Before any successful load maxIndex is
                // 0, so the first load-more only toasts. A later refresh or onResume resets
                // currentIndex to 1.
                currentIndex++;
                if (currentIndex <= maxIndex) {
                    getMerchantData();
                } else {
                    // Ends the footer's loading state when there is no further page to fetch.
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(MerchantActivity.this, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            @Override
            public void onRefresh() {
                // Hides the empty label before reloading; setDataListData shows it again if page 1
                // comes back empty.
                tvNoData.setVisibility(View.GONE);
                currentIndex = 1;
                getMerchantData();
            }
        });
    }

    /**
     * 获得商家活动数据
     */
    private void getMerchantData() {
        Map<String, Object> map = new HashMap<>();
        // The list command follows merchantType: 0 gives swimList and 1 gives therapyList. With -1
        // or any other value, only nowPage is sent.
        if (merchantType != -1) {
            switch (merchantType) {
                case 0:
                    map.put("cmd", "swimList");
                    break;
                case 1:
                    map.put("cmd", "therapyList");
                    break;
            }
        }
        // The page number is sent as a string and starts at 1.
        map.put("nowPage", String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<MerchantBean>(this) {
            @Override
            public void onSuccess(Response response, MerchantBean merchantBean) {
                // The same request serves both pull-refresh and load-more, so both indicators are
                // stopped on every outcome. stopRefresh gets true here and false in the error
                // paths.
                xRVRefresh.stopRefresh(true);
                xRVRefresh.stopLoadMore(true);
                if (merchantBean != null) {
                    setMerchantData(merchantBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                xRVRefresh.stopRefresh(false);
                xRVRefresh.stopLoadMore(true);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                xRVRefresh.stopRefresh(false);
                xRVRefresh.stopLoadMore(true);
            }
        });
    }

    /**
     * 设置商家活动数据
     *
     * @param merchantBean 商家活动服务器数据
     */
    private void setMerchantData(MerchantBean merchantBean) {
        // The server's totalPage string becomes maxIndex, and an empty value keeps the previous
        // maximum. For example, "3" lets load-more go on to fetch pages 2 and 3; parseInt needs a
        // decimal integer string.
        String totalPage = merchantBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            maxIndex = Integer.parseInt(totalPage);
        }

        String banner = merchantBean.getBanner();
        if (!TextUtils.isEmpty(banner)) {
            // Banner paths not starting with "http" get the site host prepended, and full URLs are
            // used as given.
            GlideUtils.getInstance().glideLoad(this, banner.startsWith("http") ? banner : "http://app.shop.example" + banner, ivImage, new RequestOptions());
        }
        setDataListData(merchantBean);
    }

    /**
     * 设置商品列表数据
     *
     * @param merchantBean 商家活动服务器数据
     */
    private void setDataListData(MerchantBean merchantBean) {
        ArrayList<MerchantBean.DataListBean> dataList = merchantBean.getDataList();
        if (dataList != null && !dataList.isEmpty()) {
            // On the first non-empty page, the server's list object is adopted directly as the
            // backing list.
            if (this.dataList == null) {
                this.dataList = dataList;
            } else {
                // Page 1 replaces the rows, clearing before addAll so a refresh does not duplicate
                // them. Later pages append, so two pages of 10 rows show 20.
                if (currentIndex == 1) {
                    this.dataList.clear();
                }
                this.dataList.addAll(dataList);
            }
            if (dataListAdapter == null) {
                // The adapter is built once with a callback for the order action. The booking goes
                // ahead only if isLogin is true right after forceLogin is called.
                dataListAdapter = new MerchantBean().new DataListAdapter(this, R.layout.item_merchant_v2, this.dataList, new MerchantBean.DataListCallback() {
                    @Override
                    public void onOrder(int position) {
                        // 判断用户是否登录
                        UserStateUtils.forceLogin(MerchantActivity.this);
                        if (UserStateUtils.isLogin(MerchantActivity.this)) { // 已登录
                            currentOrderIndex = position;
                            orderMerchant();
                        }
                    }
                });
                lvMerchant.setAdapter(dataListAdapter);
            } else {
                dataListAdapter.notifyDataSetChanged();
            }
        } else {
            // 暂无服务项目
            Toast.makeText(this, "暂无服务项目", Toast.LENGTH_LONG).show();
            // An empty page shows the toast and the label whatever the page number, but only page
            // 1 also empties the shown list. dataListAdapter is non-null here because
            // this.dataList is non-null.
            tvNoData.setVisibility(View.VISIBLE);
            if (currentIndex == 1 && this.dataList != null) {
                this.dataList.clear();
                dataListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 预约商家活动
     */
    private void orderMerchant() {
        Map<String, Object> map = new HashMap<>();
        // The id field follows merchantType: swimId for 0 and therapyId for 1. Any other value
        // sends neither cmd nor id, only uid and pickupId.
        if (merchantType != -1) {
            switch (merchantType) {
                case 0:
                    map.put("cmd", "addSwimOrder");
                    map.put("swimId", dataList.get(currentOrderIndex).getSwimId());
                    break;
                case 1:
                    map.put("cmd", "addTherapyOrder");
                    map.put("therapyId", dataList.get(currentOrderIndex).getTherapyId());
                    break;
            }
        }
        // Both ids come from shared preferences and default to empty strings; userID is also
        // refreshed in onResume.
        map.put("uid", userID);
        map.put("pickupId", pickupID);
        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<OrderMerchantBean>(this) {
            @Override
            public void onSuccess(Response response, OrderMerchantBean orderMerchantBean) {
                if (orderMerchantBean != null) {
                    setOrderMerchantData(orderMerchantBean);
                }
            }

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
     * 设置预约商家活动数据
     *
     * @param orderMerchantBean 预约商家活动服务器数据
     */
    private void setOrderMerchantData(OrderMerchantBean orderMerchantBean) {
        // Reads the row again by the saved currentOrderIndex to copy its image and prices into the
        // extras.
        MerchantBean.DataListBean dataListBean = dataList.get(currentOrderIndex);
        Intent orderMerchantIntent = new Intent(this, OrderMerchantActivity.class);
        // merchantType is forwarded so OrderMerchantActivity can tell which kind of service was
        // booked.
        orderMerchantIntent.putExtra("merchantType", merchantType);
        orderMerchantIntent.putExtra("shopImage", dataListBean.getImage()); // 商家图片
        orderMerchantIntent.putExtra("orderMerchantBean", orderMerchantBean);
        orderMerchantIntent.putExtra("merchantPrice", dataListBean.getPrice()); // 商家服务价格
        orderMerchantIntent.putExtra("merchantVIPPrice", dataListBean.getVipPrice()); // 商家服务VIP价格
        startActivity(orderMerchantIntent);
    }

    @OnClick({R.id.fl_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // The left button goes back. The right button opens the booking history only if isLogin is
        // true after forceLogin.
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                // 判断用户是否登录
                UserStateUtils.forceLogin(this);
                if (UserStateUtils.isLogin(this)) { // 已登录
                    right();
                }
                break;
        }
    }

    /**
     * 打开预约记录
     */
    private void right() {
        Intent orderMerchantHistoryIntent = new Intent(this, OrderMerchantHistoryActivity.class);
        // Forwards the same merchantType so the history screen matches the current service kind.
        orderMerchantHistoryIntent.putExtra("merchantType", merchantType);
        startActivity(orderMerchantHistoryIntent);
    }
}
