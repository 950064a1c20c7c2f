/*
 * Builds the account tab: a header with the user's icon, name and phone, shortcut rows that open
 * other screens, and a paged grid of hot goods. On setup it sets the title, reads uid, city and
 * pickupID from shared preferences and registers on the default EventBus. It then posts a profile
 * request and page 1 of the hot-goods request to the service endpoint. Pull-to-refresh repeats
 * both requests from page 1, and load-more steps currentIndex until it passes maxIndex. Profile
 * values are kept in fields, passed on as intent extras by the click handlers, and updated in
 * place by Bundle events keyed by requestCode.
 */
package com.dorrivik.shengxianshangcheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.ApplyActivity;
import com.dorrivik.shengxianshangcheng.activity.CooperateActivity;
import com.dorrivik.shengxianshangcheng.activity.GoodsActivity;
import com.dorrivik.shengxianshangcheng.activity.InviteActivity;
import com.dorrivik.shengxianshangcheng.activity.MyCollectionActivity;
import com.dorrivik.shengxianshangcheng.activity.MyCommentActivity;
import com.dorrivik.shengxianshangcheng.activity.MyOrderActivity;
import com.dorrivik.shengxianshangcheng.activity.MyQuanActivity;
import com.dorrivik.shengxianshangcheng.activity.MyWalletActivity;
import com.dorrivik.shengxianshangcheng.activity.OpenVIPActivity;
import com.dorrivik.shengxianshangcheng.activity.SettingActivity;
import com.dorrivik.shengxianshangcheng.activity.SignActivity;
import com.dorrivik.shengxianshangcheng.activity.UserInforActivity;
import com.dorrivik.shengxianshangcheng.activity.VIPActivity;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.bean.HotGoodsBean;
import com.dorrivik.shengxianshangcheng.bean.MineBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ButterKnife injects the views and click handlers in onCreateView, the binding is held in
 * unbinder, and onDestroy releases it.
 */
