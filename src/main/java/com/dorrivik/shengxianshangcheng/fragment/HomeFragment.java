/*
 * Runs the shop's home screen. It reads the saved user id, city and pickup point from shared
 * preferences, and if any of them is missing it falls back to a Baidu location fix and a
 * pickup-point lookup. It then sends JSON posts to the shop service for the home payload and for
 * paged hot goods. Each response is written into long-lived lists that the adapters hold directly,
 * so later responses clear and refill those lists in place and only notify the adapter. The
 * fragment subscribes to EventBus Bundles keyed by "requestCode": a 1014 event, which it also
 * posts itself after locating, switches the city and starts a refresh, while 1015 is posted after
 * adding to the cart. A java.util.Timer drives the flash-sale countdown, whose day, hour, minute
 * and second live in fields shared by startTimer and the timer task.
 */
package com.dorrivik.shengxianshangcheng.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.ChargeActivity;
import com.dorrivik.shengxianshangcheng.activity.ClazzGoodsActivity;
import com.dorrivik.shengxianshangcheng.activity.CooperateActivity;
import com.dorrivik.shengxianshangcheng.activity.GoodsActivity;
import com.dorrivik.shengxianshangcheng.activity.InforActivity;
import com.dorrivik.shengxianshangcheng.activity.MerchantActivity;
import com.dorrivik.shengxianshangcheng.activity.MessageActivity;
import com.dorrivik.shengxianshangcheng.activity.SearchActivity;
import com.dorrivik.shengxianshangcheng.activity.SelectCityActivity;
import com.dorrivik.shengxianshangcheng.activity.SignActivity;
import com.dorrivik.shengxianshangcheng.activity.WebActivity;
import com.dorrivik.shengxianshangcheng.activity.XianShiMiaoShaActivity;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.bean.HomeBean;
import com.dorrivik.shengxianshangcheng.bean.HotGoodsBean;
import com.dorrivik.shengxianshangcheng.bean.PickupBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.LogUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.UserStateUtils;
import com.dorrivik.shengxianshangcheng.view.MyGridView;
import com.dorrivik.shengxianshangcheng.view.MyListView;
import com.stx.xmarqueeview.XMarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment {
    /**
     * Request code passed to requestPermissions in gotoAutoLocation and matched in
     * onRequestPermissionsResult; results carrying any other code are ignored there.
     */
    private static final int REQUEST_PERMISSIONS_LOCATION = 1;//定位
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.fl_message)
    FrameLayout flMessage;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @BindView(R.id.bn_AD)
    Banner bnAD;
    @BindView(R.id.gv_daohang)
    MyGridView gvDaohang;

    @BindView(R.id.iv_merchant)
    ImageView ivMerchant;
    @BindView(R.id.bn_merchant)
    Banner bnMerchant;
    /**
     * Handle returned by ButterKnife.bind in onCreateView. Unbinding it in onDestroyView sets the
     * bound view fields back to null, which is why network callbacks and countdown ticks check
     * views for null before touching them.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_inform)
    ImageView ivInform;
    @BindView(R.id.xMV_inform)
    XMarqueeView xMVInform;
    @BindView(R.id.ll_xianShi)
    LinearLayout llXianShi;
    @BindView(R.id.rv_xianShi)
    RecyclerView rvXianShi;
    @BindView(R.id.lv_clazz)
    MyListView lvClazz;
    @BindView(R.id.gv_hot)
    MyGridView gvHot;

    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;


    /**
     * Loaded from the "uid" preference and sent with the home request; order() reads it again
     * before adding to the cart.
     */
    private String userID;
    /**
     * Key for both the home and hot-goods requests. While it is empty, initHomeFromServer sends
     * nothing, so the first load waits for a city from auto-location or a 1014 event.
     */
    private String city;
    private String pickupName;
    /**
     * Sent as storeId when adding to the cart. It is set from preferences, from the first pickup
     * point returned after locating, or from a 1014 event.
     */
    private String pickupID;

    private LocationClient locationClient;
    private BDLocationListener bdLocationListener;


    private ArrayList<HomeBean.BannerListBean> bannerList;
    /**
     * Holds the server categories followed by five fixed entries appended in setCategoryListData.
     * The grid click handler relies on those five staying last and in the same order.
     */
    private ArrayList<HomeBean.CategoryListBean> categoryList;
    /**
     * Raw ad list from the latest home response. setAdListData filters it for the merchant banner,
     * and getCooperateImage scans it afterwards for the type "3" image.
     */
    private ArrayList<HomeBean.AdListBean> adList;
    private ArrayList<HomeBean.AdListBean> tempADList;//临时广告（仅含类型为1和2的ADList）
    private ArrayList<HomeBean.NoteceListBean> noteceList;
    private ArrayList<HomeBean.HotProductListBean> hotProductList;
    private ArrayList<HomeBean.ZoneListBean> zoneList;
    private ArrayList<HomeBean.PurchaseProductListBean> purchaseProductList;
    private ArrayList<String> iconList;//分类的Icon图标列表


    /**
     * Holds hot goods across all loaded pages. The first non-empty response list becomes this
     * list, later pages are appended, and page 1 replaces the contents. A city switch sets it to
     * null so that a new list and adapter are built.
     */
    private ArrayList<HotGoodsBean.ProductListBean> productList;//热销商品列表


    private HomeBean.CategoryListAdapter_v2 categoryListAdapter;
    private HomeBean.ZoneListAdapter zoneListAdapter;
    private HomeBean.NoteceListAdapter noteceListAdapter;
    private HotGoodsBean.ProductListAdapter productListAdapter;
    private HomeBean.PurchaseProductListAdapter purchaseProductListAdapter;
    private HomeBean.HotProductListAdapter hotProductListAdapter;

    /**
     * Sent as nowPage. It is reset to 1 on every full refresh and incremented before each
     * load-more.
     */
    private int currentIndex;//当前页码
    /**
     * Total page count from the latest hot-goods response. It stays 0 until a response with a
     * non-empty totalPage arrives.
     */
    private int maxIndex;//最大页码
    private final int LIST_PAGE_COUNT = 10;//每页请求的最多列表项

    /**
     * Flash-sale time id from the home response, passed on when the flash-sale screen is opened.
     */
    private String purchaseTimeID;
    /**
     * Image of the last type "3" ad. It is passed to the partner screen from the fourth fixed grid
     * entry and from type "1" top banners.
     */
    private String cooperateImage;


    /**
     * The timer and its task are replaced by initCountdown after stopCountdown cancels them,
     * because a cancelled java.util.Timer or TimerTask cannot be scheduled again.
     */
    private Timer countdownTimer;
    private TimerTask countdownTimerTask;


    /**
     * The remaining countdown split into units. startTimer sets them from the deadline, each tick
     * borrows across them, and startCountdown schedules ticks only if at least one of them is
     * non-zero.
     */
    private long day;
    private long hour;
    private long minute;
    private long second;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_v2, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler on the view that the base
        // class inflated through initView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound view fields are null, although network callbacks and timer ticks
        // may still arrive.
        unbinder.unbind();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initHome runs before setListener, so the first home and hot-goods requests are sent
        // directly rather than through the refresh listener.
        initTopBar();
        initHome();
        setListener();
    }

    private void initHomeFromLocal() {
        // getSharedPreferencesData fills the user id, city and pickup fields, or starts
        // auto-location when any of the three location values is missing.
        getBundleData();
        getSharedPreferencesData();//获取存储的数据

        xRVRefresh.setPullRefreshEnable(true);//开启下拉刷新
        xRVRefresh.setPullLoadEnable(true);//开启上拉加载

        // Flash-sale products scroll horizontally in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvXianShi.setLayoutManager(layoutManager);

        // Creates the timer and task up front; startTimer later cancels them and creates new ones
        // before each countdown.
        initCountdown();

        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard keeps a repeat call from registering twice, which EventBus rejects with an
            // exception. Registration lets this fragment receive the 1014 event it posts itself
            // after locating.
            EventBus.getDefault().register(this);
        }
    }

    private void initHomeFromServer() {
        // With an empty city nothing is requested here. Loading then starts from the 1014 event
        // posted once a pickup point is found or chosen.
        if (!TextUtils.isEmpty(city)) {
            getHomeData();
            //请求热销商品
            currentIndex = 1;
            // Page 1 makes setProductListData replace the hot list instead of appending to it.
            getHotGoods();
        }
    }

    private void initHome() {
        initHomeFromLocal();//从本地请求数据
        initHomeFromServer();//从服务器请求数据
    }

    private void initTopBar() {
    }

    private void setListener() {

        // Pull-down reloads everything and restarts hot goods at page 1; pull-up loads the next
        // hot-goods page.
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {//下拉刷新
                getHomeData();//刷新首页数据

                //刷新热销商品
                currentIndex = 1;
                getHotGoods();
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {//上拉加载
                //加载热销商品
                currentIndex++;
                // currentIndex is advanced before the check. For example, with maxIndex 3 and page
                // 3 shown, the next pull-up makes it 4, skips the request, stops the footer and
                // shows the last-data toast.
                if (currentIndex <= maxIndex) {
                    getHotGoods();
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


        gvDaohang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the combined list: server categories come first and the five
                // fixed entries come last.
                HomeBean.CategoryListBean bean = categoryList.get(position);
                String categoryId = bean.getCategoryId();//id
                String categoryTitle = bean.getCategoryTitle();//标题

                // Only server categories carry an id and a title. The fixed entries were created
                // with a null id, so they fall to the else branch, as would a server category
                // missing either value.
                if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryTitle)) {//点击传入后台的Category标签
                    Intent intent = new Intent(context, ClazzGoodsActivity.class);
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("categoryTitle", categoryTitle);
                    startActivity(intent);
                } else {
                    //除去传入后台的Category标签以外的其他标签（category tag + other tag 标签恒定）,五个
                    int tempPosition = position - categoryList.size() + 5;
                    // tempPosition maps the last five cells to 0..4. With 8 server categories the
                    // list has 13 entries, so tapping position 10 gives 10 - 13 + 5 = 2, the daily
                    // sign-in entry.
                    if (tempPosition == 0) {//中医理疗
                        Intent intent = new Intent(context, MerchantActivity.class);
                        intent.putExtra("merchantType", 1);
                        startActivity(intent);
                    } else if (tempPosition == 1) {//商务服务
                        Intent intent = new Intent(context, MerchantActivity.class);
                        intent.putExtra("merchantType", 0);
                        startActivity(intent);
                    } else if (tempPosition == 2) {//每日签到
                        // forceLogin runs first. The target screen opens only if isLogin is true
                        // right after it returns; otherwise this tap opens nothing.
                        UserStateUtils.forceLogin(context);
                        if (UserStateUtils.isLogin(context)) {
                            Intent intent = new Intent(context, SignActivity.class);
                            startActivity(intent);
                        }
                    } else if (tempPosition == 3) {//成为合伙人
                        UserStateUtils.forceLogin(context);
                        if (UserStateUtils.isLogin(context)) {
                            Intent intent = new Intent(context, CooperateActivity.class);
                            intent.putExtra("cooperateImage", cooperateImage);
                            startActivity(intent);
                        }
                    } else if (tempPosition == 4) {//充值优惠
                        UserStateUtils.forceLogin(context);
                        if (UserStateUtils.isLogin(context)) {
                            Intent intent = new Intent(context, ChargeActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }


    /**
     * 热销商品
     */
    private void getHotGoods() {
        Map<String, Object> map = new HashMap<>();
        // Asks for one page of hot goods in the current city, chosen by nowPage.
        map.put("cmd", "selectProductByHot");
        map.put("city", city);
        map.put("nowPage", String.valueOf(currentIndex));

        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<HotGoodsBean>(context) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (xRVRefresh != null) {
                    // On failure both header and footer are stopped so no spinner stays visible,
                    // and the refresh is reported as unsuccessful.
                    xRVRefresh.stopRefresh(false);
                    xRVRefresh.stopLoadMore(true);
                }
            }

            @Override
            public void onSuccess(Response response, HotGoodsBean hotGoodsBean) {
                // The null check skips all UI work if the views were unbound before the response
                // arrived.
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(true);
                    xRVRefresh.stopLoadMore(true);

                    if (hotGoodsBean != null) {
                        setHotGoodsData(hotGoodsBean);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                    xRVRefresh.stopLoadMore(true);
                }
            }
        });
    }

    private void setHotGoodsData(HotGoodsBean hotGoodsBean) {
        String totalPageTemp = hotGoodsBean.getTotalPage();
        // Only a non-empty totalPage updates maxIndex; an empty one keeps the previous count.
        if (!TextUtils.isEmpty(totalPageTemp)) {
            maxIndex = Integer.parseInt(totalPageTemp);
        }

        setProductListData(hotGoodsBean);
    }

    private void setProductListData(HotGoodsBean hotGoodsBean) {
        ArrayList<HotGoodsBean.ProductListBean> productListTemp = hotGoodsBean.getDataList();
        // An empty page leaves productList untouched and only shows a toast, so earlier pages stay
        // visible.
        if (productListTemp == null || productListTemp.isEmpty()) {
            Toast.makeText(context, "暂无热销商品", Toast.LENGTH_LONG).show();
        } else {
            if (productList == null) {
                // On the first load the response list itself becomes productList. The adapter
                // built below holds this same list, so later clear and addAll calls change what it
                // shows.
                productList = productListTemp;
            } else {
                // Page 1 replaces the contents and higher pages append. For example, pages 1 and 2
                // with 10 items each leave 20 items.
                if (currentIndex == 1) {
                    productList.clear();
                }
                productList.addAll(productListTemp);

            }

            if (productListAdapter == null) {
                HotGoodsBean bean = new HotGoodsBean();
                // The adapter is an inner class, so it is created through a HotGoodsBean instance.
                // The positions its callbacks receive index productList.
                productListAdapter = bean.new ProductListAdapter(context, R.layout.item_goods, productList, new HotGoodsBean.ProductListCallback() {
                    @Override
                    public void onMore(int position) {
                        Intent intent = new Intent(context, GoodsActivity.class);
                        intent.putExtra("goodsID", productList.get(position).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onBuy(int position) {
                        // Buying needs a login. After forceLogin the item is added to the cart
                        // only if the user is logged in.
                        UserStateUtils.forceLogin(context);
                        if (UserStateUtils.isLogin(context)) {
                            String productID = productList.get(position).getId();
                            order(productID);
                        }
                    }
                });
                gvHot.setAdapter(productListAdapter);
            } else {
                productListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 请求首页数据
     */
    private void getHomeData() {
        Map<String, Object> map = new HashMap<>();
        // The home request carries the city and user id. Its response fills banners, categories,
        // ads, zones, flash sale and notices.
        map.put("cmd", "index");
        map.put("city", city);
        map.put("uid", userID);

        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<HomeBean>(context) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                }
            }

            @Override
            public void onSuccess(Response response, HomeBean homeBean) {
                if (xRVRefresh != null) {
                    // The header is stopped as successful before the data is applied. An unbound
                    // view (null) skips both steps.
                    xRVRefresh.stopRefresh(true);

                    if (homeBean != null) {
                        setHomeData(homeBean);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                }
            }
        });
    }

    private void setHomeData(HomeBean homeBean) {
        //是否有未读消息
        String isAllRead = homeBean.getFlag();
        // Flag "1" shows the unread-message indicator; any other value, including null, hides it.
        if (!TextUtils.isEmpty(isAllRead) && "1".equals(isAllRead)) {
            ivMessage.setVisibility(View.VISIBLE);
        } else {
            ivMessage.setVisibility(View.GONE);
        }
        setBannerListData(homeBean);
        setCategoryListData(homeBean);
        setAdListData(homeBean);

        setZoneListData(homeBean);
        setPurchaseProductListData(homeBean);
        setNoteceListData(homeBean);

        // This must stay after setAdListData, because getCooperateImage reads the adList field
        // that setAdListData has just replaced.
        getCooperateImage(homeBean);
    }


    private void setCategoryListData(HomeBean homeBean) {
        ArrayList<HomeBean.CategoryListBean> categoryListTemp = homeBean.getCategoryList();
        iconList = homeBean.getIconList();

        // The grid is updated only when both categories and icons are present. Otherwise the
        // previous grid, with its fixed entries, stays as it was.
        if (categoryListTemp != null && !categoryListTemp.isEmpty() && iconList != null && !iconList.isEmpty()) {
            if (this.categoryList == null) {
                this.categoryList = categoryListTemp;
            } else {
                // Cleared and refilled in place because the existing adapter holds this list
                // object.
                this.categoryList.clear();
                this.categoryList.addAll(categoryListTemp);
            }
            // The five fixed entries are appended after the server categories in a set order; the
            // grid click handler's tempPosition mapping depends on that order.
            this.categoryList.add(new HomeBean().new CategoryListBean(null, "中医理疗", R.mipmap.liliao));//添加中医理疗
            this.categoryList.add(new HomeBean().new CategoryListBean(null, "商务服务", R.mipmap.zhibu));//添加商务服务
            this.categoryList.add(new HomeBean().new CategoryListBean(null, "每日签到", R.mipmap.qiandao));//添加每日签到
            this.categoryList.add(new HomeBean().new CategoryListBean(null, "成为合伙人", R.mipmap.jiameng));//添加成为合伙人
            this.categoryList.add(new HomeBean().new CategoryListBean(null, "充值优惠", R.mipmap.peixun));//添加充值优惠

            if (categoryListAdapter == null) {
                categoryListAdapter = new HomeBean().new CategoryListAdapter_v2(context, R.layout.item_tag, this.categoryList, iconList);
                gvDaohang.setAdapter(categoryListAdapter);
            } else {
                categoryListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setNoteceListData(HomeBean homeBean) {
        ArrayList<HomeBean.NoteceListBean> temp = homeBean.getNoteceList();

        // An empty or missing notice list leaves the marquee as it was.
        if (temp != null && !temp.isEmpty()) {
            if (noteceList == null) {
                noteceList = temp;
            } else {
                noteceList.clear();
                noteceList.addAll(temp);
            }

            if (noteceListAdapter == null) {
                noteceListAdapter = new HomeBean().new NoteceListAdapter(context, R.layout.item_home_infor, noteceList, new HomeBean.NoteceCallback() {
                    @Override
                    public void onMore(int position) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("inforBean", noteceList.get(position));
                        startActivity(intent);
                    }
                });
                xMVInform.setAdapter(noteceListAdapter);
            } else {
                // The marquee adapter receives the list again, is told to refresh, and is then
                // reattached to the marquee view.
                noteceListAdapter.setData(noteceList);
                noteceListAdapter.notifyDataChanged();

                xMVInform.setAdapter(noteceListAdapter);
            }
        }
    }

    private void setHotProductListData(HomeBean homeBean) {
        ArrayList<HomeBean.HotProductListBean> temp = homeBean.getHotProductList();

        if (temp != null && !temp.isEmpty()) {
            if (hotProductList == null) {
                hotProductList = temp;
            } else {
                hotProductList.clear();
                hotProductList.addAll(temp);
            }

            if (hotProductListAdapter == null) {
                hotProductListAdapter = new HomeBean().new HotProductListAdapter(context, R.layout.item_goods, hotProductList, new HomeBean.HotProductListCallback() {
                    @Override
                    public void onMore(int position) {
                        Intent intent = new Intent(context, GoodsActivity.class);
                        intent.putExtra("goodsID", hotProductList.get(position).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onBuy(int position) {
                        UserStateUtils.forceLogin(context);
                        if (UserStateUtils.isLogin(context)) {
                            String productID = hotProductList.get(position).getId();
                            order(productID);
                        }
                    }
                });
                gvHot.setAdapter(hotProductListAdapter);
            } else {
                hotProductListAdapter.notifyDataSetChanged();
            }

        }

    }

    private void setPurchaseProductListData(HomeBean homeBean) {
        // The time id is stored even when the product list is empty, so the flash-sale screen
        // still receives the latest one.
        purchaseTimeID = homeBean.getTimeId();
        ArrayList<HomeBean.PurchaseProductListBean> temp = homeBean.getPurchaseProductList();

        if (temp != null && !temp.isEmpty()) {
            if (purchaseProductList == null) {
                purchaseProductList = temp;
            } else {
                purchaseProductList.clear();
                purchaseProductList.addAll(temp);
            }

            if (purchaseProductListAdapter == null) {
                purchaseProductListAdapter = new HomeBean().new PurchaseProductListAdapter(context, R.layout.item_home_xianshi_goods, purchaseProductList, new HomeBean.PurchaseProductListCallback() {
                    @Override
                    public void onMore(int position) {
                        Intent intent = new Intent(context, GoodsActivity.class);
                        intent.putExtra("goodsID", purchaseProductList.get(position).getId());
                        startActivity(intent);
                    }
                });
                rvXianShi.setAdapter(purchaseProductListAdapter);
            } else {
                purchaseProductListAdapter.notifyDataSetChanged();
            }
        } else {
            if (purchaseProductList != null) {
                purchaseProductList.clear();
            }

            if (purchaseProductListAdapter != null) {
                purchaseProductListAdapter.notifyDataSetChanged();
            }
        }

        // The remaining milliseconds become an absolute deadline, which is formatted and then
        // parsed again by startTimer with the same pattern, so the countdown works in whole
        // seconds. For example, "90061000" gives a deadline 25 h 1 min 1 s ahead.
        String purchaseTimeTemp = homeBean.getPurchaseTime();//限时秒杀倒计时剩余的毫秒数
        // Without a purchase time the current countdown is left running unchanged.
        if (!TextUtils.isEmpty(purchaseTimeTemp)) {
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date purchaseTime = new Date(System.currentTimeMillis() + Long.parseLong(purchaseTimeTemp));
            String purchaseTimeStr = simple.format(purchaseTime);
            startTimer(purchaseTimeStr);
        }
    }

    private void startTimer(String timeStr) {
        // The old ticker is cancelled and the digits cleared before a new timer and task are
        // created, since a cancelled TimerTask cannot be scheduled again.
        stopCountdown();
        initCountdown();

        try {
            Date date = new Date();//当前时刻

            SimpleDateFormat hmSimple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long targetTime = hmSimple.parse(timeStr).getTime();//截止到的时间

            long diff;//两个日期间的毫秒数差值

            // A deadline already in the past skips this block, so the text views stay blank as
            // stopCountdown left them.
            if ((diff = new Date(targetTime).getTime() - date.getTime()) > 0) {
                // Splits the remaining whole seconds into units. For example, a diff of 90061000
                // ms gives 90061 s: second 1, minute 1501 % 60 = 1, hour 25 % 24 = 1, day 1, shown
                // as 01 01:01:01.
                long times = diff / 1000;
                second = times % 60;
                String secondStr = second < 10 ? "0" + second : String.valueOf(second);
                tvSecond.setText(secondStr);
                minute = (times / 60) % 60;
                String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
                tvMinute.setText(minuteStr);
                hour = (times / 3600) % 24;
                String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
                tvHour.setText(hourStr);
                day = (times / 3600 / 24);
                // Days are padded to two digits; a value above 99 shows all its digits.
                String dayStr = day < 10 ? "0" + day : String.valueOf(day);
                tvDay.setText(dayStr);
            }
        } catch (ParseException e) {
            // A malformed deadline is only printed here, and execution continues to
            // startCountdown.
            e.printStackTrace();
        }

        // The first tick comes one second later, then one every second.
        startCountdown();
    }

    private void initCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTimerTask == null) {
            // The task runs on the Timer's background thread and hands each tick to the UI thread,
            // where the field changes and view updates happen.
            countdownTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // getActivity is null once the fragment is detached, and the tick is then
                    // dropped.
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The views are null after onDestroyView unbinds them, so the tick
                                // is skipped rather than writing to them.
                                if (tvDay == null || tvHour == null || tvMinute == null || tvSecond == null) {
                                    return;
                                }

                                // Each tick removes one second. When seconds drop below zero they
                                // borrow from minutes, then hours, then days. For example, 0 d 1 h
                                // 0 m 0 s: minute falls to -1, hour falls to 0, and the display
                                // becomes 00:59:59.
                                if (--second >= 0) {
                                    String secondStr = second < 10 ? "0" + second : String.valueOf(second);
                                    tvSecond.setText(secondStr);
                                } else if (minute > 0 || hour > 0 || day > 0) {
                                    if (--minute >= 0) {
                                        second = 59;
                                        tvSecond.setText(String.valueOf(second));
                                        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
                                        tvMinute.setText(minuteStr);
                                    } else if (hour > 0 || day > 0) {
                                        if (--hour >= 0) {
                                            second = 59;
                                            tvSecond.setText(String.valueOf(second));
                                            minute = 59;
                                            tvMinute.setText(String.valueOf(minute));
                                            String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
                                            tvHour.setText(hourStr);
                                        } else if (day > 0) {
                                            // A day is borrowed only after seconds, minutes and
                                            // hours are all exhausted; the clock then restarts at
                                            // 23:59:59.
                                            if (--day >= 0) {
                                                second = 59;
                                                tvSecond.setText(String.valueOf(second));
                                                minute = 59;
                                                tvMinute.setText(String.valueOf(minute));
                                                hour = 23;
                                                tvHour.setText(String.valueOf(hour));

                                                String dayStr = day < 10 ? "0" + day : String.valueOf(day);
                                                tvDay.setText(dayStr);
                                            }
                                        } else {
                                            second = 59;
                                            tvSecond.setText(String.valueOf(second));
                                            minute = 59;
                                            tvMinute.setText(String.valueOf(minute));
                                            tvHour.setText("00");
                                        }
                                    } else {
                                        second = 59;
                                        tvSecond.setText(String.valueOf(second));
                                        tvMinute.setText("00");
                                    }
                                } else {
                                    // Every unit has reached zero. stopCountdown cancels the task
                                    // from inside its own tick and blanks the digits.
                                    stopCountdown();
                                }
                            }
                        });
                    }
                }
            };
        }
    }

    private void startCountdown() {
        // For a zero countdown nothing is scheduled, so no ticks run.
        if (day != 0 || hour != 0 || minute != 0 || second != 0) {
            countdownTimer.schedule(countdownTimerTask, 1000, 1000);
        }
    }

    private void stopCountdown() {
        // Both are set to null so that initCountdown builds new ones on the next start.
        if (countdownTimerTask != null) {
            countdownTimerTask.cancel();
            countdownTimerTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        //控件可能尚未绑定
        if (tvDay != null && tvHour != null && tvMinute != null && tvSecond != null) {
            tvDay.setText("");
            tvHour.setText("");
            tvMinute.setText("");
            tvSecond.setText("");
        }
    }

    private void setZoneListData(HomeBean homeBean) {
        ArrayList<HomeBean.ZoneListBean> temp = homeBean.getZoneList();

        if (temp != null && !temp.isEmpty()) {
            //创建后获得的为temp的地址，然后直接生成新数据，并修改zoneList的地址
            if (zoneList == null) {
                zoneList = temp;
            } else {
                //创建后获得的为zoneList的地址，然后只改数据不变地址
                zoneList.clear();
                zoneList.addAll(temp);
            }

            // The adapter is built once; later responses only refill zoneList in place and notify
            // it.
            if (zoneListAdapter == null) {

                zoneListAdapter = new HomeBean().new ZoneListAdapter(context, R.layout.item_clazz_area, zoneList, new HomeBean.ZoneListCallback() {
                    @Override
                    public void onImageClick(int position) {
                        //进去专区
                        Intent intent = new Intent(context, ClazzGoodsActivity.class);
                        // Positions in these callbacks index zoneList, and for goods they also
                        // index that zone's product list.
                        intent.putExtra("categoryId", zoneList.get(position).getCategoryId());
                        intent.putExtra("categoryTitle", zoneList.get(position).getTitle());
                        startActivity(intent);
                    }

                    @Override
                    public void onGoodsMore(int zonePosition, int goodsPosition) {
                        Intent intent = new Intent(context, GoodsActivity.class);
                        intent.putExtra("goodsID", zoneList.get(zonePosition).getProductList().get(goodsPosition).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onGoodsBuy(int zonePosition, int goodsPosition) {
                        // Adding to the cart needs a login. After forceLogin the item is added
                        // only if the user is now logged in.
                        UserStateUtils.forceLogin(context);
                        if (UserStateUtils.isLogin(context)) {
                            String productID = zoneList.get(zonePosition).getProductList().get(goodsPosition).getId();
                            order(productID);
                        }
                    }
                });
                lvClazz.setAdapter(zoneListAdapter);//为ListView设置适配器
            } else {
                zoneListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 向购物车添加商品
     *
     * @param productID 商品id
     */
    private void order(String productID) {
        userID = (String) SPUtils.get(context, "uid", "");//可能刚经forceLogin登录
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "addCart");
        map.put("uid", userID);
        // Each tap adds one unit, tied to the current pickup point as storeId.
        map.put("count", "1");
        map.put("productId", productID);
        map.put("storeId", pickupID);

        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<BaseBean>(context) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);

            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // setOrderData shows the cart toast for any non-null response body.
                if (baseBean != null) {
                    setOrderData(baseBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void setOrderData(BaseBean baseBean) {
        Toast.makeText(context, "已加入购物车", Toast.LENGTH_LONG).show();
        Bundle bundle = new Bundle();
        // The 1015 event is posted as a Bundle. onEvent here has no case for it, so only other
        // subscribers react to it.
        bundle.putInt("requestCode", 1015);
        EventBus.getDefault().post(bundle);
    }


    private void setAdListData(HomeBean homeBean) {
        adList = homeBean.getAdList();

        if (adList != null && !adList.isEmpty()) {
            // A new filtered list is built for every response. The banner's click handler reads
            // this field, so its positions match the latest images.
            tempADList = new ArrayList<>();
            for (HomeBean.AdListBean adBean : adList) {
                String type = adBean.getType();
                // Only types "1" and "2" go into the merchant banner; the type "3" ad is picked up
                // separately by getCooperateImage.
                if (type.equals("1")) {
                    tempADList.add(adBean);//将除成为合伙人以外的广告添加到显示列表的集合中
                } else if (type.equals("2")) {
                    tempADList.add(adBean);
                }
            }

            // If no ad of type 1 or 2 arrives, the banner is not reconfigured and keeps its
            // previous images.
            if (!tempADList.isEmpty()) {
                bnMerchant.setImages(tempADList).setImageLoader(new ImageLoader() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        HomeBean.AdListBean bean = (HomeBean.AdListBean) path;
                        String url = bean.getImage();
                        // Relative image paths get the server host prefixed; paths starting with
                        // "http" are used as they are.
                        if (!url.startsWith("http")) {
                            url = "http://app.shop.example" + url;
                        }
                        // The image is center-cropped and then given corners rounded by 25 pixels.
                        GlideUtils.getInstance().glideLoad((BaseActivity) context, url, imageView, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)).autoClone());
                    }

                }).setBannerAnimation(Transformer.Default).setDelayTime(3000).isAutoPlay(true).setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Type "1" opens the merchant list with merchantType 1 and type "2" with
                        // merchantType 0, the same pairing as the first two fixed grid entries.
                        String type = tempADList.get(position).getType();
                        if (type.equals("1")) {
                            Intent intent = new Intent(context, MerchantActivity.class);
                            intent.putExtra("merchantType", 1);
                            startActivity(intent);
                        } else if (type.equals("2")) {
                            Intent intent = new Intent(context, MerchantActivity.class);
                            intent.putExtra("merchantType", 0);
                            startActivity(intent);
                        }
                    }
                }).start();
            }
        }
    }


    /**
     * 顶部轮播图
     */
    private void setBannerListData(HomeBean homeBean) {
        // The field is replaced on every response, and the click handler below reads it, so banner
        // positions match the images just set.
        bannerList = homeBean.getBannerList();
        if (bannerList != null && !bannerList.isEmpty()) {
            bnAD.setImages(bannerList).setImageLoader(new ImageLoader() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    HomeBean.BannerListBean bean = (HomeBean.BannerListBean) path;
                    String url = bean.getImage();
                    if (!url.startsWith("http")) {
                        url = "http://app.shop.example" + url;
                    }
                    GlideUtils.getInstance().glideLoad((BaseActivity) context, url, imageView, new RequestOptions());
                }
            }).setBannerAnimation(Transformer.Default).setDelayTime(3000).isAutoPlay(true).setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    HomeBean.BannerListBean bean = bannerList.get(position);
                    String type = bean.getType();
                    // Banner types: "1" opens the partner screen after login, "2" the merchant
                    // list with type 0, "3" sign-in after login, "4" a product page using content
                    // as the goods id, and "5" a web page using content as its url. Any other type
                    // does nothing.
                    switch (type) {
                        case "1":
                            UserStateUtils.forceLogin(context);
                            if (UserStateUtils.isLogin(context)) {
                                Intent intent = new Intent(context, CooperateActivity.class);
                                intent.putExtra("cooperateImage",cooperateImage);
                                startActivity(intent);
                            }
                            break;
                        case "2":
                            Intent intent = new Intent(context, MerchantActivity.class);
                            intent.putExtra("merchantType", 0);
                            startActivity(intent);
                            break;
                        case "3":
                            UserStateUtils.forceLogin(context);
                            if (UserStateUtils.isLogin(context)) {
                                Intent signIntent = new Intent(context, SignActivity.class);
                                startActivity(signIntent);
                            }
                            break;
                        case "4":
                            Intent goodsIntent = new Intent(context, GoodsActivity.class);
                            goodsIntent.putExtra("goodsID", bean.getContent());
                            startActivity(goodsIntent);
                            break;
                        case "5":
                            Intent intentWeb = new Intent(context, WebActivity.class);
                            intentWeb.putExtra("url", bean.getContent());
                            startActivity(intentWeb);
                            break;
                    }
                }
            }).start();
        }
    }

    private void getCooperateImage(HomeBean bean) {
        // With no ads in the latest response the previous partner image is kept.
        if (adList == null || adList.isEmpty()) {
            return;
        }

        // Every ad is scanned, so the image of the last type "3" entry wins.
        for (HomeBean.AdListBean temp : adList) {
            String type = temp.getType();
            if ("3".equals(type)) {
                cooperateImage = temp.getImage();
            }
        }
    }


    private void getBundleData() {
    }

    private void getSharedPreferencesData() {
        // A missing value comes back as the empty-string default.
        userID = (String) SPUtils.get(context, "uid", "");

        city = (String) SPUtils.get(context, "city", "");
        pickupID = (String) SPUtils.get(context, "pickupID", "");
        pickupName = (String) SPUtils.get(context, "pickupName", "");

        // The label needs all three location values. If any is missing, the device is located to
        // find a pickup point.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(pickupID) || TextUtils.isEmpty(pickupName)) {
            gotoAutoLocation();
        } else {
            tvLocation.setText(city + " " + pickupName);
        }

    }

    private void gotoAutoLocation() {
        // If permission is already held, locating starts at once. Otherwise the system dialog is
        // requested and its answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            autoLocation();
        } else {
            ActivityCompat.requestPermissions(((BaseActivity) context), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_LOCATION);
            // The rationale check returns true after an earlier denial, and a hint toast is then
            // shown alongside the dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(((BaseActivity) context),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(context, "授予相关权限，方可定位地址", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void autoLocation() {
        // A new client is created on each call. The listener below unregisters, stops and drops it
        // once an answer is settled.
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();//声明LocationClientOption对象
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型

//可选，设置发起定位请求的间隔，单位ms
        option.setScanSpan(5000);
//需要地址信息
        option.setIsNeedAddress(true);
//可选，设置是否使用gps
        option.setOpenGps(true);
//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
//需要位置描述
        option.setIsNeedLocationDescribe(true);
//需要周边POI列表
        option.setIsNeedLocationPoiList(true);
//可选，设置是否在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
//可选，是否需要过滤Gps仿真结果
        option.setEnableSimulateGps(false);

        // The options ask for high accuracy, bd09ll coordinates, an address, a description, nearby
        // POIs and GPS, with a new fix every 5000 ms until the listener stops the client.
        locationClient.setLocOption(option);

        bdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                LogUtils.e("[autoLocation]", "[onReceiveLocation][location]" + location);
                if (location == null) {
                    return;
                }
                // If all three location values were meanwhile set, for example by a 1014 event
                // from the city picker, the client is stopped and the fix is ignored.
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(pickupID) && !TextUtils.isEmpty(pickupName)) {
                    if (locationClient != null) {
                        locationClient.unRegisterLocationListener(bdLocationListener);
                        locationClient.stop();
                        locationClient = null;
                    }
                    return;
                }

                // This local city hides the field, so the field does not change until
                // setSelectAddressData stores the pickup point's city.
                String city = location.getCity();
                String lon = String.valueOf(location.getLongitude());
                String lat = String.valueOf(location.getLatitude());
                LogUtils.e("[autoLocation]", "[city]" + city);
                LogUtils.e("[autoLocation]", "[longitude]" + lon);
                LogUtils.e("[autoLocation]", "[latitude]" + lat);

                // Only a fix with a city name leads to the pickup lookup. Fixes without one are
                // ignored, and the client keeps reporting every 5 s.
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
                    getSelectAddressData(lon, lat);

                    // The client stops after the first usable fix, so only one pickup lookup is
                    // sent.
                    if (locationClient != null) {
                        locationClient.unRegisterLocationListener(bdLocationListener);
                        locationClient.stop();
                        locationClient = null;
                    }
                }
            }


        };
        locationClient.registerLocationListener(bdLocationListener);

        //开始定位
        locationClient.start();

        LogUtils.e("[autoLocation]", "开始定位");
    }

    private void getSelectAddressData(String lon, String lat) {
        Map<String, Object> map = new HashMap<>();
        // Asks for the first page of pickup points for the given coordinates; setSelectAddressData
        // uses the first entry.
        map.put("cmd", "pickupLocations");
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("nowPage", "1");

        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<PickupBean>(context) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, PickupBean pickupBean) {
                if (pickupBean != null) {
                    setSelectAddressData(pickupBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void setSelectAddressData(PickupBean pickupBean) {
        ArrayList<PickupBean.DataListBean> dataList = pickupBean.getDataList();
        // If no pickup point is returned, the user is asked to choose one and the city picker
        // opens.
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(context, "请选择平台代理点", Toast.LENGTH_SHORT).show();
            location();
        } else {
            // The first returned entry becomes the user's pickup point.
            PickupBean.DataListBean dataListBean = pickupBean.getDataList().get(0);

            city = dataListBean.getCity();
            pickupName = dataListBean.getTitle();
            pickupID = dataListBean.getPickupId();

            // City, title and id must all be non-empty before anything is saved. Phone and address
            // are saved with them without being checked.
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(pickupName) && !TextUtils.isEmpty(pickupID)) {
                SPUtils.put(context, "city", city);
                SPUtils.put(context, "pickupID", dataListBean.getPickupId());
                SPUtils.put(context, "pickupName", dataListBean.getTitle());
                SPUtils.put(context, "pickupPhone", dataListBean.getPhone());
                SPUtils.put(context, "pickupAddress", dataListBean.getAddress());

                // The 1014 event also reaches this fragment's own onEvent, which shows the new
                // label and starts a refresh; other subscribers receive the same city switch.
                Bundle bundle = new Bundle();
                bundle.putInt("requestCode", 1014);
                bundle.putString("city", city);
                bundle.putString("pickupID", dataListBean.getPickupId());
                bundle.putString("pickupName", dataListBean.getTitle());
                EventBus.getDefault().post(bundle);
            } else {
                Toast.makeText(context, "请选择平台代理点", Toast.LENGTH_SHORT).show();
                location();
            }
        }
    }

    /**
     * 重新为各列表设置适配器
     */
    @Override
    protected void reSetAdapter() {
        // Each adapter that already exists is reattached to its view. The notice marquee instead
        // receives its list again and is refreshed. Both banners are left untouched here.
        if (categoryListAdapter != null) {
            gvDaohang.setAdapter(categoryListAdapter);
        }

        if (zoneListAdapter != null) {
            lvClazz.setAdapter(zoneListAdapter);
        }

        if (purchaseProductListAdapter != null) {
            rvXianShi.setAdapter(purchaseProductListAdapter);
        }

        if (productListAdapter != null) {
            gvHot.setAdapter(productListAdapter);
        }

        if (noteceListAdapter != null) {
            noteceListAdapter.setData(noteceList);
            noteceListAdapter.notifyDataChanged();
        }
    }

    @OnClick({R.id.iv_merchant, R.id.iv_inform, R.id.ll_xianShi, R.id.fl_message, R.id.ll_location, R.id.ll_search})
    public void onViewClicked(View view) {
        // One handler serves the six bound clickable views and dispatches on the view id.
        switch (view.getId()) {
            case R.id.iv_merchant:
                merchant();
                break;
            case R.id.iv_inform:
                inform();
                break;
            case R.id.ll_xianShi:
                xianShi();
                break;
            case R.id.fl_message:
                message();
                break;
            case R.id.ll_location:
                location();
                break;
            case R.id.ll_search:
                search();
                break;
        }
    }

    private void merchant() {
        Intent intent = new Intent(context, MerchantActivity.class);
        // Opens the merchant list with merchantType 1, like the first fixed grid entry and type
        // "1" merchant ads.
        intent.putExtra("merchantType", 1);
        startActivity(intent);
    }

    private void xianShi() {
        Intent intent = new Intent(context, XianShiMiaoShaActivity.class);
        // Passes the time id from the latest home response, or null before one has arrived.
        intent.putExtra("purchaseTimeID", purchaseTimeID);
        startActivity(intent);
    }

    private void inform() {
        Intent intent = new Intent(context, InforActivity.class);
        startActivity(intent);
    }

    private void message() {
        UserStateUtils.forceLogin(context);
        if (UserStateUtils.isLogin(context)) {
            // The unread indicator is hidden only when login succeeds and the message screen
            // actually opens.
            ivMessage.setVisibility(View.GONE);
            Intent intent = new Intent(context, MessageActivity.class);
            startActivity(intent);
        }
    }

    private void search() {
        Intent intent = new Intent(context, SearchActivity.class);
        startActivity(intent);
    }

    private void location() {
        Intent intent = new Intent(context, SelectCityActivity.class);
        // isForceLocation is true when no city is known yet.
        intent.putExtra("isForceLocation", TextUtils.isEmpty(city));
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(Bundle bundle) {
        // Bundles without a requestCode get -1. Those, and codes such as 1015, fall through the
        // switch and are ignored.
        int requestCode = bundle.getInt("requestCode", -1);
        switch (requestCode) {
            case 1000:
                // Code 1000 re-reads preferences, which starts auto-location again if any location
                // value is still missing.
                getBundleData();
                getSharedPreferencesData();
                break;
            case 1014://切换到别的城市
                String cityTemp = bundle.getString("city", null);
                String pickupNameTemp = bundle.getString("pickupName", null);
                // Both city and pickup name are required for a switch; pickupID falls back to the
                // current value if the bundle lacks it.
                if (!TextUtils.isEmpty(cityTemp) && !TextUtils.isEmpty(pickupNameTemp)) {
                    city = cityTemp;
                    pickupName = pickupNameTemp;
                    pickupID = bundle.getString("pickupID", pickupID);
                    tvLocation.setText(city + " " + pickupName);
                    //清空旧商品列表
                    if (productList != null) {
                        // The old city's hot goods are cleared and the adapter notified, so they
                        // disappear before the new city's goods arrive.
                        productList.clear();
                    }
                    if (productListAdapter != null) {
                        productListAdapter.notifyDataSetChanged();
                        gvHot.setAdapter(productListAdapter);
                    }

                    // Setting the list and adapter to null makes the next hot-goods response build
                    // a new list and adapter for the new city.
                    productListAdapter = null;
                    productList = null;
                    // Starts a refresh on the refresh view. The onRefresh listener from
                    // setListener then reloads home data and page 1 of hot goods for the new city.
                    xRVRefresh.startRefresh();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_LOCATION) {
            // The result counts as granted only when the array is non-empty and every entry is
            // granted. An empty array, as after an interrupted dialog, counts as denied.
            boolean isAllGranted = false;
            int length = grantResults.length;
            if (length > 0) {
                isAllGranted = true;
            }
            for (int grantResult : grantResults) {
                isAllGranted = isAllGranted && grantResult == PackageManager.PERMISSION_GRANTED;
            }

            if (isAllGranted) {
                autoLocation();
            } else {
                Toast.makeText(context, "授予相关权限，方可定位地址", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // A refresh or load still running is stopped so the view is not left in progress.
        if (xRVRefresh != null && (xRVRefresh.mPullRefreshing || xRVRefresh.mPullLoading)) {
            xRVRefresh.stopRefresh(false);
            xRVRefresh.stopLoadMore(true);
        }

        // The location client is released here as well, in case no usable fix arrived before the
        // fragment was destroyed.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(bdLocationListener);//取消注册的监听
            locationClient.stop();//停止定位
            locationClient = null;
        }

        // Unregistered here, so no more 1000 or 1014 events reach this fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }
}
