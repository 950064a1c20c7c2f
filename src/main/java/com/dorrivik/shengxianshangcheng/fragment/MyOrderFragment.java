/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list whose rows can open details,
 * pay, cancel, delete, load an image, comment or apply. initData reads orderType from the
 * arguments and userID from shared preferences, then requests page 1; pull-down restarts at page 1
 * and load-more advances currentIndex up to maxIndex. Each successful response goes through
 * setMyOrderData, which updates maxIndex and then replaces or extends dataList before the adapter
 * is refreshed. Cancel and delete save the tapped row index in a field that both the request and
 * its success handler read. Bundles posted on EventBus by other screens reload page 1 for matching
 * tabs.
 */
package com.dorrivik.shengxianshangcheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.ApplyActivity;
import com.dorrivik.shengxianshangcheng.activity.CommentActivity;
import com.dorrivik.shengxianshangcheng.activity.OrderDetailActivity;
import com.dorrivik.shengxianshangcheng.activity.PayActivity;
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.bean.OrderBean;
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

public class MyOrderFragment extends BaseFragment {

    @BindView(R.id.lv_order)
    MyListView lvOrder;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    Unbinder unbinder;

    /**
     * Selects the tab: values 0 to 4 each map to a state filter in getMyOrderData and to a toast
     * in setDataListData, while any other value sends no state and shows no toast.
     */
    private int orderType;

    private String userID;
    private String city;
    /**
     * One-based page number sent as nowPage; reset to 1 by refresh, the first load and events,
     * incremented by load-more, and decremented again when a later-page request fails.
     */
    private int currentIndex;
    /**
     * Stays null until the first non-empty response, whose list is adopted directly; after that it
     * is only cleared and appended to in place, and every row callback looks up its row here by
     * index.
     */
    private ArrayList<OrderBean.DataListBean> dataList;
    private OrderBean.DataListAdapter dataListAdapter;
    /**
     * Row positions saved when a confirm dialog is accepted, then read both when the request is
     * built and again in its success handler.
     */
    private int currentDeleteIndex;
    private int currentCancelIndex;
    /**
     * Total page count from the last response; it stays 0 until a non-empty totalPage arrives, so
     * load-more is refused for every page before then.
     */
    private int maxIndex;
    private final int LIST_PAGE_COUNT = 10;

