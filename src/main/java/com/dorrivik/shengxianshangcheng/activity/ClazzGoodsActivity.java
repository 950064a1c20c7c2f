/*
 * Shows the goods of one category in a pull-to-refresh grid, page by page, and lets the user open
 * a product or put one unit of it in the cart. The category id and title come from intent extras,
 * and the user id, city and pickup id come from SharedPreferences; these values feed every page
 * request. currentIndex and maxIndex are shared by onResume, the refresh listener and
 * setClazzGoodsData to drive paging. A successful add to cart is announced on the default
 * EventBus.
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
import com.dorrivik.shengxianshangcheng.bean.ClazzGoodsBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ClazzGoodsActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_goods)
    MyGridView gvGoods;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    private ClazzGoodsBean.DataListAdapter dataListAdapter;

    /**
     * Sent unchanged as the category filter; it stays null when the intent has no extras or no
     * such key.
     */
    private String categoryId;
    /**
     * Read from SharedPreferences with empty-string defaults, so none of them is null once
     * getSharedPreferencesData has run.
     */
    private String userID,city,pickupID;

    /**
     * 1-based page number sent as nowPage; on page 1 the list is replaced rather than appended to.
     */
    private int currentIndex;

    /**
     * Total page count from the last response. It stays 0 until a response with totalPage arrives,
     * so a load-more before then takes the last-page branch.
     */
    private int maxIndex;

    /**
     * List behind the grid adapter. The first non-empty page becomes this list itself, and later
     * pages are cleared into it or appended to it in place.
     */
    private ArrayList<ClazzGoodsBean.DataListBean> dataList;

    private final int LIST_PAGE_COUNT = 10;

    @Override
    protected void onResume() {
        super.onResume();
        currentIndex = 1;
        getClazzGoodsData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_goods);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void getData() {
        // The top bar is set first so that the title from the extras, applied inside
        // initClazzGoods, replaces the default title rather than being overwritten by it.
        initTopBar();
        initClazzGoods();
    }

    private void initClazzGoods() {
        getClazzGoodsFromLocal();
        getClazzGoodsFromServer();
    }

    /**
     * Fills categoryId, the title and the stored user values, then enables both pull-down refresh
     * and pull-up load-more.
     */
    private void getClazzGoodsFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(true);
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
        city = (String) SPUtils.get(this, "city", "");
        pickupID = (String) SPUtils.get(this, "pickupID", "");
    }

    private void getClazzGoodsFromServer() {

    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            categoryId = bundle.getString("categoryId", null);
            String categoryTitle = bundle.getString("categoryTitle", null);
            // The title extra overrides the default title only when it is non-empty.
            if (!TextUtils.isEmpty(categoryTitle)) {
                tvTitle.setText(categoryTitle);
            }
        }
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("分类商品");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addView() {

    }

    @Override
    protected void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Hides the empty view before reloading page 1; setClazzGoodsData shows it again
                // if that page comes back empty.
                tvNoData.setVisibility(View.GONE);
                currentIndex = 1;
                getClazzGoodsData();
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advances the page before checking it. With maxIndex 3 and currentIndex 3, the
                // index becomes 4, which exceeds 3, so loading stops with a last-item toast and no
                // request is sent.
                currentIndex++;
                if (currentIndex <= maxIndex) {
                    getClazzGoodsData();
                } else {
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(ClazzGoodsActivity.this, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
        gvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClazzGoodsActivity.this, GoodsActivity.class);
                // position indexes dataList, the list the adapter was built from, so the clicked
                // cell maps to its product id.
                intent.putExtra("goodsID", dataList.get(position).getProductId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setAdapter() {

    }

    @OnClick(R.id.fl_left)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Posts one page request for the current category, city and page. The city falls back to a
     * fixed default when the preferences hold none.
     */
    private void getClazzGoodsData() {

        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("cmd", "selectProductByCateId");
        bodyParams.put("categoryId", categoryId);
        bodyParams.put("city", TextUtils.isEmpty(city) ? "合肥市" : city);
        bodyParams.put("uid", userID);
        bodyParams.put("nowPage", String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(this, "https://app.fresh-shop.example/fresh/api/service", bodyParams, new SpotsCallBack<ClazzGoodsBean>(this) {


            @Override
            public void onSuccess(Response response, ClazzGoodsBean clazzGoodsBean) {
                // Both indicators stop before the result is applied, so they end even when the
                // body is null.
                xRVRefresh.stopRefresh(true);
                xRVRefresh.stopLoadMore(true);
                if (clazzGoodsBean != null) {
                    setClazzGoodsData(clazzGoodsBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Refresh is stopped as failed, while load-more is ended as successful in every
                // callback.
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
     * Applies one page: it updates the page count, then either shows the empty state or merges the
     * items into dataList and creates or refreshes the grid adapter.
     */
    private void setClazzGoodsData(ClazzGoodsBean clazzGoodsBean) {
        String totalPage = clazzGoodsBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            // Integer.parseInt throws NumberFormatException if totalPage is not a plain integer;
            // an empty value keeps the previous maxIndex.
            maxIndex = Integer.parseInt(totalPage);
        }
        ArrayList<ClazzGoodsBean.DataListBean> dataList = clazzGoodsBean.getDataList();
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(this, "暂无分类商品", Toast.LENGTH_LONG).show();
            tvNoData.setVisibility(View.VISIBLE);
            // An empty page 1 clears the shown list, but an empty later page leaves earlier pages
            // in place. dataListAdapter is non-null whenever this.dataList is, since both are set
            // on the first non-empty page.
            if (currentIndex == 1 && this.dataList != null) {
                this.dataList.clear();
                dataListAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (this.dataList == null) {
            // The first non-empty page adopts the response list directly instead of copying it.
            this.dataList = dataList;
        } else {
            // Page 1 replaces the old items, which keeps a refresh or onResume from duplicating
            // them.
            if (currentIndex == 1) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
        }
        if (dataListAdapter == null) {
            // The adapter is an inner class of ClazzGoodsBean, so it is created through a bean
            // instance. It is built once and reused for later pages through notifyDataSetChanged.
            dataListAdapter = new ClazzGoodsBean().new DataListAdapter(this, R.layout.item_goods, this.dataList, new ClazzGoodsBean.DataListCallback() {
                @Override
                public void onMore(int position) {
                    Intent intent = new Intent(ClazzGoodsActivity.this, GoodsActivity.class);
                    intent.putExtra("goodsID", ClazzGoodsActivity.this.dataList.get(position).getProductId());
                    startActivity(intent);
                }

                @Override
                public void onBuy(int position) {
                    order(ClazzGoodsActivity.this.dataList.get(position).getProductId());
                }
            });
            gvGoods.setAdapter(dataListAdapter);
        } else {
            dataListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds one unit of the product to the cart for the stored user and pickup store. Only a
     * non-null success response triggers the confirmation.
     */
    private void order(String productID) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("cmd", "addCart");
        bodyParams.put("uid", userID);
        bodyParams.put("count", "1");//数量固定为一个
        bodyParams.put("productId", productID);
        bodyParams.put("storeId", pickupID);
        OkHttpHelper.getInstance().post_json(this, "https://app.fresh-shop.example/fresh/api/service", bodyParams, new SpotsCallBack<BaseBean>(this) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setOrderData(baseBean);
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

    private void setOrderData(BaseBean baseBean) {
        Toast.makeText(this, "已加入购物车", Toast.LENGTH_LONG).show();
        Bundle bundle = new Bundle();
        // Subscribers on the default EventBus receive this Bundle and can tell the event apart by
        // its requestCode.
        bundle.putInt("requestCode", 1015);
        EventBus.getDefault().post(bundle);
    }

    @Override
    protected void reGetData() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void findView() {

    }

    @Override
    public void onClick(View v) {

    }
}
