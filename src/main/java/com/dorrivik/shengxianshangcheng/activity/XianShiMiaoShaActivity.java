/*
 * Shows the flash-sale screen: a horizontal row of sale time slots and, below it, the goods for
 * the chosen slot, with add-to-cart for a slot that is open. Control flows as a chain: getData
 * sets the top bar, reads the launch extra and stored preferences, fetches the slot list, picks a
 * slot, and only then fetches that slot's goods. The selected slot lives in currentPurchaseTimeID
 * and currentPurchaseTimeType. Tapping a slot rewrites both, clears the goods and fetches again,
 * and the buy button and item clicks read the type to decide what the user may do. A successful
 * add-to-cart is announced to other screens through an EventBus post.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.PurchaseGoodsBean;
import com.dorrivik.shengxianshangcheng.bean.PurchaseTimeBean;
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

/*
 * 限时秒杀
 */
public class XianShiMiaoShaActivity extends BaseActivity {

    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    @BindView(R.id.lv_goods)
    MyListView lvGoods;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    /**
     * Selected slot id and its status. The status gates buying and is passed on to GoodsActivity
     * as "goodsState".
     */
    private String currentPurchaseTimeID;
    private String currentPurchaseTimeType;

    private ArrayList<PurchaseTimeBean.DataListBean> purchaseTimeArrayList;
    private PurchaseTimeBean.DataListAdapter purchaseTimeListAdapter;

    /**
     * Goods shown for the selected slot. After the first fetch, the adapter holds this same list
     * object, so later fetches refill it in place rather than replacing it.
     */
    private ArrayList<PurchaseGoodsBean.DataListBean> dataList;
    private PurchaseGoodsBean.DataListAdapter dataListAdapter;

