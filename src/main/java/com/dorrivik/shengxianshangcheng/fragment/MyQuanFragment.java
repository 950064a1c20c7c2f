/*
 * Shows one tab of the user's coupons as a paged list with pull-to-refresh and load-more. quanType
 * from the arguments and uid from SPUtils are read before the first request. Each request posts a
 * couponList command for the page in currentIndex, and the success callback passes the bean to
 * setMyQuanData. That method records the page count and then replaces or extends the one backing
 * list behind the adapter. Refresh resets currentIndex to 1, load-more advances it and failed
 * requests step it back. ButterKnife binds the views in onCreateView and nulls them in
 * onDestroyView, which is why every callback checks xRVRefresh for null.
 */
package com.dorrivik.shengxianshangcheng.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.bean.QuanBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class MyQuanFragment extends BaseFragment {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.lv_quan)
    MyListView lvQuan;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    private String city;
    private String userID;
    /**
     * Selects the coupon state sent with each request and the empty-state toast; only 0, 1 and 2
     * are handled.
     */
    private int quanType;
    private final int LIST_PAGE_COUNT = 10;//每页显示的数量
    /**
     * 1-based; both the request and setDataListData read it, the latter to decide between
     * replacing and appending rows.
     */
    private int currentIndex;//当前页
    /**
     * Taken from the response's totalPage; it stays 0 until a response carries one.
     */
    private int maxIndex;//最大页
    /**
     * Shared with the adapter and changed in place after the first non-empty page, so
     * notifyDataSetChanged shows every change.
     */
    private ArrayList<QuanBean.DataListBean> dataList;
    private QuanBean.DataListAdapter dataListAdapter;
    Unbinder unbinder;

    /**
     * The type goes into the arguments bundle rather than a field, so the framework can restore it
     * when it rebuilds the fragment through the empty constructor.
     */
    public MyQuanFragment(int quanType) {
        Bundle bundle = new Bundle();
        bundle.putInt("quanType", quanType);
        setArguments(bundle);
    }

    public MyQuanFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_quan, container, false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a request still in flight then finds xRVRefresh null and leaves
        // the screen alone.
        unbinder.unbind();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopBar();
        initMyQuan();
        setListener();
    }

    private void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onRefresh() {
                tvNoData.setVisibility(View.GONE);
                // Restarting at page 1 makes setDataListData clear the old rows when the response
                // comes back.
                currentIndex = 1;//当前页
                getMyQuanData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advances first and requests only while the new page is within maxIndex: with
                // maxIndex 3 and currentIndex 3 it becomes 4, no request is sent, and the footer
                // stops with the last-data toast.
                currentIndex++;
                if (currentIndex <= maxIndex) {
                    getMyQuanData();
                } else {
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(context, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            @Override
            public void onRelease(float direction) {

            }
        });
    }

    private void getMyQuanData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("cmd", "couponList");
        maps.put("uid", userID);
        // Types 0, 1 and 2 send the same digit as state; any other value leaves state out of the
        // map.
        switch (quanType) {
            case 0:
                maps.put("state", "0");
                break;
            case 1:
                maps.put("state", "1");
                break;
            case 2:
                maps.put("state", "2");
                break;
        }
        maps.put("nowPage", String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", maps, new SpotsCallBack<QuanBean>(context) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                    xRVRefresh.stopLoadMore(true);
                }
                // Rolls back a failed load-more so the next pull asks for the same page; a failed
                // request for page 3 leaves currentIndex at 2, and page 1 stays at 1.
                if (currentIndex > 1) {
                    currentIndex--;
                }
            }

            @Override
            public void onSuccess(Response response, QuanBean quanBean) {
                // Skips the data update as well once the views are unbound, because setMyQuanData
                // touches tvNoData and the list.
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(true);
                    xRVRefresh.stopLoadMore(true);
                    if (quanBean != null) {
                        setMyQuanData(quanBean);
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

    private void setMyQuanData(QuanBean quanBean) {
        // An empty or null totalPage keeps the previous maxIndex; a non-numeric one makes parseInt
        // throw.
        String totalPage = quanBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            maxIndex = Integer.parseInt(totalPage);
        }
        setDataListData(quanBean);
    }

    private void setDataListData(QuanBean quanBean) {
        ArrayList<QuanBean.DataListBean> dataList = quanBean.getDataList();
        // An empty page shows the no-data view; on page 1 the rows already shown go with it.
        if (dataList == null || dataList.isEmpty()) {
            switch (quanType) {
                case 0:
                    Toast.makeText(context, "暂无未使用优惠券", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(context, "暂无已使用优惠券", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(context, "暂无已过期优惠券", Toast.LENGTH_LONG).show();
                    break;
            }
            tvNoData.setVisibility(View.VISIBLE);
            // this.dataList is only assigned right before the adapter is created, so the adapter
            // exists whenever it is non-null.
            if (currentIndex == 1 && this.dataList != null) {
                this.dataList.clear();
                dataListAdapter.notifyDataSetChanged();
            }
        } else {
            // The first list becomes the backing list; page 1 replaces its rows, later pages append.
            if (this.dataList == null) {
                this.dataList = dataList;
            } else {
                if (currentIndex == 1) {
                    this.dataList.clear();
                }
                this.dataList.addAll(dataList);
            }
            if (dataListAdapter == null) {
                // DataListAdapter is an inner class, so a new QuanBean serves only as its outer
                // instance.
                dataListAdapter = new QuanBean().new DataListAdapter(context, R.layout.item_quan, this.dataList);
                lvQuan.setAdapter(dataListAdapter);
            } else {
                dataListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getBundleData() {
        quanType = getArguments().getInt("quanType");
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(context, "uid", "");
        city = (String) SPUtils.get(context, "city", "");
    }

    private void initMyQuan() {
        initMyQuanFromLocal();
        initMyQuanFromServer();
    }

    private void initMyQuanFromServer() {
        currentIndex = 1;
        getMyQuanData();
    }

    private void initTopBar() {

    }

    private void initMyQuanFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(true);
    }

    @Override
    protected void reSetAdapter() {
        // Puts the kept adapter back on the current list view, so loaded rows reappear without a
        // new request.
        if (lvQuan != null) {
            if (dataListAdapter != null) {
                lvQuan.setAdapter(dataListAdapter);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Stops a header or footer still running at destruction, read from the view's public state
        // flags.
        if (xRVRefresh != null && (xRVRefresh.mPullRefreshing || xRVRefresh.mPullLoading)) {
            xRVRefresh.stopRefresh(false);
            xRVRefresh.stopLoadMore(true);
        }
        super.onDestroy();
    }
}
