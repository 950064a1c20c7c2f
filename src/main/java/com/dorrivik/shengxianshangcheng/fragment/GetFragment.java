/*
 * Shows a paged list of the user's orders for pickup, fetched from a JSON service and driven by
 * pull gestures. initData reads the stored user id, requests page 1, then installs the refresh
 * listener. Pulling down reloads page 1, and pulling up asks for the next page until the server's
 * page count is passed. Each response starts, replaces or extends one shared list that the adapter
 * displays, and a failed load-more rolls the page counter back.
 */
package com.dorrivik.shengxianshangcheng.fragment;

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
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.bean.OrderBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.ShowUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class GetFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_get)
    MyListView lvGet;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    /**
     * One-based page that the next request asks for; refresh sets it to 1 and load-more advances
     * it.
     */
    private int currentIndex;   //当前页
    /**
     * Page count from the last response's totalPage; it stays 0 until a response carries one.
     */
    private int maxIndex;   //总页数
    private final int LIST_PAGE_COUNT = 10;

    /**
     * Backing list for the adapter: taken from the first non-empty page, then changed in place so
     * the adapter sees every update.
     */
    private ArrayList<OrderBean.DataListBean> dataList;
    private OrderBean.GetListAdapter getListAdapter;

    Unbinder unbinder;

    /**********SharedPreferences 参数*********/
    private String userID;  //用户ID
    private String city;    //城市

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is released in onDestroyView, which clears the bound view fields; that is
        // why the network callbacks check xRVRefresh for null before touching it.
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
        initGet();
        setListener();
    }

    private void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with maxIndex 3 and currentIndex 3, this gives 4, the check fails, and
                // loading stops with the last-page toast. If no totalPage was ever received,
                // maxIndex is 0 and every load-more stops here.
                currentIndex++;
                if (currentIndex <= maxIndex) {
                    getGetData();
                } else {
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(context, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onRefresh() {
                tvNoData.setVisibility(View.GONE);
                // A refresh restarts at page 1, which setDataListData takes as the signal to clear
                // old rows before adding new ones.
                currentIndex = 1;
                getGetData();
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }

    private void getGetData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "orderList");
        // userID must already be read from SharedPreferences, which initGetFromLocal does before
        // the first request is sent.
        map.put("uid", userID);
        map.put("state", "2");
        map.put("nowPage", String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(context, "https://shop.example/fresh/api/service", map, new SpotsCallBack<OrderBean>(context) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                    xRVRefresh.stopLoadMore(true);
                }
                // A failed load-more undoes the increment from onLoadMore, so the same page is
                // requested next time; page 1 is never decremented.
                if (currentIndex > 1) {
                    currentIndex--;
                }
            }

            @Override
            public void onSuccess(Response response, OrderBean orderBean) {
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(true);
                    xRVRefresh.stopLoadMore(true);
                    // A null body leaves both the list and the page count unchanged.
                    if (orderBean != null) {
                        setGetData(orderBean);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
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

    private void setGetData(OrderBean orderBean) {
        String totalPage = orderBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            // A non-numeric totalPage makes parseInt throw; an empty one keeps the previous page
            // count.
            maxIndex = Integer.parseInt(totalPage);
        }
        setDataListData(orderBean);
    }

    private void setDataListData(OrderBean orderBean) {
        ArrayList<OrderBean.DataListBean> dataList = orderBean.getDataList();
        if (dataList != null && !dataList.isEmpty()) {
            if (this.dataList == null) {
                // The first non-empty page's list object is kept by reference rather than copied.
                this.dataList = dataList;
            } else {
                if (currentIndex == 1) {
                    this.dataList.clear();
                }
                this.dataList.addAll(dataList);
            }
            // The adapter is created once over this.dataList; because later pages change that same
            // list, notifyDataSetChanged is enough to redraw.
            if (getListAdapter == null) {
                OrderBean orderBean1 = new OrderBean();
                getListAdapter = orderBean1.new GetListAdapter(context, R.layout.item_get,
                        this.dataList, new OrderBean.GetListCallback() {
                    @Override
                    public void onShow(String url, ImageView iv) {
                        ShowUtils.showImage(context, url, iv);
                    }
                });
                lvGet.setAdapter(getListAdapter);
            } else {
                getListAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(context, "暂无代取货订单", Toast.LENGTH_LONG).show();
            tvNoData.setVisibility(View.VISIBLE);
            // An empty page 1 after earlier data clears the old rows. An empty later page only
            // shows the no-data text and toast, and the rows already loaded stay.
            if (currentIndex == 1 && this.dataList != null) {
                this.dataList.clear();
                getListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initGet() {
        initGetFromLocal();
        initGetFromServer();
    }

    private void initGetFromServer() {
        currentIndex = 1;
        getGetData();
    }

    private void initGetFromLocal() {
        getBundleData();
        getSharedPreferencesData();

        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(true);
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(context, "uid", "");
        city = (String) SPUtils.get(context, "city", "");
    }

    private void initTopBar() {
        tvTitle.setText("取货");
        tvTitle.setVisibility(View.VISIBLE);
    }

    private void getBundleData() {

    }

    @Override
    protected void reSetAdapter() {
        // Nothing happens until the first non-empty page has created the adapter.
        if (getListAdapter != null) {
            lvGet.setAdapter(getListAdapter);
        }
    }

    @Override
    public void onDestroy() {
        if (xRVRefresh != null) {
            // Only a refresh or load still in progress is stopped, so its indicator ends before
            // the fragment is destroyed.
            if (xRVRefresh.mPullRefreshing || xRVRefresh.mPullLoading) {
                xRVRefresh.stopRefresh(false);
                xRVRefresh.stopLoadMore(true);
            }
        }
        super.onDestroy();
    }
}