    /**
     * Read from preferences, defaulting to empty strings; city filters the goods request, and
     * userID and pickupID go into add-to-cart.
     */
    private String userID;
    private String city;
    private String pickupID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xian_shi_miao_sha);

        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void getData() {
        initTopBar();

        initXianShiMiaoSha();
    }

    private void initXianShiMiaoSha() {
        // The local step must come first, since it provides the preselected slot and the city used
        // by the requests that follow.
        getXianShiMiaoShaFromLocal();

        getXianShiMiaoShaFromServer();
    }

    private void getXianShiMiaoShaFromServer() {
        getPurchaseTimeData();
    }

    private void getXianShiMiaoShaFromLocal() {
        getBundleData();
        getSharedPreferencesData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The time slots scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTime.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void startService() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void addView() {

    }

    @Override
    protected void setListener() {
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(XianShiMiaoShaActivity.this, GoodsActivity.class);
                // Uses the position as given, so it relies on dataList matching the rows the
                // adapter shows.
                intent.putExtra("goodsID", dataList.get(position).getProductId());
                intent.putExtra("goodsState", currentPurchaseTimeType);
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

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void reGetData() {

    }

    // 获取抢购时间列表数据
    private void getPurchaseTimeData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "getPurchaseTimesList");
        String url = "https://app.shop.example/fresh/api/service";
        OkHttpHelper.getInstance()
                .post_json(this
                        , url
                        , paramsMap
                        , new SpotsCallBack<PurchaseTimeBean>(this) {

                            @Override
                            public void onSuccess(Response response, PurchaseTimeBean purchaseTimeBean) {
                                // Null beans are dropped, and the error and failure paths do
                                // nothing beyond the base callback, so a failed request leaves the
                                // screen empty.
                                if (purchaseTimeBean != null)
                                    setPurchaseTimeData(purchaseTimeBean);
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

    private void setPurchaseTimeData(PurchaseTimeBean bean) {
        purchaseTimeArrayList = bean.getDataList();
        if (purchaseTimeArrayList != null && !purchaseTimeArrayList.isEmpty()) {
            // Without a preselected slot, the first slot wins. For example, slots [{id "3", status
            // "1"}, {id "4", status "2"}] select id "3" with type "1".
            if (TextUtils.isEmpty(currentPurchaseTimeID) || TextUtils.isEmpty(currentPurchaseTimeType)) {
                PurchaseTimeBean.DataListBean purchaseTimeBean = purchaseTimeArrayList.get(0);
                currentPurchaseTimeID = purchaseTimeBean.getId();

                currentPurchaseTimeType = purchaseTimeBean.getStatus();
                purchaseTimeBean.setSelected(true);
            } else {
                // A slot passed in by the launcher is only highlighted here, and its type stays
                // "2" as set in getBundleData. If no slot matches the id, none is highlighted, but
                // the id is still used to fetch goods.
                for (PurchaseTimeBean.DataListBean purchaseTimeBean : purchaseTimeArrayList) {
                    if (currentPurchaseTimeID.equals(purchaseTimeBean.getId())) {
                        purchaseTimeBean.setSelected(true);
                        break;
                    }
                }
            }

            // The adapter and its tap callback are created once; later calls only refresh it.
            if (purchaseTimeListAdapter == null) {
                PurchaseTimeBean purchaseTimeBean = new PurchaseTimeBean();
                purchaseTimeListAdapter = purchaseTimeBean.new DataListAdapter(this, R.layout.item_xianshiqianggou_time, purchaseTimeArrayList, new PurchaseTimeBean.DataListCallback() {
                    @Override
                    public void onClick(int position) {
                        PurchaseTimeBean.DataListBean purchaseTimeBean = purchaseTimeArrayList.get(position);
                        currentPurchaseTimeID = purchaseTimeBean.getId();

                        currentPurchaseTimeType = purchaseTimeBean.getStatus();
                        // Only one slot stays highlighted: every slot is cleared before the tapped
                        // one is marked.
                        for (PurchaseTimeBean.DataListBean timeBean : purchaseTimeArrayList)
                            timeBean.setSelected(false);
                        purchaseTimeBean.setSelected(true);
                        purchaseTimeListAdapter.notifyDataSetChanged();

                        // 清空数据源
                        if (dataList != null && !dataList.isEmpty()) {
                            dataList.clear();
                            if (dataListAdapter != null)
                                dataListAdapter.notifyDataSetChanged();
                        }
                        tvNoData.setVisibility(View.GONE);
                        getPurchaseGoodsData();
                    }
                });
                rvTime.setAdapter(purchaseTimeListAdapter);
            } else {
                purchaseTimeListAdapter.notifyDataSetChanged();
            }

            // Fetches goods for whichever slot was just chosen; this is the only path that loads
            // goods on first entry.
            getPurchaseGoodsData();
        }
    }

    // 获取限时抢购商品数据
    private void getPurchaseGoodsData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "getPurchaseProductList");
        paramsMap.put("id", currentPurchaseTimeID);
        paramsMap.put("city", city);
        String url = "https://app.shop.example/fresh/api/service";
        OkHttpHelper.getInstance()
                .post_json(this
                        , url
                        , paramsMap
                        , new SpotsCallBack<PurchaseGoodsBean>(this) {

                            @Override
                            public void onSuccess(Response response, PurchaseGoodsBean purchaseGoodsBean) {
                                if (purchaseGoodsBean != null)
                                    setPurchaseGoodsData(purchaseGoodsBean);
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

    private void setPurchaseGoodsData(PurchaseGoodsBean bean) {
        ArrayList<PurchaseGoodsBean.DataListBean> list = bean.getDataList();
        if (list != null && !list.isEmpty()) {
            if (dataList == null) {
                // The first result adopts the bean's list object, and later results are copied
                // into it with clear and addAll, so the adapter's reference stays valid.
                dataList = list;
            } else {
                dataList.clear();
                dataList.addAll(list);
            }

            if (dataListAdapter == null) {
                PurchaseGoodsBean purchaseGoodsBean = new PurchaseGoodsBean();
                dataListAdapter = purchaseGoodsBean.new DataListAdapter(this, R.layout.item_xianshiqianggou_goods, dataList, new PurchaseGoodsBean.DataListCallback() {
                    @Override
                    public void onBuy(int position) {
                        // Add-to-cart is offered only when the current slot's type is non-empty
                        // and passes the check against "2", the value getBundleData also assigns.
                        // Any other type gets a notice that the item can't be bought yet.
                        if (!TextUtils.isEmpty(currentPurchaseTimeType) && "2".endsWith(currentPurchaseTimeType)) {
                            order(dataList.get(position).getProductId());
                        } else {
                            ShowUtils.showText(XianShiMiaoShaActivity.this, "温馨提示", "所选商品暂不可抢购", true, true, true, new ConfirmTextView.Callback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {

                                }
                            });
                        }
                    }
                });
                lvGoods.setAdapter(dataListAdapter);
            } else {
                dataListAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty or missing result shows a toast and the no-data label; the goods list
            // itself is not changed here.
            Toast.makeText(this, "暂无限时抢购商品", Toast.LENGTH_LONG).show();
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    // 加入购物车
    private void order(String goodsID) {
        // Always adds a single unit, using the stored user id and using the stored pickup id as
        // the store.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "addCart");
        paramsMap.put("uid", userID);
        paramsMap.put("count", "1");
        paramsMap.put("productId", goodsID);
        paramsMap.put("storeId", pickupID);
        String url = "https://app.shop.example/fresh/api/service";
        OkHttpHelper.getInstance()
                .post_json(this
                        , url
                        , paramsMap
                        , new SpotsCallBack<BaseBean>(this) {

                            @Override
                            public void onSuccess(Response response, BaseBean baseBean) {
                                if (baseBean != null)
                                    setOrderData(baseBean);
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

    private void setOrderData(BaseBean bean) {
        Toast.makeText(this, "已加入购物车", Toast.LENGTH_LONG).show();

        // Broadcasts a Bundle with this request code to EventBus subscribers, so screens listening
        // for it can react to the cart change.
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1015);
        EventBus.getDefault().post(bundle);
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");

        city = (String) SPUtils.get(this, "city", "");

        pickupID = (String) SPUtils.get(this, "pickupID", "");
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentPurchaseTimeID = bundle.getString("purchaseTimeID", null);
            if (!TextUtils.isEmpty(currentPurchaseTimeID)) {
                // A slot passed in by the launcher is treated as type "2" without waiting for the
                // server's status.
                currentPurchaseTimeType = "2";
            }
        }
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("限时秒杀");
        tvTitle.setVisibility(View.VISIBLE);
    }
}