public class MineFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_userInfor)
    LinearLayout llUserInfor;
    @BindView(R.id.ll_unSend)
    LinearLayout llUnSend;
    @BindView(R.id.ll_unGet)
    LinearLayout llUnGet;
    @BindView(R.id.ll_unComment)
    LinearLayout llUnComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_unPay)
    LinearLayout llUnPay;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.tv_vip)
    LinearLayout tvVip;
    @BindView(R.id.tv_sign)
    LinearLayout tvSign;
    @BindView(R.id.tv_setting)
    LinearLayout tvSetting;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.gv_goods)
    MyGridView gvGoods;
    @BindView(R.id.xSV_refresh)
    XScrollView xSVRefresh;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_quan)
    LinearLayout llQuan;

    /**
     * Profile and location state shared by the server callbacks, onEvent and the click handlers;
     * userID, city and pickupID come from shared preferences, the profile fields stay null until a
     * profile response or an event sets them, and pickupName is only written by onEvent.
     */
    private String icon, nickname, phone, payPassword, sex, city, userID, balance, pickupID, pickupName, vip, customer, silence, cooperateImage;
    private final int LIST_PAGE_COUNT = 10;
    /**
     * currentIndex is the 1-based page sent as nowPage; maxIndex is the last page taken from
     * totalPage and stays 0 until a response carries one, so until then any load-more stops at
     * once (0 becomes 1, then 2 > 0).
     */
    private int currentIndex, maxIndex;
    /**
     * Backs the grid adapter: it is the first non-empty page's own list object, later pages are
     * appended to it, and a city change sets it to null.
     */
    private ArrayList<HotGoodsBean.ProductListBean> productList;
    /**
     * Created lazily on the first non-empty page and set back to null on a city change, so the
     * next page-1 response builds a new one.
     */
    private HotGoodsBean.ProductListAdapter productListAdapter;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields and @OnClick handler are not wired until this bind runs on the
        // inflated root view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initMine must run before setListener's callbacks can fire, and its own first requests
        // read the userID and city it loads from preferences.
        initTopBar();
        initMine();
        setListener();
    }

    private void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh() {
                getMineData();
                // The reset has to come before getHotGoods, which reads currentIndex into nowPage
                // and, on a response, clears the old list only when the page is 1.
                currentIndex = 1;
                getHotGoods();
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Worked example: with maxIndex 3 and currentIndex 3, the increment gives 4 > 3,
                // so the indicator stops with no request and a toast says the last data is loaded.
                currentIndex++;
                if (currentIndex > maxIndex) {
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(context, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                } else {
                    getHotGoods();
                }
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });

        gvGoods.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Each time the grid's layout changes, for example after new items are bound, the
                // refresh view is scrolled back to its top.
                xRVRefresh.scrollTo(0, 0);
            }
        });
    }

    private void getHotGoods() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "selectProductByHot");
        params.put("city", city);
        // The server takes the page number as a string.
        params.put("nowPage", String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<HotGoodsBean>(context) {

            @Override
            public void onSuccess(Response response, HotGoodsBean hotGoodsBean) {
                // The response can arrive after onDestroy has unbound the views, which sets them
                // to null, so every view call in these callbacks is guarded.
                if (xRVRefresh != null) {
                    // Both indicators are stopped because this request can come from a
                    // pull-to-refresh or from a load-more; success passes true to stopRefresh,
                    // error and failure pass false.
                    xRVRefresh.stopRefresh(true);
                    xRVRefresh.stopLoadMore(true);
                    if (hotGoodsBean != null) {
                        setHotGoodsData(hotGoodsBean);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                    xRVRefresh.stopLoadMore(true);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                    xRVRefresh.stopLoadMore(true);
                }
            }
        });
    }

    private void setHotGoodsData(HotGoodsBean hotGoodsBean) {
        // totalPage is parsed only when non-empty; otherwise maxIndex keeps its previous value.
        String totalPage = hotGoodsBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage))
            maxIndex = Integer.parseInt(totalPage);
        setProductListData(hotGoodsBean);
    }

    private void setProductListData(HotGoodsBean hotGoodsBean) {
        ArrayList<HotGoodsBean.ProductListBean> productList1 = hotGoodsBean.getDataList();
        // A null or empty page leaves the list and adapter unchanged and only shows a toast, which
        // also happens when a load-more page comes back empty.
        if (productList1 != null && !productList1.isEmpty()) {
            if (productList == null) {
                // The first page's list is adopted as is, so later clear and addAll calls change
                // that same object.
                productList = productList1;
            } else {
                // Page 1 replaces the contents and later pages append: page 1 with 10 items and
                // page 2 with 10 gives 20, and a refresh clears back to page 1's 10.
                if (currentIndex == 1) {
                    productList.clear();
                }
                productList.addAll(productList1);
            }
            if (productListAdapter == null) {
                // The callbacks look up productList by position when clicked, so they see whatever
                // the list holds at that time.
                productListAdapter = new HotGoodsBean().new ProductListAdapter(context, R.layout.item_goods, productList, new HotGoodsBean.ProductListCallback() {

                    @Override
                    public void onMore(int position) {
                        Intent intent = new Intent(context, GoodsActivity.class);
                        intent.putExtra("goodsID", productList.get(position).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onBuy(int position) {
                        // Buying from the grid adds one unit of the item to the cart through
                        // order(String).
                        order(productList.get(position).getId());
                    }
                });
                // Later pages only notify the existing adapter, since it already holds the same
                // productList object.
                gvGoods.setAdapter(productListAdapter);
            } else
                productListAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(context, "暂无热销商品", Toast.LENGTH_LONG).show();
        }
    }

    private void order(String goodsID) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "addCart");
        // Adds one unit to the cart for this uid at the pickup point read from preferences or
        // changed by a city event.
        params.put("uid", userID);
        params.put("count", "1");
        params.put("productId", goodsID);
        params.put("storeId", pickupID);
        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(context) {

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setOrderData(baseBean);
                }
            }

            // Errors here show nothing; only success gives feedback.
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
        Toast.makeText(context, "已加入购物车", Toast.LENGTH_LONG).show();
        Bundle bundle = new Bundle();
        // notify that an item was added to the cart
        bundle.putInt("requestCode", 1015);
        // Other subscribers on the default bus receive this Bundle; this fragment's onEvent has no
        // case for this requestCode, so it ignores its own post.
        EventBus.getDefault().post(bundle);
    }

    private void getMineData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "userInfo");
        params.put("uid", userID);
        OkHttpHelper.getInstance().post_json(context, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<MineBean>(context) {

            @Override
            public void onSuccess(Response response, MineBean mineBean) {
                // The profile request only stops the refresh indicator; load-more is handled by
                // the hot-goods request alone.
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(true);
                    if (mineBean != null) {
                        setMineData(mineBean);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (xRVRefresh != null) {
                    xRVRefresh.stopRefresh(false);
                }
            }
        });
    }

    private void setMineData(MineBean mineBean) {
        // The text views change only for non-empty values, so a blank field from the server keeps
        // the text already shown.
        nickname = mineBean.getNickname();
        if (!TextUtils.isEmpty(nickname))
            tvName.setText(nickname);
        icon = mineBean.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            // Relative icon paths get the host prefix and absolute ones are used as is; the cast
            // requires the host activity to be a BaseActivity, and circleCrop draws the icon as a
            // circle.
            GlideUtils.getInstance().glideLoad((BaseActivity) context, icon.startsWith("http") ? icon : "http://app.shop.example" + icon, ivIcon, new RequestOptions().circleCrop().autoClone());
        }
        phone = mineBean.getPhone();
        if (!TextUtils.isEmpty(phone))
            tvPhone.setText(phone);
        // These values are not shown here; they are stored as returned, even when null, for the
        // click handlers and onEvent to read.
        balance = mineBean.getBalance();
        sex = mineBean.getSex();
        vip=mineBean.getVip();
        customer=mineBean.getCustomer();
        silence=mineBean.getSilence();
        payPassword=mineBean.getPayPassword();
        cooperateImage=mineBean.getImage();
    }

    private void initMine() {
        // Local data is read first so the server requests already carry uid, city and pickupID.
        initMineFromLocal();
        initMineFromServer();
    }

    private void initMineFromServer() {
        getMineData();
        // The first load always starts from page 1.
        currentIndex = 1;
        getHotGoods();
    }

    private void getSharedPreferencesData() {
        // Missing keys fall back to "", and the values are cast to String.
        userID = (String) SPUtils.get(context, "uid", "");
        city = (String) SPUtils.get(context, "city", "");
        pickupID = (String) SPUtils.get(context, "pickupID", "");
    }

    private void initMineFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        // Both pull-to-refresh and pull-to-load-more are enabled here; the listener that serves
        // them is set afterwards in setListener.
        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(true);
        // The check is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void getBundleData() {
    }

    private void initTopBar() {
        tvTitle.setText("我的");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void reSetAdapter() {
        // Puts the existing adapter back on the grid; when no page has been loaded yet there is
        // nothing to put back.
        if (productListAdapter != null)
            gvGoods.setAdapter(productListAdapter);
    }

    @OnClick({R.id.ll_userInfor, R.id.ll_unSend, R.id.ll_unGet, R.id.ll_unComment, R.id.ll_comment, R.id.ll_order,
            R.id.ll_unPay, R.id.ll_refund, R.id.tv_vip, R.id.tv_sign, R.id.tv_setting, R.id.ll_invite, R.id.ll_share, R.id.ll_wallet, R.id.ll_collection, R.id.ll_quan})
    public void onViewClicked(View view) {
        // Each bound view id calls its own handler; the no-argument order() here is a different
        // method from order(String), which adds to the cart.
        switch (view.getId()) {
            case R.id.ll_userInfor:
                userInfor();
                break;
            case R.id.ll_unSend:
                unSend();
                break;
            case R.id.ll_unGet:
                unGet();
                break;
            case R.id.ll_unComment:
                unComment();
                break;
            case R.id.ll_comment:
                comment();
                break;
            case R.id.ll_order:
                order();
                break;
            case R.id.ll_unPay:
                unPay();
                break;
            case R.id.ll_refund:
                refund();
                break;
            case R.id.tv_vip:
                vip();
                break;
            case R.id.tv_sign:
                sign();
                break;
            case R.id.tv_setting:
                setting();
                break;
            case R.id.ll_invite:
                invite();
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.ll_wallet:
                wallet();
                break;
            case R.id.ll_collection:
                collection();
                break;
            case R.id.ll_quan:
                quan();
                break;
            default:
                break;
        }
    }

    private void comment() {
        startActivity(new Intent(context, MyCommentActivity.class));
    }

    private void collection() {
        startActivity(new Intent(context, MyCollectionActivity.class));
    }

    private void share() {
        Intent intent=new Intent(context, CooperateActivity.class);
        // cooperateImage is null if no profile response has arrived yet.
        intent.putExtra("cooperateImage",cooperateImage);
        startActivity(intent);
    }

    private void invite() {
        startActivity(new Intent(context, InviteActivity.class));
    }

    private void quan() {
        startActivity(new Intent(context, MyQuanActivity.class));
    }

    private void wallet() {
        startActivity(new Intent(context, MyWalletActivity.class));
    }

    private void refund() {
        Intent intent = new Intent(context, ApplyActivity.class);
        // The apply screen is opened with an empty orderID.
        intent.putExtra("orderID", "");
        startActivity(intent);
    }

    private void unComment() {
        // The order-list entries differ only in the int orderType extra: 0 from order(), 1 from
        // unPay, 2 from unGet, 3 from unSend and 4 from unComment.
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("orderType", 4);
        startActivity(intent);
    }

    private void unSend() {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("orderType", 3);
        startActivity(intent);
    }

    private void unGet() {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("orderType", 2);
        startActivity(intent);
    }

    private void unPay() {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("orderType", 1);
        startActivity(intent);
    }

    private void order() {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("orderType", 0);
        startActivity(intent);
    }

    private void vip() {
        // Only a vip value of exactly "1" opens VIPActivity; null, empty or any other value, for
        // example "0", opens OpenVIPActivity.
        if(!TextUtils.isEmpty(vip)&&"1".equals(vip))
            startActivity(new Intent(context, VIPActivity.class));
        else
        startActivity(new Intent(context, OpenVIPActivity.class));
    }

    private void sign() {
        startActivity(new Intent(context, SignActivity.class));
    }

    private void setting() {
        Intent intent=new Intent(context, SettingActivity.class);
        // The silence and customer profile values are passed under the keys isInfor and kefuTel.
        intent.putExtra("isInfor",silence);
        intent.putExtra("kefuTel",customer);
        startActivity(intent);
    }

    private void userInfor() {
        Intent intent=new Intent(context, UserInforActivity.class);
        // These extras are null if the profile has not loaded and no event has set them.
        intent.putExtra("userIcon",icon);
        intent.putExtra("userNickname",nickname);
        intent.putExtra("userSex",sex);
        intent.putExtra("userPhone",phone);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(Bundle bundle) {
        // A Bundle without requestCode yields -1, which matches no case and is ignored.
        int requestCode = bundle.getInt("requestCode", -1);
        switch (requestCode){
            // city / pickup point changed
            case 1014:
                String city=bundle.getString("city",null);
                String pickupName=bundle.getString("pickupName",null);
                // Both city and pickupName must be non-empty, otherwise the event changes nothing;
                // pickupID falls back to the current value when the Bundle lacks it.
                if(!TextUtils.isEmpty(city)&&!TextUtils.isEmpty(pickupName)){
                    this.city=city;
                    this.pickupName=pickupName;
                    this.pickupID=bundle.getString("pickupID",pickupID);
                    // The list is emptied and the adapter notified so the grid goes blank at once,
                    // then both are set to null so the next page-1 response builds a new list and
                    // adapter.
                    if(productList!=null)
                        productList.clear();
                    if(productListAdapter!=null)
                        productListAdapter.notifyDataSetChanged();
                    productListAdapter=null;
                    productList=null;
                    // startRefresh begins a refresh on the view; the onRefresh listener from
                    // setListener reloads the profile and page 1, now with the new city.
                    xRVRefresh.startRefresh();
                }
                break;
            // icon changed
            case 1006:
                String userIcon=bundle.getString("userIcon",null);
                // The same host-prefix and circle-crop rule as setMineData, loaded here with the
                // fragment.
                if(!TextUtils.isEmpty(userIcon)){
                    this.icon=userIcon;
                    GlideUtils.getInstance().glideLoad(this, icon.startsWith("http")?icon:"http://app.shop.example"+icon, ivIcon, new RequestOptions().circleCrop().autoClone());
                }
                break;
            // nickname changed
            case 1008:
                String userNickname=bundle.getString("userNickname",null);
                if(!TextUtils.isEmpty(userNickname)){
                    this.nickname=userNickname;
                    tvName.setText(nickname);
                }
                break;
            // phone changed
            case 1002:
                String userPhone=bundle.getString("userPhone",null);
                if(!TextUtils.isEmpty(userPhone)){
                    this.phone=userPhone;
                    tvPhone.setText(phone);
                }
                break;
            // sex changed
            case 1007:
                String userSex=bundle.getString("userSex",null);
                if(!TextUtils.isEmpty(userSex)){
                    this.sex=userSex;
                }
                break;
            // balance charged
            case 1004:
                String chargeBalance=bundle.getString("chargeBalance",null);
                if(!TextUtils.isEmpty(chargeBalance)){
                    // An empty balance takes the charge as is; otherwise both strings are parsed
                    // as doubles and added, for example "10.5" plus "20" stores "30.5".
                    if(TextUtils.isEmpty(balance))
                        balance=chargeBalance;
                    else
                    balance=String.valueOf(Double.parseDouble(balance)+Double.parseDouble(chargeBalance));
                }
                break;
            // pay password set
            case 1003:
                String psd=bundle.getString("payPassword",null);
                // Only the field is updated; nothing on screen shows it.
                if(!TextUtils.isEmpty(psd)){
                    this.payPassword=psd;
                }
                break;
            // VIP opened
            case 1010:
                String isVip=bundle.getString("isVip",null);
                if(!TextUtils.isEmpty(isVip)){
                    this.vip=isVip;
                }
                break;
            // message setting changed
            case 1009:
                String isInfor=bundle.getString("isInfor",null);
                if(!TextUtils.isEmpty(isInfor)){
                    this.silence=isInfor;
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Indicators are stopped only if a pull-refresh or pull-load is still running, read
        // through the view's public flags.
        if (xRVRefresh != null && (xRVRefresh.mPullRefreshing || xRVRefresh.mPullLoading)) {
            xRVRefresh.stopRefresh(false);
            xRVRefresh.stopLoadMore(true);
        }
        // Unregistering stops the bus from delivering events to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // the view is kept while the fragment lives, and events reach it while it is off screen
        unbinder.unbind();
        super.onDestroy();
    }

}
