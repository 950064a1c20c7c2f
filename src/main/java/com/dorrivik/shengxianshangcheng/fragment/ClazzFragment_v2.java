/*
 * Shows a store category screen whose loading is driven by an XRefreshView. Pulling down requests
 * the category list with the user id and page index, selects the first category and requests its
 * goods; loading more advances the page index and requests goods again. The goods request
 * callbacks stop the refresh and load indicators whether the request succeeds or fails. A single
 * group list backs both the horizontal menu adapter and the goods adapter, and later responses are
 * copied into it in place. Tapping a menu item highlights that group and scrolls the goods list to
 * it, and the more action opens the product screen.
 */
package com.dorrivik.shengxianshangcheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.GoodsActivity;
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.bean.FirstClazzBean;
import com.dorrivik.shengxianshangcheng.bean.FirstClazzGoodsBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 分类
 */
public class ClazzFragment_v2 extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.rv_second)
    RecyclerView rvSecond;//二级分类
    @BindView(R.id.lv_first)
    MyListView lvFirst;//一级分类
    @BindView(R.id.lv_clazz)
    MyListView lvClazz;//分类商品展示
    /**
     * Calls onRefresh and onLoadMore below; its indicators are stopped from the request callbacks.
     */
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;//刷新加载

    private ArrayList<FirstClazzBean.DataListBean> firstDataListBeanArrayList;//一级分类数据
    private FirstClazzBean.DataListAdapter firstDataListAdapter;
    /**
     * Category id sent with every goods request; set to the first entry of each category response.
     */
    private String currentFirstClazz;//当前一级分类id
    private String userID;
    private String city;//城市
    /**
     * Backs both the menu adapter and the goods adapter, so menu item i and goods row i are the
     * same group; after the first assignment it is only cleared and refilled.
     */
    private ArrayList<FirstClazzGoodsBean.DataListBean> dataList;//一级分类具体数据
    private FirstClazzGoodsBean.MenuListAdapter menuListAdapter;
    private FirstClazzGoodsBean.DataListAdapter dataListAdapter;

    Unbinder unbinder;

    /**
     * Sent as nowPage in both the category and the goods request; only onLoadMore changes it.
     */
    private int currentIndex;//当前页数
    private int maxIndex;//最大页数
    private final int LIST_PAGE_COUNT = 10;

    public ClazzFragment_v2() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_clazz_v2, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view returned by the base class; onDestroyView
        // releases the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound view fields, so later callbacks must not use
        // them.
        unbinder.unbind();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopBar();

        initClazz();

        setListener();
    }

    private void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onRefresh() {
                // Pull-down reloads the categories, which in turn reloads the first category's
                // goods.
                getFirstClazzData();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The index is incremented before the comparison, so it passes maxIndex even when
                // loading stops: with currentIndex 3 and maxIndex 3 it becomes 4, loading ends,
                // the toast shows, and currentIndex stays 4.
                if (++currentIndex > maxIndex) {
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(context, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                    return;
                }
                // Goods for the same category are requested with the new page number.
                getFirstClazzGoodsData();

            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }

    /**
     * 获取一级分类具体数据
     */
    private void getFirstClazzGoodsData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "selectProductByCateId");
        params.put("categoryId", currentFirstClazz);
        params.put("city", city);
        params.put("nowPage", String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<FirstClazzGoodsBean>(context) {

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Errors end both indicators, with the refresh reported as failed.
                xRVRefresh.stopRefresh(false);
                xRVRefresh.stopLoadMore(true);
            }

            @Override
            public void onSuccess(Response response, FirstClazzGoodsBean firstClazzGoodsBean) {
                // Indicators are stopped before the data is applied, even when the body is null.
                xRVRefresh.stopRefresh(true);
                xRVRefresh.stopLoadMore(true);

                if (firstClazzGoodsBean != null) {
                    setFirstClazzGoodsData(firstClazzGoodsBean);
                }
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
     * 设置一级分类具体数据
     *
     * @param firstClazzGoodsBean
     */
    private void setFirstClazzGoodsData(FirstClazzGoodsBean firstClazzGoodsBean) {
        // An empty page leaves the groups already shown unchanged.
        ArrayList<FirstClazzGoodsBean.DataListBean> dataList = firstClazzGoodsBean.getDataList();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // The first list becomes the shared list; later pages replace its contents rather than
        // appending, so only the latest page is shown.
        if (this.dataList == null) {
            this.dataList = dataList;
        } else {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }

        if (menuListAdapter == null) {
            menuListAdapter = new FirstClazzGoodsBean().new MenuListAdapter(context,
                    R.layout.item_clazz_menu, this.dataList, new FirstClazzGoodsBean.MenuListCallback() {
                @Override
                public void onClick(final int position) {
                    // The captured dataList is the first response's list, which is this.dataList
                    // itself, so it sees later contents; only the tapped group stays selected.
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelected(i == position);
                    }
                    menuListAdapter.notifyDataSetChanged();

                    // Posting to lvClazz runs the scroll on a later pass of the main thread after
                    // the click is handled; tapping item n scrolls to goods row n.
                    lvClazz.post(new Runnable() {
                        @Override
                        public void run() {
                            lvClazz.smoothScrollToPosition(position);
                        }
                    });
                }
            });
            rvSecond.setAdapter(menuListAdapter);
        } else {
            menuListAdapter.notifyDataSetChanged();
        }

        if (dataListAdapter == null) {
            dataListAdapter = new FirstClazzGoodsBean().new DataListAdapter(context,
                    R.layout.item_clazz, this.dataList, new FirstClazzGoodsBean.DataListCallback() {
                @Override
                public void onBuy(int groupPosition, int childPosition) {

                }

                @Override
                public void onMore(int groupPosition, int childPosition) {
                    Intent intent = new Intent(context, GoodsActivity.class);
                    // The product is found by group index and then product index, and its id is
                    // passed as the goodsID extra.
                    intent.putExtra("goodsID", dataList.get(groupPosition).getProductList().get(childPosition).getProductId());
                    startActivity(intent);
                }
            });
            lvClazz.setAdapter(dataListAdapter);
        } else {
            dataListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取一级分类数据
     */
    private void getFirstClazzData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "productCategoryList");
        // The user id and page index are sent along with a fixed state value.
        params.put("uid", userID);
        params.put("state", "2");
        params.put("nowPage", String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<FirstClazzBean>(context) {

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Only refresh is stopped here; on success it is stopped by the goods request that
                // setFirstClazzData starts, or by setFirstClazzData itself when the list is empty.
                xRVRefresh.stopRefresh(false);
            }

            @Override
            public void onSuccess(Response response, FirstClazzBean firstClazzBean) {
                if (firstClazzBean != null) {
                    setFirstClazzData(firstClazzBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                xRVRefresh.stopRefresh(false);
            }
        });
    }

    /**
     * 设置一级分类数据
     *
     * @param firstClazzBean
     */
    private void setFirstClazzData(FirstClazzBean firstClazzBean) {
        // This local shadows the field, so unqualified names below refer to the response list.
        ArrayList<FirstClazzBean.DataListBean> firstDataListBeanArrayList = firstClazzBean.getDataList();

        if (firstDataListBeanArrayList == null || firstDataListBeanArrayList.isEmpty()) {
            xRVRefresh.stopRefresh(false);
            return;
        }
        // The first response becomes the field; later ones are copied into it so
        // firstDataListAdapter keeps its list.
        if (this.firstDataListBeanArrayList == null) {
            this.firstDataListBeanArrayList = firstDataListBeanArrayList;
        } else {
            this.firstDataListBeanArrayList.clear();
            this.firstDataListBeanArrayList.addAll(firstDataListBeanArrayList);
        }

        // Element 0 of the response, now also in the field list, becomes the selected category;
        // earlier flags belonged to objects that were replaced, so only this one is set.
        FirstClazzBean.DataListBean data = firstDataListBeanArrayList.get(0);
        currentFirstClazz = data.getCategoryId();
        data.setSelected(true);
        // The adapter is created once and afterwards only notified of the refilled list.
        if (firstDataListAdapter == null) {
            firstDataListAdapter = new FirstClazzBean().new DataListAdapter(context,
                    R.layout.item_clazz_menu, firstDataListBeanArrayList);
            lvFirst.setAdapter(firstDataListAdapter);
        } else {
            firstDataListAdapter.notifyDataSetChanged();
        }
        getFirstClazzGoodsData();
    }

    /**
     * 分类
     */
    private void initClazz() {
        // Local step first, so the user id and city are read before any request.
        initClazzFromLocal();

        initClazzFromServer();
    }

    /**
     * 服务器初始化数据
     */
    private void initClazzFromServer() {

    }

    /**
     * 本地初始化数据
     */
    private void initClazzFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        //刷新加载
        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The second-level menu scrolls sideways.
        rvSecond.setLayoutManager(layoutManager);
    }

    private void getSharedPreferencesData() {
        // Each value defaults to an empty string when absent; the casts assume strings were
        // stored.
        userID = (String) SPUtils.get(context, "uid", "");
        city = (String) SPUtils.get(context, "city", "");
    }

    private void getBundleData() {
    }

    private void initTopBar() {
        tvTitle.setText("会员商城");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void reSetAdapter() {

    }
}
