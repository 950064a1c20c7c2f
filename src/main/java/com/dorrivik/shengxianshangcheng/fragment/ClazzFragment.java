/*
 * Shows a store category screen with three parts: a vertical list of top-level categories, a
 * horizontal menu of the groups in the chosen category, and a list of those groups' goods with buy
 * and detail actions. Setup reads the user id, city and pickup point from shared preferences. If
 * city and pickup point are both set, it requests the category list, selects the first entry and
 * requests that category's goods. Tapping another category repeats the goods request. One group
 * list backs both the menu adapter and the goods adapter, so after its first assignment it is
 * refilled in place. Adding to cart re-reads preferences, posts a request and announces success on
 * EventBus.
 */
package com.dorrivik.shengxianshangcheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.GoodsActivity;
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.bean.FirstClazzBean;
import com.dorrivik.shengxianshangcheng.bean.FirstClazzGoodsBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.UserStateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 分类
 */
public class ClazzFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.rv_second)
    RecyclerView rvSecond;//二级分类
    @BindView(R.id.lv_first)
    ListView lvFirst;//一级分类
    @BindView(R.id.lv_clazz)
    ListView lvClazz;//分类商品展示
    @BindView(R.id.tv_noData)
    TextView tvNoData;//没有数据

    /**
     * Replaced with the list from each category response; the selected flag on its entries decides
     * which row the category adapter highlights.
     */
    private ArrayList<FirstClazzBean.DataListBean> firstDataListBeanArrayList;//一级分类数据
    private FirstClazzBean.DataListAdapter firstDataListAdapter;
    /**
     * Sent as categoryId in the goods request; set from the first category on load and from the
     * tapped row on click.
     */
    private String currentFirstClazzID;//当前一级分类id
    private String userID;
    private String city;//城市
    private String pickupID;//提货点id
    /**
     * Shared by menuListAdapter and dataListAdapter, so menu item i and goods row i are the same
     * group; once assigned it is only cleared and refilled, and both adapters keep this same
     * object.
     */
    private ArrayList<FirstClazzGoodsBean.DataListBean> dataList;//一级分类具体数据
    private FirstClazzGoodsBean.MenuListAdapter menuListAdapter;
    private FirstClazzGoodsBean.DataListAdapter dataListAdapter;

    Unbinder unbinder;

    public ClazzFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_clazz, container, false);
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
        // Unbinding after super clears the bound view fields, so no callback may touch them once
        // the view is destroyed.
        unbinder.unbind();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: initClazz must read city and pickup point before its server check, and
        // the listener needs lvFirst already bound.
        initTopBar();

        initClazz();

        setListener();

    }

    private void setListener() {
        lvFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the no-data label left by a previous empty category;
                // setFirstClazzGoodsData shows it again if this category is empty too.
                tvNoData.setVisibility(View.GONE);

                // Every flag is cleared first so exactly one category stays selected, e.g. tapping
                // row 2 after row 0 leaves only row 2 highlighted.
                for (FirstClazzBean.DataListBean data : firstDataListBeanArrayList) {
                    data.setSelected(false);
                }
                FirstClazzBean.DataListBean data = firstDataListBeanArrayList.get(position);
                currentFirstClazzID = data.getCategoryId();
                data.setSelected(true);
                // A new adapter is built and set on each tap so the list redraws with the new
                // selection flags.
                firstDataListAdapter = new FirstClazzBean().new DataListAdapter(context,
                        R.layout.item_clazz_menu, firstDataListBeanArrayList);
                lvFirst.setAdapter(firstDataListAdapter);

                getFirstClazzGoodsData();
            }
        });
    }

    /**
     * 清理一级分类具体数据
     */
    private void clearFirstClazzGoodsData() {
        // Nothing to clear when no goods are loaded; if the list is non-empty both adapters
        // already exist, because setFirstClazzGoodsData creates them in the same call that fills
        // it.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        dataList.clear();
        menuListAdapter.notifyDataSetChanged();
        dataListAdapter.notifyDataSetChanged();

    }

    /**
     * 获取一级分类具体数据
     */
    private void getFirstClazzGoodsData() {
        // Request body for the goods of the current top-level category in the saved city.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "selectProductByCategory1");
        params.put("categoryId", currentFirstClazzID);
        params.put("city", city);
        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<FirstClazzGoodsBean>(context) {

            // Server errors are ignored, so the previous goods stay on screen.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onSuccess(Response response, FirstClazzGoodsBean firstClazzGoodsBean) {
                if (firstClazzGoodsBean != null) {
                    setFirstClazzGoodsData(firstClazzGoodsBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }
        });
    }

    /**
     * 设置一级分类具体数据
     *
     * @param firstClazzGoodsBean
     */
    private void setFirstClazzGoodsData(FirstClazzGoodsBean firstClazzGoodsBean) {
        // Even for an empty or missing response this.dataList ends up as an empty list, so the
        // adapters below always have a list to bind.
        ArrayList<FirstClazzGoodsBean.DataListBean> dataList = firstClazzGoodsBean.getDataList();
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(context, "暂无商品", Toast.LENGTH_LONG).show();
            tvNoData.setVisibility(View.VISIBLE);
            if (this.dataList == null) {
                this.dataList = new ArrayList<>();
            } else {
                this.dataList.clear();
            }
        } else {
            // The first response list is adopted as the shared list; later responses are copied
            // into it so adapters already holding it see the new groups.
            if (this.dataList == null) {
                this.dataList = dataList;
            } else {
                this.dataList.clear();
                this.dataList.addAll(dataList);
            }
            // The first group starts highlighted in the horizontal menu.
            this.dataList.get(0).setSelected(true);
        }

        // Adapters are created once and afterwards only notified, because they hold this.dataList
        // itself.
        if (menuListAdapter == null) {
            menuListAdapter = new FirstClazzGoodsBean().new MenuListAdapter(context,
                    R.layout.item_clazz_menu_second, this.dataList, new FirstClazzGoodsBean.MenuListCallback() {
                @Override
                public void onClick(int position) {
                    // Tapping menu item n marks only group n selected and jumps the goods list to
                    // row n, e.g. item 2 shows the third group.
                    for (FirstClazzGoodsBean.DataListBean data : ClazzFragment.this.dataList) {
                        data.setSelected(false);
                    }
                    ClazzFragment.this.dataList.get(position).setSelected(true);
                    menuListAdapter.notifyDataSetChanged();
                    lvClazz.setSelection(position);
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
                    // forceLogin runs first; if the user is still not logged in afterwards, the
                    // purchase is dropped.
                    UserStateUtils.forceLogin(context);
                    if (!UserStateUtils.isLogin(context)) {
                        return;
                    }
                    // groupPosition indexes the shared group list and childPosition the product
                    // inside that group.
                    order(ClazzFragment.this.dataList.get(groupPosition).getProductList().get(childPosition).getProductId());
                }

                @Override
                public void onMore(int groupPosition, int childPosition) {
                    // Opens the product screen with the product id under the goodsID extra.
                    Intent intent = new Intent(context, GoodsActivity.class);
                    intent.putExtra("goodsID", ClazzFragment.this.dataList.get(groupPosition).getProductList().get(childPosition).getProductId());
                    startActivity(intent);
                }
            });
            lvClazz.setAdapter(dataListAdapter);
        } else {
            dataListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加入购物车
     *
     * @param productId
     */
    private void order(String productId) {
        // Each tap adds one unit, and storeId carries the saved pickup point.
        getSharedPreferencesData();//可能刚经forceLogin登录，或已换了提货点
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "addCart");
        params.put("uid", userID);
        params.put("count", "1");
        params.put("productId", productId);
        params.put("storeId", pickupID);
        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(context) {

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setOrderData(baseBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }
        });
    }

    /**
     * 加入购物车成功后通知
     *
     * @param baseBean
     */
    private void setOrderData(BaseBean baseBean) {
        Toast.makeText(context, "已加入购物车", Toast.LENGTH_LONG).show();

        // Posts a Bundle holding the code under key requestCode to the default EventBus; any
        // subscriber for Bundle events receives it.
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1015);
        EventBus.getDefault().post(bundle);

    }

    /**
     * 获取一级分类数据
     */
    private void getFirstClazzData() {
        Map<String, Object> params = new HashMap<>();
        // Only the command is sent; this request carries no city or user.
        params.put("cmd", "productCategoryList");
        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<FirstClazzBean>(context) {

            @Override
            public void onError(Response response, int errorCode, Exception e) {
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
            }
        });
    }

    /**
     * 设置一级分类数据
     *
     * @param firstClazzBean
     */
    private void setFirstClazzData(FirstClazzBean firstClazzBean) {
        // The field is replaced even for an empty response, but then the old adapter stays on
        // lvFirst and no goods are requested.
        firstDataListBeanArrayList = firstClazzBean.getDataList();

        if (firstDataListBeanArrayList == null || firstDataListBeanArrayList.isEmpty()) {
            return;
        }

        // The first category is selected automatically and its goods are requested right away.
        FirstClazzBean.DataListBean data = firstDataListBeanArrayList.get(0);
        currentFirstClazzID = data.getCategoryId();
        data.setSelected(true);
        firstDataListAdapter = new FirstClazzBean().new DataListAdapter(context,
                R.layout.item_clazz_menu, firstDataListBeanArrayList);
        lvFirst.setAdapter(firstDataListAdapter);

        getFirstClazzGoodsData();
    }

    /**
     * 分类
     */
    private void initClazz() {
        // Local step first: initClazzFromServer checks the city and pickup point that this step
        // reads.
        initClazzFromLocal();

        initClazzFromServer();
    }

    /**
     * 服务器初始化数据
     */
    private void initClazzFromServer() {
        // Without both a saved city and a pickup point no categories are requested; a missing key
        // yields the empty default, so it counts as empty.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(pickupID)) {
            return;
        }

        getFirstClazzData();
    }

    /**
     * 本地初始化数据
     */
    private void initClazzFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The second-level menu scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSecond.setLayoutManager(layoutManager);
    }

    private void getSharedPreferencesData() {
        // Each value defaults to an empty string when absent; the casts assume strings were
        // stored.
        userID = (String) SPUtils.get(context, "uid", "");
        city = (String) SPUtils.get(context, "city", "");
        pickupID = (String) SPUtils.get(context, "pickupID", "");
    }

    private void getBundleData() {
    }

    private void initTopBar() {
        tvTitle.setText("会员商城");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void reSetAdapter() {
        // Reattaches adapters that already exist to the views so loaded data shows again; the null
        // checks skip adapters never built because no response arrived.
        if (firstDataListAdapter != null) {
            lvFirst.setAdapter(firstDataListAdapter);
        }

        if (menuListAdapter != null) {
            rvSecond.setAdapter(menuListAdapter);
        }

        if (dataListAdapter != null) {
            lvClazz.setAdapter(dataListAdapter);
        }

    }
}
