/*
 * Shows a user's paged list of swim or therapy bookings for one state tab and lets the user pay,
 * cancel or delete a booking. On setup the merchant and order type come from the arguments and the
 * user id from preferences, then page 1 is requested. Pull-to-refresh resets to page 1, and
 * load-more advances currentIndex until it passes maxIndex. Each response is merged by setDataList
 * into one shared dataList, which the adapter, the row callbacks and the cancel and delete success
 * handlers all index into. An EventBus bundle with request code 1020 reloads from page 1.
 */
package com.dorrivik.shengxianshangcheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.PayActivity;
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.bean.OrderMerchantHistoryBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.ShowUtils;
import com.dorrivik.shengxianshangcheng.view.ConfirmTextView;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderMerchantHistoryFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.lv_order)
    MyListView lvOrder;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    private final int LIST_PAGE_COUNT = 10;
    /**
     * 1-based page number sent as nowPage. It is set to 1 on the first load, on refresh and on
     * events, raised by load-more, and stepped back when a page request fails.
     */
    private int currentIndex;
    /**
     * Total page count taken from the last response's totalPage. It stays 0 until a non-empty
     * value arrives, so until then load-more stops right after page 1.
     */
    private int maxIndex;
    private String city;
    private String userID;
    /**
     * 0 selects the swim commands and payForType 2, and 1 selects the therapy commands and
     * payForType 1; any other value puts no cmd in the request.
     */
    private int merchantType;
    /**
     * 0 asks for every state with a null state value, and 1, 2 and 3 send state "0", "1" and "2".
     * The same value also picks the toast shown for an empty page.
     */
    private int orderType;
    /**
     * Rows from all loaded pages. The adapter holds this same list object, so once it is set it is
     * changed in place and never replaced.
     */
    private ArrayList<OrderMerchantHistoryBean.DataListBean> dataList;
    private OrderMerchantHistoryBean.DataListAdapter dataListAdapter;
    private String vip;
    /**
     * Balance and pay-password flag from the latest list response, passed to PayActivity as
     * "balance" and "isSet".
     */
    private String balance;
    private String payPassword;
    /**
     * Row index confirmed in the dialog. cancelOrder reads it, and setCancelOrderData reads it
     * again when the response arrives, so it must still point at the same row by then.
     */
    private int currentCancelIndex;
    private int currentDeleteIndex;

    /**
     * Stores both types in the arguments bundle so getBundleData can read them back during setup;
     * the no-argument constructor leaves the arguments unset.
     */
    public OrderMerchantHistoryFragment(int type, int orderType) {
        Bundle bundle = new Bundle();
        bundle.putInt("merchantType", type);
        bundle.putInt("orderType", orderType);
        setArguments(bundle);
    }

    public OrderMerchantHistoryFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merchant_order_history, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields. onDestroyView sets them back to null, which is why the
        // network callbacks check xRVRefresh before using it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopBar();
        initOrderMerchant();//初始化订单信息
        setListener();//设置监听器
    }

    private void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The index is advanced before the check. With maxIndex 3 and currentIndex 3, it
                // becomes 4, the else branch stops loading, and the index stays at 4 until a
                // refresh resets it.
                currentIndex++;
                if (currentIndex <= maxIndex) {
                    getOrderMerchantHistoryData();//加载数据
                } else {
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(context, "已加载最后一条数据", Toast.LENGTH_LONG).show();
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
                // Hides the no-data label before page 1 is reloaded, so a non-empty result is not
                // covered by it.
                tvNoData.setVisibility(View.GONE);
                currentIndex = 1;//重置当前页
                getOrderMerchantHistoryData();//刷新数据
            }
        });
    }

    private void getOrderMerchantHistoryData() {
        Map<String, Object> params = new HashMap<>();
        switch (merchantType) {
            case 0:
                params.put("cmd", "swimOrderList");
                break;
            case 1:
                params.put("cmd", "therapyOrderList");
                break;
        }
        params.put("uid", userID);
        switch (orderType) {
            case 0:
                // In the all-states tab the key is still present, but with a null value.
                params.put("state", null);//全部(待付款,待到店,已完成)
                break;
            case 1:
                params.put("state", "0");//待付款
                break;
            case 2:
                params.put("state", "1");//待到店
                break;
            case 3:
                params.put("state", "2");//已完成
                break;
        }
        params.put("nowPage", String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(context, "https://shop.example/fresh/api/service", params, new SpotsCallBack<OrderMerchantHistoryBean>(context) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // The view may already be unbound when the response arrives, so the refresh
                // control is touched only while it exists.
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                    xRVRefresh.stopLoadMore(true);
                }
                // Undoes the load-more increment so the same page is asked for again next time.
                // For example, a failed page 3 returns the index to 2, and page 1 never drops
                // below 1.
                if (currentIndex > 1) {
                    currentIndex--;
                }
            }

            @Override
            public void onSuccess(Response response, OrderMerchantHistoryBean orderMerchantHistoryBean) {
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(true);
                    xRVRefresh.stopLoadMore(true);
                    // Data is bound only while the views exist and the parsed body is non-null.
                    if (orderMerchantHistoryBean != null) {
                        setOrderMerchantData(orderMerchantHistoryBean);//绑定数据
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                    xRVRefresh.stopLoadMore(true);
                }
                if (currentIndex > 1) {
                    currentIndex--;
                }
            }
        });
    }

    private void setOrderMerchantData(OrderMerchantHistoryBean orderMerchantHistoryBean) {
        //最大页数
        String totalPage = orderMerchantHistoryBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            maxIndex = Integer.parseInt(totalPage);
        }
        //余额
        balance = orderMerchantHistoryBean.getBalance();
        //vip
        vip = orderMerchantHistoryBean.getVip();
        //是否设置过支付密码
        payPassword = orderMerchantHistoryBean.getPayPassword();
        setDataList(orderMerchantHistoryBean);//绑定order数据
    }

    private void setDataList(OrderMerchantHistoryBean orderMerchantHistoryBean) {
        //订单列表
        ArrayList<OrderMerchantHistoryBean.DataListBean> dataList = orderMerchantHistoryBean.getDataList();
        // A non-empty page is merged into the list. An empty page shows the tab-specific toast and
        // the no-data label.
        if (dataList != null && !dataList.isEmpty()) {
            // On the first non-empty page, the response's list object itself becomes the shared
            // list.
            if (this.dataList == null) {
                this.dataList = dataList;
            } else {
                // Page 1 replaces the old rows and later pages append. For example, 10 rows plus a
                // page 2 with 10 more gives 20.
                if (currentIndex == 1) {
                    this.dataList.clear();
                }
                this.dataList.addAll(dataList);
            }
            if (dataListAdapter == null) {
                // The adapter is created once, on the first non-empty page. Its callbacks get row
                // positions that index into the shared list.
                dataListAdapter = new OrderMerchantHistoryBean().new DataListAdapter(context, R.layout.item_order_merchant_history, this.dataList, new OrderMerchantHistoryBean.DataListCallback() {
                    @Override
                    public void onPay(int position) {
                        // Reads from the fragment's list rather than the local page list, because
                        // positions span all loaded pages.
                        OrderMerchantHistoryBean.DataListBean dataListBean = OrderMerchantHistoryFragment.this.dataList.get(position);
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("orderID", dataListBean.getOrderId());
                        // Maps the merchant type to the pay target: swim is 2 and therapy is 1.
                        switch (merchantType) {
                            case 0:
                                intent.putExtra("payForType", 2);//游泳
                                break;
                            case 1:
                                intent.putExtra("payForType", 1);//理疗
                                break;
                        }
                        intent.putExtra("money", dataListBean.getAmount());
                        intent.putExtra("balance", balance);
                        intent.putExtra("isSet", payPassword);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel(int position) {
                        ShowUtils.showText(context, "温馨提示", "是否取消所选预约？", true, true, true, new ConfirmTextView.Callback() {
                            @Override
                            public void onConfirm() {
                                // The position is stored before the request, because both the
                                // request and its success handler read it.
                                currentCancelIndex = position;
                                //取消预约
                                cancelOrder();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onDelete(int position) {
                        ShowUtils.showText(context, "温馨提示", "是否删除所选预约？", true, true, true, new ConfirmTextView.Callback() {
                            @Override
                            public void onConfirm() {
                                currentDeleteIndex = position;
                                deleteOrder();//删除预约
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onMore(int position) {

                    }
                });
                lvOrder.setAdapter(dataListAdapter);
            } else {
                dataListAdapter.notifyDataSetChanged();
            }
        } else {
            // Empty page: orderType 0 to 3 each show their own message, and other values show
            // none.
            switch (orderType) {
                case 0:
                    Toast.makeText(context, "暂无订单记录", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(context, "暂无待付款订单", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(context, "暂无未到店订单", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(context, "暂无已完成订单", Toast.LENGTH_LONG).show();
                    break;
            }
            tvNoData.setVisibility(View.VISIBLE);
            // An empty page 1 clears rows left from earlier loads. An empty later page keeps the
            // rows and only shows the label.
            if (currentIndex == 1 && this.dataList != null) {
                this.dataList.clear();
                dataListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void deleteOrder() {
        Map<String, Object> params = new HashMap<>();
        switch (merchantType) {
            case 0:
                params.put("cmd", "delSwimOrder");
                break;
            case 1:
                params.put("cmd", "delTherapyOrder");
                break;
        }
        params.put("uid", userID);
        // Takes the order id from the row at the confirmed position.
        params.put("orderId", dataList.get(currentDeleteIndex).getOrderId());
        OkHttpHelper.getInstance().post_json(context, "https://shop.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(context) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setDeleteOrderData(baseBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void setDeleteOrderData(BaseBean baseBean) {
        Toast.makeText(context, "订单已删除", Toast.LENGTH_LONG).show();
        // Removes the row at the stored index once a non-null response arrives; the response's
        // contents are not examined.
        dataList.remove(currentDeleteIndex);
        dataListAdapter.notifyDataSetChanged();
    }

    private void cancelOrder() {
        Map<String, Object> params = new HashMap<>();
        switch (merchantType) {
            case 0:
                params.put("cmd", "cancelSwimOrder");
                break;
            case 1:
                params.put("cmd", "cancelTherapyOrder");
                break;
        }
        params.put("uid", userID);
        params.put("orderId", dataList.get(currentCancelIndex).getOrderId());
        OkHttpHelper.getInstance().post_json(context, "https://shop.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(context) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setCancelOrderData(baseBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void setCancelOrderData(BaseBean baseBean) {
        Toast.makeText(context, "订单已取消", Toast.LENGTH_LONG).show();
        // Marks the row locally with state "3" and redraws the list instead of fetching the page
        // again.
        dataList.get(currentCancelIndex).setState("3");
        dataListAdapter.notifyDataSetChanged();
    }

    //初始化order
    private void initOrderMerchant() {
        // The local step must run first, because it loads the types and the uid that the server
        // request sends.
        initOrderMerchantFromLocal();//加载本地数据
        initOrderMerchantFromServer();//加载服务器数据
    }

    private void initOrderMerchantFromServer() {
        currentIndex = 1;
        getOrderMerchantHistoryData();//加载订单列表
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(context, "uid", "");
        city = (String) SPUtils.get(context, "city", "");
    }

    private void initOrderMerchantFromLocal() {
        getBundleData();
        getSharedPreferencesData();//获取偏好设置数据
        // Enables both pull-to-refresh and load-more, which drive onRefresh and onLoadMore above.
        xRVRefresh.setPullRefreshEnable(true);//设置可刷新
        xRVRefresh.setPullLoadEnable(true);//设置可加载
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void reSetAdapter() {
        if (lvOrder != null) {
            if (dataListAdapter != null) {
                lvOrder.setAdapter(dataListAdapter);
            }
        }
    }

    private void getBundleData() {
        merchantType = getArguments().getInt("merchantType");
        orderType = getArguments().getInt("orderType");
    }

    private void initTopBar() {

    }

    @Subscribe
    public void onEvent(Bundle bundle) {
        // Defaults to -1 when the key is missing. Only code 1020 reloads, and only for orderType
        // 0, 1 or 2 when a user id is known.
        int requestCode = bundle.getInt("requestCode", -1);
        if (requestCode == 1020) {//更新订单列表
            switch (orderType) {
                case 0:
                    if (!TextUtils.isEmpty(userID)) {
                        currentIndex = 1;
                        getOrderMerchantHistoryData();//加载订单列表
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(userID)) {
                        currentIndex = 1;
                        getOrderMerchantHistoryData();//加载订单列表
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(userID)) {
                        currentIndex = 1;
                        getOrderMerchantHistoryData();//加载订单列表
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ends any pull or load animation still running before the fragment is destroyed.
        if (xRVRefresh != null && (xRVRefresh.mPullRefreshing || xRVRefresh.mPullLoading)) {
            xRVRefresh.stopRefresh(false);
            xRVRefresh.stopLoadMore(true);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