    /**
     * Stores orderType in the arguments bundle, where getBundleData reads it back during initData.
     */
    public MyOrderFragment(int orderType) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        setArguments(bundle);
    }

    /**
     * getBundleData reads the arguments, so an instance made this way needs arguments holding
     * orderType before initData runs.
     */
    public MyOrderFragment() {
    }

    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_my_order, container, false);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields on the view the base class returns; the Unbinder is kept
        // so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, lvOrder, xRVRefresh and tvNoData are null, which is why the network
        // callbacks check xRVRefresh before touching views.
        unbinder.unbind();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initMyOrder must run first here: it sets orderType and userID before its first request
        // reads them.
        initTopBar();
        initMyOrder();
        setListener();
    }

    private void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onRefresh() {
                // Restarting at page 1 makes setDataListData clear the old rows before adding the
                // new ones.
                tvNoData.setVisibility(View.GONE);
                currentIndex = 1;
                getMyOrderData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The counter is advanced before the check; with maxIndex 3 and currentIndex 3 it
                // becomes 4, fails the test, and load-more stops with a toast instead of sending a
                // request.
                if (++currentIndex <= maxIndex) {
                    getMyOrderData();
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
        });
    }

    private void getMyOrderData() {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("cmd", "orderList");
        mapData.put("uid", userID);

        // Case 0 puts an explicit null state into the map, while the default branch leaves the
        // state key out entirely.
        switch (orderType) {
            case 0:
                mapData.put("state", null);
                break;
            case 1:
                mapData.put("state", "1");
                break;
            case 2:
                mapData.put("state", "2");
                break;
            case 3:
                mapData.put("state", "9");
                break;
            case 4:
                mapData.put("state", "4");
                break;
            default:
                break;
        }
        // The page number is sent as a string, for example "1" on refresh.
        mapData.put("nowPage", String.valueOf(currentIndex));

        OkHttpHelper.getInstance().post_json(context, "https://api.fresh-shop.example/fresh/api/service", mapData, new SpotsCallBack<OrderBean>(context) {
            @Override
            public void onSuccess(Response response, OrderBean orderBean) {
                // A response can arrive after the views were unbound, so animations are stopped
                // and data applied only while xRVRefresh is still non-null.
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(true);
                    xRVRefresh.stopLoadMore(true);
                    if (orderBean != null) {
                        setMyOrderData(orderBean);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                    xRVRefresh.stopLoadMore(true);
                }
                // Rolls back the page advanced by load-more so a retry asks for the same page: a
                // failed page 3 leaves currentIndex at 2, and the next load-more requests 3 again;
                // page 1 is never rolled below 1.
                if (currentIndex > 1) {
                    currentIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                    xRVRefresh.stopLoadMore(true);
                }
                // Same rollback as onError, so any failed later page can be requested again.
                if (currentIndex > 1) {
                    currentIndex--;
                }
            }
        });
    }

    private void setMyOrderData(OrderBean orderBean) {
        String totalPage = orderBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            // Integer.parseInt throws NumberFormatException on non-numeric text; an empty or null
            // totalPage keeps the previous maxIndex.
            maxIndex = Integer.parseInt(totalPage);
        }
        setDataListData(orderBean);
    }

    private void setDataListData(OrderBean orderBean) {
        ArrayList<OrderBean.DataListBean> dataList = orderBean.getDataList();
        // A null or empty page shows a tab-specific toast and the no-data text instead of changing
        // the list.
        if (dataList == null || dataList.isEmpty()) {
            switch (orderType) {
                case 0:
                    Toast.makeText(context, "暂无订单记录", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(context, "暂无待付款订单", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(context, "暂无待取货订单", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(context, "暂无待送货订单", Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(context, "暂无待评价订单", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
            tvNoData.setVisibility(View.VISIBLE);
            // Only an empty first page wipes existing rows; an empty later page leaves earlier
            // pages shown while still making tvNoData visible.
            if (currentIndex == 1 && this.dataList != null) {
                this.dataList.clear();
                dataListAdapter.notifyDataSetChanged();
            }
        } else {
            // The first non-empty page's list object becomes the field itself; later pages are
            // copied into it with addAll.
            if (this.dataList == null) {
                this.dataList = dataList;
            } else {
                // Page 1 replaces the rows, while any other page appends, so a refresh after
                // paging does not duplicate orders.
                if (currentIndex == 1) {
                    this.dataList.clear();
                }
                this.dataList.addAll(dataList);
            }
            // The adapter is built once with this.dataList; later responses only call
            // notifyDataSetChanged.
            if (dataListAdapter == null) {
                // DataListAdapter is an inner class of OrderBean, so an OrderBean instance is
                // needed to create it.
                OrderBean bean = new OrderBean();
                dataListAdapter = bean.new DataListAdapter(context, R.layout.item_my_order, this.dataList, new OrderBean.DataListCallback() {
                    @Override
                    public void onMore(int index) {
                        // Each callback resolves its index against this.dataList at tap time, so
                        // it sees the rows as they are after any refresh or paging.
                        OrderBean.DataListBean data = MyOrderFragment.this.dataList.get(index);
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("orderID", data.getOrderId());
                        startActivity(intent);
                    }

                    @Override
                    public void onPay(int index) {
                        OrderBean.DataListBean data = MyOrderFragment.this.dataList.get(index);
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("orderID", data.getOrderId());
                        intent.putExtra("payForType", 3);
                        intent.putExtra("money", data.getAmount());
                        intent.putExtra("balance", data.getBalance());
                        intent.putExtra("isSet", data.getIsPayPassword());
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel(int index) {
                        ShowUtils.showText(context, "温馨提示", "是否取消所选订单？", true, true, true, new ConfirmTextView.Callback() {
                            @Override
                            public void onConfirm() {
                                // The index is saved only when the dialog is confirmed, and before
                                // cancelOrder, which reads it to choose the order id.
                                currentCancelIndex = index;
                                cancelOrder();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onDelete(int index) {
                        ShowUtils.showText(context, "温馨提示", "是否删除所选订单？", true, true, true, new ConfirmTextView.Callback() {
                            @Override
                            public void onConfirm() {
                                // Saved before deleteOrder runs, since both the request and
                                // setDeleteOrderData read this field.
                                currentDeleteIndex = index;
                                deleteOrder();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onGet(int index, ImageView iv) {
                        OrderBean.DataListBean data = MyOrderFragment.this.dataList.get(index);
                        ShowUtils.showImage(context, data.getQrCode(), iv);
                    }

                    @Override
                    public void onComment(int index) {
                        OrderBean.DataListBean data = MyOrderFragment.this.dataList.get(index);
                        Intent intent = new Intent(context, CommentActivity.class);
                        intent.putExtra("orderID", data.getOrderId());
                        intent.putExtra("pickupName", data.getTitle());
                        intent.putExtra("pickupPhone", data.getPhone());
                        intent.putExtra("pickupIcon", data.getIcon());
                        intent.putExtra("count", data.getQty());
                        intent.putExtra("time", data.getCreateDate());
                        intent.putExtra("money", data.getAmount());
                        startActivity(intent);
                    }

                    @Override
                    public void onApply(int index) {
                        OrderBean.DataListBean data = MyOrderFragment.this.dataList.get(index);
                        Intent intent = new Intent(context, ApplyActivity.class);
                        intent.putExtra("orderID", data.getOrderId());
                        startActivity(intent);
                    }
                });
                lvOrder.setAdapter(dataListAdapter);
            } else {
                dataListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void cancelOrder() {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("cmd", "cancelOrder");
        mapData.put("uid", userID);
        // Reads the row saved by the confirm dialog; on success, setCancelOrderData updates that
        // same position.
        mapData.put("orderId", dataList.get(currentCancelIndex).getOrderId());
        OkHttpHelper.getInstance().post_json(context, "https://api.fresh-shop.example/fresh/api/service", mapData, new SpotsCallBack<BaseBean>(context) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setCancelOrderData(baseBean);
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

    private void setCancelOrderData(BaseBean baseBean) {
        Toast.makeText(context, "取消成功", Toast.LENGTH_LONG).show();
        // Marks the row locally with state "8" and redraws, rather than reloading the page from
        // the server.
        dataList.get(currentCancelIndex).setState("8");
        dataListAdapter.notifyDataSetChanged();
    }

    private void deleteOrder() {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("cmd", "delOrder");
        mapData.put("uid", userID);
        // Uses the row saved on confirm; setDeleteOrderData later removes that same position.
        mapData.put("orderId", dataList.get(currentDeleteIndex).getOrderId());
        OkHttpHelper.getInstance().post_json(context, "https://api.fresh-shop.example/fresh/api/service", mapData, new SpotsCallBack<BaseBean>(context) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setDeleteOrderData(baseBean);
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

    private void setDeleteOrderData(BaseBean baseBean) {
        Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
        // Removes by position, so every later row shifts up one index and later callbacks see the
        // new positions.
        dataList.remove(currentDeleteIndex);
        dataListAdapter.notifyDataSetChanged();
    }

    private void initTopBar() {

    }

    private void initMyOrder() {
        initMyOrderFromLocal();
        initMyOrderFromServer();
    }

    private void initMyOrderFromServer() {
        // The first load always starts from page 1.
        currentIndex = 1;
        getMyOrderData();
    }

    private void getSharedPreferencesData() {
        // Both values default to an empty string when not stored; onEvent skips reloads when
        // userID is empty, but the first load sends it unchanged.
        userID = (String) SPUtils.get(context, "uid", "");
        city = (String) SPUtils.get(context, "city", "");
    }

    private void initMyOrderFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        // Enables both pull-down refresh and pull-up load-more, which drive the listener set in
        // setListener.
        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(true);
        // Guarded so a repeated initData does not register twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void getBundleData() {
        // getArguments returns null when no arguments were set, so this line needs the bundle
        // created by the one-argument constructor or an equivalent one.
        orderType = getArguments().getInt("orderType");
    }

    @Override
    protected void reSetAdapter() {
        // Reattaches the existing adapter; does nothing before the first non-empty response has
        // created it.
        if (lvOrder != null && dataListAdapter != null) {
            lvOrder.setAdapter(dataListAdapter);
        }
    }

    // Reloads the first page when another screen posts one of these request codes
    @Subscribe
    public void onEvent(Bundle bundle) {
        // Bundles without a requestCode get -1 and fall through to the default branch, which does
        // nothing.
        int requestCode = bundle.getInt("requestCode", -1);
        switch (requestCode) {
            // Code 1018 reloads page 1 only on tabs 0 and 4; every other tab ignores it.
            case 1018:
                switch (orderType) {
                    case 0:
                        if (!TextUtils.isEmpty(userID)) {
                            currentIndex = 1;
                            getMyOrderData();
                        }
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(userID)) {
                            currentIndex = 1;
                            getMyOrderData();
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Code 1019 reloads page 1 on tabs 0 through 3, leaving tab 4 unchanged.
            case 1019:
                switch (orderType) {
                    case 0:
                        if (!TextUtils.isEmpty(userID)) {
                            currentIndex = 1;
                            getMyOrderData();
                        }
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(userID)) {
                            currentIndex = 1;
                            getMyOrderData();
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(userID)) {
                            currentIndex = 1;
                            getMyOrderData();
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(userID)) {
                            currentIndex = 1;
                            getMyOrderData();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Ends any refresh or load-more still in progress, as shown by the view's own
        // mPullRefreshing and mPullLoading flags, before the fragment goes away.
        if (xRVRefresh != null && (xRVRefresh.mPullRefreshing || xRVRefresh.mPullLoading)) {
            xRVRefresh.stopRefresh(false);
            xRVRefresh.stopLoadMore(true);
        }
        // Matches the guarded register in initMyOrderFromLocal, so no further events reach this
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
