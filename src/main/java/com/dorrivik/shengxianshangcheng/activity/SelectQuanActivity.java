/*
 * Lists the coupons usable for the cart items passed in the intent, fetched page by page. onResume
 * and pull-to-refresh reload page 1, and load-more requests the next page until the server's
 * totalPage is reached. Page 1 replaces the shown coupons, and later pages are appended to the
 * same list the adapter holds. Tapping a coupon whose flag is "1" posts a Bundle with requestCode
 * 1011, the coupon id and the amount on the default EventBus, then closes the screen; other
 * coupons only show a toast. A usage-instructions link in the top bar opens WebActivity.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.CartBean;
import com.dorrivik.shengxianshangcheng.bean.SelectQuanBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择优惠券（Activity）
 */
public class SelectQuanActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @BindView(R.id.lv_quan)
    MyListView lvQuan;

    private String userID;

    private final int LIST_PAGE_COUNT = 10;
    /**
     * One-based page number sent as nowPage; reset to 1 on resume and refresh, incremented on each
     * load-more.
     */
    private int currentIndex;
    /**
     * Total page count from the server; it stays 0 until a response carries a non-empty totalPage,
     * so load-more before that is refused (page 2 > 0).
     */
    private int maxIndex;

    /**
     * Cart entries from the intent's "orderList" extra; their cart ids form every request.
     */
    private ArrayList<CartBean.DataListBean> orderDataList;

    /**
     * Coupons accumulated across pages; the first non-empty response's list is adopted as this
     * object and given to the adapter.
     */
    private ArrayList<SelectQuanBean.DataListBean> dataList;

    private SelectQuanBean.DataListAdapter dataListAdapter;

    /**
     * 界面每次回到前台时重新加载第一页
     */
    @Override
    protected void onResume() {
        super.onResume();

        // onResume also follows onCreate, so the first page is requested here and again each time
        // the screen returns to the foreground.
        currentIndex = 1;
        getSelectQuanData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_quan);

        //绑定View
        ButterKnife.bind(this);

        //初始化View
        initView();
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void startService() {

    }

    /**
     * 加载数据
     */
    @Override
    protected void getData() {
        initTopBar();

        initSelectQuan();
    }

    private void initSelectQuan() {
        //获取本地数据
        getSelectQuanFromLocal();

        //获取服务器数据
        getSelectQuanFromServer();
    }

    private void getSelectQuanFromServer() {
    }

    private void getSelectQuanFromLocal() {
        //获取Bundle数据
        getBundleData();

        //获取SharedPreferences数据
        getSharedPreferencesData();

        // Both gestures are enabled here; the listener that handles them is installed in
        // setListener.
        xRVRefresh.setPullRefreshEnable(true);//下拉刷新
        xRVRefresh.setPullLoadEnable(true);// 上拉加载
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Unchecked cast; if the extra is absent, orderDataList stays null and every fetch
            // stops at the "no goods" toast.
            orderDataList = (ArrayList<CartBean.DataListBean>) bundle.getSerializable("orderList");
        }
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("选择优惠券");
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setText("使用说明");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void reGetData() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void addView() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {
        //滑动刷新，滑动加载更多
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                tvNoData.setVisibility(View.GONE);

                currentIndex = 1;//初始值为1
                getSelectQuanData();
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                currentIndex++;//页码加1
                // Example: with maxIndex 3 and currentIndex 3, load-more raises it to 4, 4 > 3, so
                // loading stops with a toast; a later refresh resets the index to 1.
                if (currentIndex <= maxIndex) {//如果当前页小于等于最大页
                    getSelectQuanData();
                } else {//反之
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(SelectQuanActivity.this, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int moveYDistance) {

            }
        });

        //列表项点击事件
        lvQuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataList directly, since the adapter shows exactly this
                // list.
                SelectQuanBean.DataListBean dataListBean = dataList.get(position);

                String flag = dataListBean.getFlag();
                // Only a flag of exactly "1" makes a coupon selectable; null, empty or any other
                // value shows the toast.
                if (!TextUtils.isEmpty(flag) && "1".equals(flag)) {
                    Bundle bundle = new Bundle();
                    // Subscribers tell this result apart by requestCode 1011 and read the coupon
                    // fields as strings.
                    bundle.putInt("requestCode", 1011);
                    bundle.putString("quanId", dataListBean.getCouponId());
                    bundle.putString("quanMoney", dataListBean.getAmount());
                    EventBus.getDefault().post(bundle);

                    finish();
                } else {
                    Toast.makeText(SelectQuanActivity.this, "此优惠券暂不可用", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void getSelectQuanData() {
        // Without cart items no request is made; both indicators are stopped so the pull gesture
        // does not stay spinning, with refresh marked as unsuccessful.
        if (orderDataList == null || orderDataList.isEmpty()) {
            Toast.makeText(this, "暂未选定商品", Toast.LENGTH_LONG).show();
            xRVRefresh.stopRefresh(false);
            xRVRefresh.stopLoadMore(true);
            return;
        }

        // One id per cart entry, in cart order, added as returned even if null.
        ArrayList<String> cartIds = new ArrayList<>();
        for (CartBean.DataListBean orderDataListBean : orderDataList) {
            String cartId = orderDataListBean.getCartId();
            cartIds.add(cartId);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getUseCouponList");
        params.put("uid", userID);
        // The ids go as a list inside the JSON body; the page number is sent as text.
        params.put("cartIds", cartIds);
        params.put("nowPage", String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(this, "https://api.shop.example/fresh/api/service", params, new SpotsCallBack<SelectQuanBean>(this) {
            @Override
            public void onSuccess(Response response, SelectQuanBean selectQuanBean) {
                // Indicators are stopped before the body is checked, so they end even when the
                // parsed bean is null.
                xRVRefresh.stopRefresh(true);
                xRVRefresh.stopLoadMore(true);

                if (selectQuanBean != null) {
                    setSelectQuanData(selectQuanBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Errors mark the refresh as unsuccessful and leave the shown coupons unchanged.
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
     * maxIndex changes only when totalPage is non-empty; non-numeric text makes Integer.parseInt
     * throw NumberFormatException.
     */
    private void setSelectQuanData(SelectQuanBean selectQuanBean) {
        String totalPage = selectQuanBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            maxIndex = Integer.parseInt(totalPage);
        }

        setDataListData(selectQuanBean);
    }

    private void setDataListData(SelectQuanBean selectQuanBean) {
        ArrayList<SelectQuanBean.DataListBean> dataList = selectQuanBean.getDataList();

        // An empty page shows the no-data view. On page 1, coupons already shown are cleared so
        // stale entries do not remain; on later pages they are kept. The adapter exists whenever
        // this.dataList does, because both are set in the same call.
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(this, "暂无优惠券记录", Toast.LENGTH_LONG).show();
            tvNoData.setVisibility(View.VISIBLE);
            if (currentIndex == 1 && this.dataList != null) {
                this.dataList.clear();
                dataListAdapter.notifyDataSetChanged();
            }
            return;
        }

        if (this.dataList == null) {
            this.dataList = dataList;
        } else {
            // Page 1 replaces, later pages append: 10 coupons on page 1 plus 4 on page 2 show 14.
            if (currentIndex == 1) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
        }

        if (dataListAdapter == null) {
            //设置适配器相关
            dataListAdapter = new SelectQuanBean().new DataListAdapter(this, R.layout.item_quan, this.dataList);
            lvQuan.setAdapter(dataListAdapter);
        } else {
            dataListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.fl_left})
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Routes the back container to onBackPressed and the top-bar text to the usage instructions.
     */
    @OnClick({R.id.fl_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                right();
                break;
            default:
                break;
        }
    }

    /**
     * 优惠券使用说明
     */
    private void right() {
        // Opens the usage instructions as a web page, passing the page title and the address for
        // WebActivity to load.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("topTitle", "使用说明");
        intent.putExtra("title", "优惠券使用说明");
        intent.putExtra("url", "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=8");

        startActivity(intent);
    }
}
