/*
 * Shows one tab of the user's balance log as a paged list grouped by month, with pull-to-refresh
 * and load-more. An EventBus hook re-runs the query for a chosen date. walletType from the
 * arguments and uid from SPUtils are read before the first balanceLog request. The success
 * callback records the page count, splits the page's entries into one group per listed month, and
 * then replaces or extends the backing list behind resultListAdapter. Refresh and the event reset
 * currentIndex to 1, load-more advances it and failed requests step it back. The EventBus
 * registration lasts from view setup until onDestroy.
 */
package com.dorrivik.shengxianshangcheng.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.dorrivik.shengxianshangcheng.bean.MyWalletHistoryBean;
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
import org.greenrobot.eventbus.Subscribe;

public class MyWalletHistoryFragment extends BaseFragment {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.lv_wallet)
    MyListView lvWallet;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    private String city;
    /**
     * Selects the type filter sent with each request and the empty-state toast; only 0, 1 and 2
     * are handled.
     */
    private int walletType;
    /**
     * Sent as searchDate; it stays null until an event for this tab supplies one, and then stays
     * set for later refreshes and pages.
     */
    private String date;
    private String userID;
    private final int LIST_PAGE_COUNT = 10;//每页显示的数量
    private int currentIndex;//当前页
    /**
     * Taken from the response's totalPage; it stays 0 until a response carries one.
     */
    private int maxIndex;//最大页
    private MyWalletHistoryBean.ResultListAdapter resultListAdapter;
    /**
     * Month groups shared with the adapter; they are changed in place after the first non-empty
     * page, so notifyDataSetChanged shows each change.
     */
    private ArrayList<MyWalletHistoryBean.ResultListBean> resultListBeanArrayList;
    Unbinder unbinder;

    /**
     * Keeps the type in the arguments bundle so it survives the framework rebuilding the fragment
     * through the empty constructor.
     */
    public MyWalletHistoryFragment(int walletType) {
        Bundle bundle = new Bundle();
        bundle.putInt("walletType", walletType);
        setArguments(bundle);
    }

    public MyWalletHistoryFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_wallet_history, container, false);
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
        // Nulls the bound views; the request callbacks check xRVRefresh for null for this reason.
        unbinder.unbind();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopBar();
        initMyWalletHistory();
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
                // Page 1 makes setDataListData clear the old groups when the response arrives.
                currentIndex = 1;//当前页
                getMyWalletHistoryData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With maxIndex 2 and currentIndex 1, the pull asks for page 2. The next pull
                // makes it 3, sends nothing, and stops the footer with the last-data toast.
                currentIndex++;
                if (currentIndex <= maxIndex) {
                    getMyWalletHistoryData();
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

    private void getMyWalletHistoryData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("cmd", "balanceLog");
        maps.put("uid", userID);
        // The type does not follow the tab index: tab 0 puts type with a null value, tab 1 sends
        // "1" and tab 2 sends "0". Any other walletType leaves the key out.
        switch (walletType) {
            case 0:
                maps.put("type", null);
                break;
            case 1:
                maps.put("type", "1");
                break;
            case 2:
                maps.put("type", "0");
                break;
        }
        maps.put("searchDate", date);
        maps.put("nowPage", String.valueOf(currentIndex));
        // pageCount goes as the int 10, while nowPage goes as a string.
        maps.put("pageCount", LIST_PAGE_COUNT);
        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", maps, new SpotsCallBack<MyWalletHistoryBean>(context) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                    xRVRefresh.stopLoadMore(true);
                }
                // Rolls back a failed load-more so the next pull retries the same page; page 1 is
                // never lowered.
                if (currentIndex > 1) {
                    currentIndex--;
                }
            }

            @Override
            public void onSuccess(Response response, MyWalletHistoryBean myWalletHistoryBean) {
                // Skips the data update once the views are unbound, because setDataListData
                // touches tvNoData and the list.
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(true);
                    xRVRefresh.stopLoadMore(true);
                    if (myWalletHistoryBean != null) {
                        setMyWalletHistoryData(myWalletHistoryBean);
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

    private void setMyWalletHistoryData(MyWalletHistoryBean myWalletHistoryBean) {
        String totalPage = myWalletHistoryBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            // An empty totalPage keeps the previous maxIndex; a non-numeric one makes parseInt
            // throw.
            maxIndex = Integer.parseInt(totalPage);
        }
        setDataListData(myWalletHistoryBean);
    }

    private void setDataListData(MyWalletHistoryBean myWalletHistoryBean) {
        ArrayList<String> months = myWalletHistoryBean.getMonths();
        // Grouping is driven by months, so an empty months list counts as no data even if entries
        // came back.
        if (months == null || months.isEmpty()) {
            switch (walletType) {
                case 0:
                    Toast.makeText(context, "暂无明细记录", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(context, "暂无收入明细记录", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(context, "暂无支出明细记录", Toast.LENGTH_LONG).show();
                    break;
            }
            tvNoData.setVisibility(View.VISIBLE);
            // The list is only assigned right before the adapter is created, so the adapter exists
            // here.
            if (currentIndex == 1 && this.resultListBeanArrayList != null) {
                this.resultListBeanArrayList.clear();
                resultListAdapter.notifyDataSetChanged();
            }
        } else {
            ArrayList<MyWalletHistoryBean.DataListBean> dataList = myWalletHistoryBean.getDataList();
            // Months with no entries are handled like no months: toast, no-data text, and a
            // cleared list on page 1.
            if (dataList == null || dataList.isEmpty()) {
                switch (walletType) {
                    case 0:
                        Toast.makeText(context, "暂无明细记录", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(context, "暂无收入明细记录", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Toast.makeText(context, "暂无支出明细记录", Toast.LENGTH_LONG).show();
                        break;
                }
                tvNoData.setVisibility(View.VISIBLE);
                if (currentIndex == 1 && this.resultListBeanArrayList != null) {
                    this.resultListBeanArrayList.clear();
                    resultListAdapter.notifyDataSetChanged();
                }
            } else {
                ArrayList<MyWalletHistoryBean.ResultListBean> resultListBeanArrayList = new ArrayList<>();
                // Builds one group per month, in the order of months, by scanning every entry for
                // each month. For months m1, m2 and entries tagged m1, m2, m1, m1 gets the first
                // and third entries and m2 the second. An entry whose month is not listed is
                // dropped, and a listed month with no entries still gets an empty group.
                for (String month : months) {
                    ArrayList<MyWalletHistoryBean.DataListBean> dataListBeanArrayList = new ArrayList<>();
                    for (MyWalletHistoryBean.DataListBean dataListBean : dataList) {
                        if (month.equals(dataListBean.getMonths())) {
                            dataListBeanArrayList.add(dataListBean);
                        }
                    }
                    // ResultListBean and ResultListAdapter are inner classes, so a new
                    // MyWalletHistoryBean serves only as their outer instance.
                    MyWalletHistoryBean.ResultListBean resultListBean = new MyWalletHistoryBean().new ResultListBean(month, dataListBeanArrayList);
                    resultListBeanArrayList.add(resultListBean);
                }
                if (this.resultListBeanArrayList == null) {
                    // The first page's groups become the backing list by reference. Page 1 later
                    // clears it, and other pages append their groups after the existing ones.
                    this.resultListBeanArrayList = resultListBeanArrayList;
                } else {
                    if (currentIndex == 1) {
                        this.resultListBeanArrayList.clear();
                    }
                    this.resultListBeanArrayList.addAll(resultListBeanArrayList);
                }
                Log.e("[resultListBean]", "[size]" + this.resultListBeanArrayList.size());
                if (resultListAdapter == null) {
                    resultListAdapter = new MyWalletHistoryBean().new ResultListAdapter(context, R.layout.item_letter, this.resultListBeanArrayList, new MyWalletHistoryBean.Callback() {
                        @Override
                        public void onClick(int position, int subPosition) {
                        }
                    });
                    lvWallet.setAdapter(resultListAdapter);
                } else {
                    resultListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void getBundleData() {
        walletType = getArguments().getInt("walletType");
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(context, "uid", "");
        city = (String) SPUtils.get(context, "city", "");
    }

    private void initMyWalletHistory() {
        initMyWalletHistoryFromLocal();
        initMyWalletHistoryFromServer();
    }

    private void initMyWalletHistoryFromServer() {
        currentIndex = 1;
        getMyWalletHistoryData();
    }

    private void initTopBar() {

    }

    private void initMyWalletHistoryFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(true);
        // The check keeps a repeated view setup from registering twice, since unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void reSetAdapter() {
        // Puts the kept adapter back on the current list view, so loaded groups reappear without a
        // request.
        if (lvWallet != null) {
            if (resultListAdapter != null) {
                lvWallet.setAdapter(resultListAdapter);
            }
        }
    }

    @Subscribe
    public void onEvent(Bundle bundle) {
        if (bundle.getInt("requestCode", -1) == 1017) {
            int walletType = bundle.getInt("walletType", -1);
            if (this.walletType == walletType) {
                // Clears the shown groups at once, so the previous results are gone while the new
                // query is pending.
                if (resultListBeanArrayList != null && !resultListBeanArrayList.isEmpty()) {
                    resultListBeanArrayList.clear();
                    if (resultListAdapter != null) {
                        resultListAdapter.notifyDataSetChanged();
                    }
                }
                // A missing date key sets date to null; the value then applies to later refreshes
                // and load-more pages too.
                date = bundle.getString("date", null);
                currentIndex = 1;
                getMyWalletHistoryData();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (xRVRefresh != null && (xRVRefresh.mPullRefreshing || xRVRefresh.mPullLoading)) {
            xRVRefresh.stopRefresh(false);
            xRVRefresh.stopLoadMore(true);
        }
        // Ends the subscription begun in initMyWalletHistoryFromLocal.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
