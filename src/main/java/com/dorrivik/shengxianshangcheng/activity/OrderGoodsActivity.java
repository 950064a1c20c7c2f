/*
 * Builds the order confirmation screen. It fills the goods list, item count and amount from the
 * launching intent's extras, reads the user and pickup store from shared preferences, then
 * requests pickup time slots, bag options and the default address from the service. The user
 * switches between delivery (currentType 0) and self-pickup (1) and picks a date, time slot, bag
 * and coupon; address and coupon choices come back as EventBus Bundle events keyed by requestCode.
 * enableHandIn keeps the pay button's enabled state in step with these choices, and reSetPrice
 * recomputes the shown total. Confirming the payment popup posts saveOrder and, on success, hands
 * the returned order to PayActivity and closes this screen.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.AddressBean;
import com.dorrivik.shengxianshangcheng.bean.BagBean;
import com.dorrivik.shengxianshangcheng.bean.CartBean;
import com.dorrivik.shengxianshangcheng.bean.DefaultAddressBean;
import com.dorrivik.shengxianshangcheng.bean.GetTimeBean;
import com.dorrivik.shengxianshangcheng.bean.OrderGoodsBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;
import com.dorrivik.shengxianshangcheng.view.PayOrderView;
import com.dorrivik.shengxianshangcheng.view.SelectBagView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单商品页
 */
public class OrderGoodsActivity extends BaseActivity {
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.iv_get)
    ImageView ivGet;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.ll_get)
    LinearLayout llGet;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.v_address)
    View vAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_addressName)
    TextView tvAddressName;
    @BindView(R.id.tv_addressPhone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_addressDetail)
    TextView tvAddressDetail;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.lv_goods)
    MyListView lvGoods;
    @BindView(R.id.tv_bag)
    TextView tvBag;
    @BindView(R.id.ll_bag)
    LinearLayout llBag;
    @BindView(R.id.tv_quan)
    TextView tvQuan;
    @BindView(R.id.ll_quan)
    LinearLayout llQuan;
    @BindView(R.id.tv_getDate)
    TextView tvGetDate;
    @BindView(R.id.ll_getDate)
    LinearLayout llGetDate;
    @BindView(R.id.tv_getTime)
    TextView tvGetTime;
    @BindView(R.id.ll_getTime)
    LinearLayout llGetTime;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.v_pay)
    View vPay;
    /**
     * Amount string from the launching extras; reSetPrice parses it as the base price before
     * adding the bag price and subtracting the coupon, so the shown total always starts from this
     * value rather than from a recomputed item sum.
     */
    private String money;
    /**
     * order() maps this to sendtype "1" or "2", and enableHandIn requires an address only while it
     * is 0.
     */
    private int currentType;//0外卖;1自提;
    /**
     * Cart lines passed in as the "orderList" extra; the same list backs the goods adapter, the
     * price sum, row clicks and the cartIds sent with the order, and it is forwarded to
     * SelectQuanActivity.
     */
    private ArrayList<CartBean.DataListBean> orderDataList;
    private CartBean.OrderDataListAdapter orderDataListAdapter;
    /**
     * Coupon id and amount arrive together through event 1011; getQuanPrice and isQuanAdded count
     * the coupon only when both are non-empty.
     */
    private String currentQuanID;
    private String currentQuanMoney;
    /**
     * Index into dataList of the chosen bag, or -1 when none. order() and getBagPrice test for -1,
     * while reSetPrice relies on isBagAdded, which onSelect sets true together with a real index
     * and onNone clears together with -1.
     */
    private int currentBagIndex;
    /**
     * Bag options from the getBagList reply; null until that reply arrives, in which case bag()
     * shows a toast instead of the popup.
     */
    private ArrayList<BagBean.DataListBean> dataList;
    private BagBean.DataListAdapter dataListAdapter;
    /**
     * Pickup store details read from shared preferences; pickupID is sent as storeId both to
     * getUserTimeList and to saveOrder.
     */
    private String pickupID;
    private String pickupName;
    private String pickupPhone;
    private String pickupAddress;
    /**
     * Of these flags, enableHandIn reads isAddressAdded in delivery mode, and reSetPrice reads
     * isQuanAdded and isBagAdded.
     */
    private boolean isAddressAdded;
    private boolean isGetDateAdded;
    private boolean isGetTimeAdded;
    private boolean isBagAdded;
    private boolean isQuanAdded;
    private boolean isNoteAdded;
    /**
     * Set from the default address reply or from event 1021; sent as addressId only for delivery
     * orders.
     */
    private String addressId;
    private String userID;
    /**
     * Pickup time labels in the order of the getUserTimeList reply; the picker's first-column
     * index maps straight into this list.
     */
    private ArrayList<String> times;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs before initView, so the @BindView fields are set for the methods
        // below that touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_goods);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void getData() {
        // The top bar is drawn first, then the order data is loaded.
        initTopBar();
        initOrderGoods();
    }

    private void initOrderGoods() {
        // Local data must load first: getSharedPreferencesData sets userID and pickupID, which the
        // server requests then send as uid and storeId.
        getOrderGoodsFromLocal();
        getOrderGoodsFromServer();
    }

    private void getOrderGoodsFromServer() {
        // Three independent requests; their replies can arrive in any order, and each only fills
        // its own field or views.
        getGetTime();
        getBagType();
        getDefaultAddress();
    }

    private void getDefaultAddress() {
        // Posts cmd getDefaultAddress with the user id. A non-null reply fills the delivery
        // address block; on error or failure the block stays as it was and the pay button keeps
        // its last state.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", "getDefaultAddress");
        hashMap.put("uid", userID);

        OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", hashMap, new SpotsCallBack<DefaultAddressBean>(this) {
            @Override
            public void onSuccess(Response response, DefaultAddressBean defaultAddressBean) {
                // A null bean is ignored, so addressId keeps any earlier value.
                if (defaultAddressBean != null) {
                    setDefaultAddressData(defaultAddressBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    private void setDefaultAddressData(DefaultAddressBean defaultAddressBean) {
        addressId = defaultAddressBean.getId();
        String phone = defaultAddressBean.getPhone();
        // Null or empty phone and name are shown as empty text.
        tvAddressPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);
        String name = defaultAddressBean.getName();
        tvAddressName.setText(TextUtils.isEmpty(name) ? "" : name);

        String province_city_town = defaultAddressBean.getProvince_city_town();
        String address = defaultAddressBean.getAddress();
        // The detail line is shown only when both region and street are non-empty, e.g. region "A"
        // and street "B" give "A B"; if either is missing the line is blanked rather than
        // half-filled.
        if (!TextUtils.isEmpty(province_city_town) && !TextUtils.isEmpty(address)) {
            tvAddressDetail.setText(province_city_town + " " + address);
        } else {
            tvAddressDetail.setText("");
        }

        defaultAddressBean.getIsdefault();

        // An address counts as chosen only if its id is non-empty, and enableHandIn then
        // recomputes the pay button for the current mode.
        isAddressAdded = !TextUtils.isEmpty(addressId);
        enableHandIn();
    }

    private void getBagType() {
        // Requests the bag list with no user parameters; success stores it for bag(), reSetPrice,
        // getBagPrice and order().
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", "getBagList");

        OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", hashMap, new SpotsCallBack<BagBean>(this) {
            @Override
            public void onSuccess(Response response, BagBean bagBean) {
                if (bagBean != null) {
                    setBagData(bagBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    private void setBagData(BagBean bagBean) {
        // The reply's list may be null; bag() and getBagPrice treat null and empty alike.
        dataList = bagBean.getDataList();
    }

    private void getGetTime() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", "getUserTimeList");
        // pickupID comes from preferences and may be an empty string, which is sent as is.
        hashMap.put("storeId", pickupID);

        OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", hashMap, new SpotsCallBack<GetTimeBean>(this) {
            @Override
            public void onSuccess(Response response, GetTimeBean getTimeBean) {
                if (getTimeBean != null) {
                    setGetTimeData(getTimeBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    private void setGetTimeData(GetTimeBean getTimeBean) {
        ArrayList<GetTimeBean.DataListBean> dataList = getTimeBean.getDataList();
        // An empty or missing list returns before times is created, so getTime() shows its toast
        // instead of the picker.
        if (dataList == null || dataList.isEmpty()) {return;}

        times = new ArrayList<>();
        // Each slot contributes its times label, keeping server order so picker index i matches
        // reply entry i.
        for (GetTimeBean.DataListBean timesBean : dataList) {
            times.add(timesBean.getTimes());
        }
    }

    @SuppressLint("SetTextI18n")
    private void getOrderGoodsFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        // -1 means no bag; order() then sends bagId null and bagMoney "0".
        currentBagIndex = -1;
        // Registration is guarded because EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The date is preset to tomorrow, so isGetDateAdded is already true before the user
        // touches the date picker.
        initPayExplain();
        initGetDate();

        // Delivery is the initial mode: its tab is bold, the address block visible and the pickup
        // tab dimmed; send() and get() redraw these same views when the mode changes.
        currentType = 0;
        ivSend.setSelected(true);
        tvSend.setTypeface(Typeface.DEFAULT_BOLD);
        tvSend.setTextColor(getResources().getColor(R.color.black));
        llAddress.setVisibility(View.VISIBLE);
        vAddress.setVisibility(View.VISIBLE);
        ivGet.setSelected(false);
        tvGet.setTypeface(Typeface.DEFAULT);
        tvGet.setTextColor(getResources().getColor(R.color.black_AA));
    }

    private void initGetDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long currentTimeMillis = System.currentTimeMillis();
        // One day is 24*60*60*1000 = 86,400,000 ms, which fits in an int before being added to the
        // long timestamp.
        long nextTimeMillis = currentTimeMillis + 24 * 60 * 60 * 1000;//加1天
        // Formatted as yyyy-MM-dd, the same pattern the date picker uses, so order() always
        // receives one format.
        String format = simpleDateFormat.format(new Date(nextTimeMillis));

        tvGetDate.setText(format);
        isGetDateAdded = true;
        enableHandIn();
    }

    @SuppressLint("JavascriptInterface")
    private void initPayExplain() {
        String url = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=1";
        if (TextUtils.isEmpty(url)) {return;}

        // The client overrides keep default behaviour; shouldOverrideUrlLoading defers to super,
        // so links open inside this WebView and build the history that onKeyDown steps back
        // through.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                //构建一个Builder来显示网页中的对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message);
                builder.setPositiveButton("确定", null);
                builder.setCancelable(false);
                builder.create().show();
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });

        WebSettings webSettings = wvContent.getSettings();//获取WebSettings类的实例对象
        webSettings.setJavaScriptEnabled(true);//设置WebView支持js脚本功能

        // LOAD_NO_CACHE makes each load fetch the page from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setSupportZoom(true);//设置WebView进行缩放
        webSettings.setBuiltInZoomControls(true);//设置WebView是否使用其内置的变焦机制
        webSettings.setDisplayZoomControls(false);//设置是否隐藏WebViwe中显示的变焦机制
        String mUrl = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=1";
        wvContent.loadUrl(mUrl);
    }


    private void getSharedPreferencesData() {
        // Each value defaults to an empty string; userID later goes out as uid in
        // getDefaultAddress and saveOrder.
        userID = (String) SPUtils.get(this, "uid", "");
        pickupID = (String) SPUtils.get(this, "pickupID", "");
        pickupName = (String) SPUtils.get(this, "pickupName", "");
        // Pickup views are overwritten only when a stored value exists, otherwise the layout's
        // text stays.
        if (!TextUtils.isEmpty(pickupName)) {tvName.setText(pickupName);}
        pickupPhone = (String) SPUtils.get(this, "pickupPhone", "");
        if (!TextUtils.isEmpty(pickupPhone)) {tvPhone.setText(pickupPhone);}
        pickupAddress = (String) SPUtils.get(this, "pickupAddress", "");
        if (!TextUtils.isEmpty(pickupAddress)) {tvAddress.setText(pickupAddress);}
    }

    @SuppressLint("SetTextI18n")
    private void getBundleData() {
        // Without extras, orderDataList stays null and pay() refuses with a toast.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderDataList = (ArrayList<CartBean.DataListBean>) extras.getSerializable("orderList");
            if (orderDataList != null && !orderDataList.isEmpty()) {
                // Two or fewer lines need no expand control, so the more row is hidden; three
                // lines keep it visible.
                if (orderDataList.size() <= 2) {
                    llMore.setVisibility(View.GONE);
                }
                // The adapter is built once over orderDataList; a later call only refreshes it.
                if (orderDataListAdapter == null) {
                    orderDataListAdapter = (new CartBean()).new OrderDataListAdapter(this, R.layout.item_order_goods, orderDataList, false);
                    lvGoods.setAdapter(orderDataListAdapter);
                } else {
                    orderDataListAdapter.notifyDataSetChanged();
                }
            }
            // -1 marks a missing count, in which case the layout's count text is kept.
            int count = extras.getInt("count", -1);
            if (count != -1) {
                tvCount.setText(String.valueOf(count));
            }
            // money defaults to empty, and the pay label is then left unchanged.
            money = extras.getString("money", "");
            if (!TextUtils.isEmpty(money)) {tvPay.setText(money);}
        }
    }

    private void initTopBar() {
        //0.fl_left
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        //1.tv_title
        tvTitle.setText("订单");
        tvTitle.setVisibility(View.VISIBLE);
        //2.tv_right
        tvRight.setText("支付明细");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        // Row positions index orderDataList directly because the adapter is built over that same
        // list; the tap opens GoodsActivity with the line's product id.
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CartBean.DataListBean dataListBean = orderDataList.get(position);
                startActivity(new Intent(OrderGoodsActivity.this, GoodsActivity.class)
                        .putExtra("goodsID", dataListBean.getProductId()));

            }
        });

    }

    @OnClick({R.id.fl_left, R.id.ll_send, R.id.ll_get, R.id.ll_address, R.id.ll_more, R.id.iv_more, R.id.tv_more
            , R.id.ll_bag, R.id.ll_quan, R.id.ll_getDate, R.id.ll_getTime, R.id.bt_pay, R.id.tv_right})
    public void onViewClicked(View view) {
        // The more row, arrow and label share one toggle, and both the top-bar right label and the
        // pay button open the payment summary.
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.ll_address:
                address();
                break;
            case R.id.ll_send:
                send();
                break;
            case R.id.ll_get:
                get();
                break;
            case R.id.ll_more:
            case R.id.iv_more:
            case R.id.tv_more:
                more();
                break;
            case R.id.ll_bag:
                bag();
                break;
            case R.id.ll_quan:
                quan();
                break;
            case R.id.ll_getDate:
                getDate();
                break;
            case R.id.ll_getTime:
                getTime();
                break;
            case R.id.tv_right:
                pay();
                break;
            case R.id.bt_pay:
                pay();
                break;
        }
    }

    private void address() {
        // A chosen address comes back later as event 1021 in onEvent.
        startActivity(new Intent(this, AddressActivity.class));
    }

    private void get() {
        // Switches to self-pickup only when not already in it, hiding the address block;
        // enableHandIn then enables pay without needing an address.
        if (currentType != 1) {
            currentType = 1;

            ivSend.setSelected(false);
            tvSend.setTypeface(Typeface.DEFAULT);
            tvSend.setTextColor(getResources().getColor(R.color.black_AA));
            llAddress.setVisibility(View.GONE);
            vAddress.setVisibility(View.GONE);

            ivGet.setSelected(true);
            tvGet.setTypeface(Typeface.DEFAULT_BOLD);
            tvGet.setTextColor(getResources().getColor(R.color.black));
            enableHandIn();
        }
    }

    private void send() {
        // Mirror of get(): restores delivery mode and the address block, and the pay button again
        // depends on isAddressAdded.
        if (currentType != 0) {
            currentType = 0;

            ivSend.setSelected(true);
            tvSend.setTypeface(Typeface.DEFAULT_BOLD);
            tvSend.setTextColor(getResources().getColor(R.color.black));
            llAddress.setVisibility(View.VISIBLE);
            vAddress.setVisibility(View.VISIBLE);

            ivGet.setSelected(false);
            tvGet.setTypeface(Typeface.DEFAULT);
            tvGet.setTextColor(getResources().getColor(R.color.black_AA));
            enableHandIn();
        }
    }

    private void right() {
        this.startActivity(new Intent(this, MyWalletHistoryActivity.class));
    }

    private void pay() {
        // A missing or empty order list stops here with a toast, before any price parsing.
        if (orderDataList == null || orderDataList.isEmpty()) {
            Toast.makeText(this, "暂未选定商品", Toast.LENGTH_LONG).show();
            return;
        }

        Double orderPrice = getOrderPrice();
        Double bagPrice = getBagPrice();
        Double quanPrice = getQuanPrice();
        // Summary total is items plus bag minus coupon, e.g. items 20.00, bag 0.50 and coupon 5.00
        // give 15.50, each shown with two decimals.
        Double totalPrice = orderPrice + bagPrice - quanPrice;
        // The popup receives the pay button's enabled state, and its onPay callback is the path
        // from this screen to order().
        new XPopup.Builder(this).hasShadowBg(true).dismissOnTouchOutside(true).dismissOnBackPressed(true)
                .asCustom(new PayOrderView(this
                        , new DecimalFormat("0.00").format(orderPrice)
                        , new DecimalFormat("0.00").format(bagPrice)
                        , new DecimalFormat("0.00").format(quanPrice)
                        , new DecimalFormat("0.00").format(totalPrice)
                        , btPay.isEnabled(), R.layout.pop_pay, new PayOrderView.Callback() {
                    @Override
                    public void onPay() {
                        order();
                    }
                }))
                .show();
    }

    private void order() {
        // Collects the cart id of every order line, in list order, for the cartIds field.
        ArrayList<String> cartIds = new ArrayList<>();
        for (CartBean.DataListBean dataListBean : orderDataList) {
            cartIds.add(dataListBean.getCartId());
        }

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cmd", "saveOrder");
        hashMap.put("uid", userID);
        // Delivery sends "1" and pickup "2".
        hashMap.put("sendtype", currentType == 0 ? "1" : "2");
        if (currentType == 0) {
            // addressId is added only for delivery; pickup orders omit the key.
            hashMap.put("addressId", addressId);
        }

        hashMap.put("storeId", pickupID);
        // Date and time are taken from the labels as displayed, trimmed of surrounding spaces.
        hashMap.put("arrivalDate", tvGetDate.getText().toString().trim());
        hashMap.put("time", tvGetTime.getText().toString().trim());
        hashMap.put("cartIds", cartIds);
        // With no bag chosen, bagId is null and bagMoney "0"; otherwise both come from the
        // selected dataList entry.
        hashMap.put("bagId", currentBagIndex == -1 ? null : dataList.get(currentBagIndex).getId());
        hashMap.put("bagMoney", currentBagIndex == -1 ? "0" : dataList.get(currentBagIndex).getPrice());
        // currentQuanID stays null until a coupon event arrives and is sent as it stands.
        hashMap.put("userCouponId", currentQuanID);

        OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", hashMap, new SpotsCallBack<OrderGoodsBean>(this) {
            @Override
            public void onSuccess(Response response, OrderGoodsBean orderGoodsBean) {
                if (orderGoodsBean != null) {
                    setOrderGoodsData(orderGoodsBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Failure and error both post requestCode 1013 to subscribers, the same code
                // onBackPressed posts.
                super.onFailure(request, e);
                Bundle bundle = new Bundle();
                bundle.putInt("requestCode", 1013);
                EventBus.getDefault().post(bundle);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                Bundle bundle = new Bundle();
                bundle.putInt("requestCode", 1013);
                EventBus.getDefault().post(bundle);
            }
        });
    }

    private void setOrderGoodsData(OrderGoodsBean orderGoodsBean) {
        // Posts requestCode 1012 before leaving, then opens PayActivity with the order id, amount,
        // balance and pay-password flag using payForType 3; finish() removes this screen so back
        // does not return to the placed order.
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1012);
        EventBus.getDefault().post(bundle);

        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("orderID", orderGoodsBean.getOrderId());
        intent.putExtra("payForType", 3);
        intent.putExtra("money", orderGoodsBean.getAmount());

        intent.putExtra("balance", orderGoodsBean.getBalance());
        intent.putExtra("isSet", orderGoodsBean.getIsPayPassword());
        startActivity(intent);
        finish();
    }

    private Double getQuanPrice() {
        // Zero unless both coupon id and amount are set; otherwise the amount string must parse as
        // a double.
        if (TextUtils.isEmpty(currentQuanID) || TextUtils.isEmpty(currentQuanMoney)) {
            return 0.00d;
        }
        return Double.parseDouble(currentQuanMoney);
    }

    private double getBagPrice() {
        // Zero when the bag list is missing or no bag is chosen; otherwise the chosen entry's
        // price string is parsed.
        if (dataList == null || dataList.isEmpty()) {return 0.00d;}
        if (currentBagIndex == -1) {return 0.00d;}

        return Double.parseDouble(dataList.get(currentBagIndex).getPrice());
    }

    private double getOrderPrice() {
        // Sums price times quantity over every line, e.g. price "3.50" with qty "2" adds 7.0; a
        // non-numeric price or qty throws NumberFormatException.
        double orderPrice = 0.00d;

        for (CartBean.DataListBean dataListBean : orderDataList) {
            String priceStr = dataListBean.getPrice();
            double price = Double.parseDouble(priceStr);
            int qty = Integer.parseInt(dataListBean.getQty());
            double subtotal = price * qty;
            orderPrice += Double.parseDouble(String.valueOf(subtotal));
        }
        return orderPrice;
    }


    private void more() {
        // Flips the arrow's selected state and passes it to the adapter as its show flag before
        // redrawing; before the adapter exists only the arrow changes.
        ivMore.setSelected(!ivMore.isSelected());
        if (orderDataListAdapter != null) {
            orderDataListAdapter.setShow(ivMore.isSelected());
            orderDataListAdapter.notifyDataSetChanged();
        }
    }

    private void bag() {
        // Needs the list from getBagList; the adapter is created on first use and reused for later
        // popups.
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(this, "暂无可选购物袋", Toast.LENGTH_LONG).show();
            return;
        }

        if (dataListAdapter == null) {
            dataListAdapter = (new BagBean()).new DataListAdapter(this, R.layout.item_bag, dataList);
        }
        new XPopup.Builder(this).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).hasShadowBg(true).dismissOnTouchOutside(true).dismissOnBackPressed(true)
                .asCustom(new SelectBagView(this, dataListAdapter, R.layout.pop_bag, new SelectBagView.Callback() {
                    @Override
                    public void onNone() {
                        // Clears the bag index, label and flag, then recomputes the shown total
                        // without a bag.
                        currentBagIndex = -1;
                        tvBag.setText("");
                        isBagAdded = false;
                        enableHandIn();
                        reSetPrice();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSelect(int index) {
                        // The popup's index selects the entry whose name labels the row and whose
                        // price reSetPrice adds.
                        currentBagIndex = index;
                        BagBean.DataListBean dataListBean = dataList.get(currentBagIndex);

                        tvBag.setText(dataListBean.getName());
                        isBagAdded = true;
                        enableHandIn();

                        reSetPrice();
                    }
                }))
                .show();
    }

    @SuppressLint("SetTextI18n")
    private void reSetPrice() {
        // Starts from the passed-in amount, subtracts the coupon if set and adds the chosen bag
        // price; e.g. money 12.00, coupon 15.00 and bag 0.50 give -2.50, which is shown as 0.00.
        double tempPrice = Double.parseDouble(money);
        if (isQuanAdded) {
            tempPrice -= Double.parseDouble(currentQuanMoney);
        }
        if (isBagAdded) {
            tempPrice += Double.parseDouble(dataList.get(currentBagIndex).getPrice());
        }
        // !(tempPrice > 0) also catches NaN, so any result that is not positive prints as 0.00.
        if (!(tempPrice > 0)) {tempPrice = 0;}
        tvPay.setText(new DecimalFormat("0.00").format(tempPrice));
    }

    private void quan() {
        // Sends the order lines to SelectQuanActivity; the chosen coupon comes back as event 1011.
        Intent intent = new Intent(this, SelectQuanActivity.class);
        intent.putExtra("orderList", orderDataList);
        startActivity(intent);
    }

    private void getTime() {
        // 隐藏软键盘
        View view = this.getCurrentFocus();
        // Hides the keyboard first so it does not cover the picker, e.g. while the note field has
        // focus.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // No slots loaded means nothing to pick, so a toast replaces the picker.
        if (times == null || times.isEmpty()) {
            Toast.makeText(this, "暂无可选提货时间", Toast.LENGTH_LONG).show();
            return;
        }

        OptionsPickerView timesPV = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column is used: options1 indexes times directly and marks the
                // time as chosen.
                tvGetTime.setText(times.get(options1));
                isGetTimeAdded = true;
                enableHandIn();
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.black_88))//取消按钮文字颜色
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(getResources().getColor(R.color.appColor))//确定按钮文字颜色
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.appColor))//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.black_88))
                .setBgColor(Color.WHITE)
                .setDividerType(WheelView.DividerType.FILL)//线型
                .setDividerColor(getResources().getColor(R.color.translate))//线颜色
                .setSelectOptions(0, 0, 0)
                .setCyclic(false, false, false)//循环与否
                .isRestoreItem(true)//恢复
                .setOutSideCancelable(false)//点击外部不关闭弹窗
                .isDialog(false)//是否弹出对话框样式
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();
        // Passing null for the second and third levels leaves a single column of time labels.
        timesPV.setPicker(times, null, null);//一级、二级、三级选项
        timesPV.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });//dismiss的时候的监听器
        timesPV.show();
    }

    private void getDate() {
        // 隐藏软键盘
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The range starts today, so earlier days cannot be picked; only the year, month and day
        // wheels are shown.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2200, 11, 31);
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen day uses the same yyyy-MM-dd pattern as initGetDate.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                tvGetDate.setText(formatter.format(date));
                isGetDateAdded = true;
                enableHandIn();
            }
        })
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.black_88))//取消按钮文字颜色
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(getResources().getColor(R.color.appColor))//确定按钮文字颜色
                .setSubCalSize(15)//确定和取消文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.appColor))//设置选中项文字颜色
                .setTextColorOut(this.getResources().getColor(R.color.black_88))//不显眼的颜色文字
                .setDividerType(WheelView.DividerType.FILL)//线型
                .setDividerColor(getResources().getColor(R.color.translate))//线颜色 //取消分割线
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setOutSideColor(Color.WHITE)//设置背部或者侧面颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始日期和  结束日期
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年 ", "月 ", "日  ", "时", "分", "秒")
                .setLineSpacingMultiplier(1.5f)//设置两横线之间的间隔倍数
                .isCenterLabel(true)
                .setLunarCalendar(false)//是否显示农历
                .setOutSideCancelable(false)//点击外部不关闭
                .setGravity(Gravity.CENTER)
                .isCyclic(true)//是否循环
                .isDialog(false)//是否弹出对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {//监听取消按钮
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();
        pvTime.show();

    }

    private void enableHandIn() {
        // Delivery needs a non-empty address id to enable pay, pickup always enables it; any other
        // currentType leaves the button as it was.
        switch (currentType) {
            case 0:
                btPay.setEnabled(isAddressAdded);
                break;
            case 1:
                btPay.setEnabled(true);
                break;
        }
    }


    @SuppressLint("SetTextI18n")
    @Subscribe
    public void onEvent(Bundle bundle) {
        // Receives Bundles posted on the default EventBus while registered; other codes, including
        // 1012 and 1013 that this screen posts itself, match no case and are ignored.
        int requestCode = bundle.getInt("requestCode", -1);
        switch (requestCode) {
            case 1021://选择地址
                AddressBean.DataListBean dataListBean = (AddressBean.DataListBean) bundle.getSerializable("addressBean");
                // A missing address bean leaves the current address and pay button untouched.
                if (dataListBean != null) {
                    addressId = dataListBean.getId();
                    String phone = dataListBean.getPhone();
                    tvAddressPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);
                    String name = dataListBean.getName();
                    tvAddressName.setText(TextUtils.isEmpty(name) ? "" : name);

                    String province_city_town = dataListBean.getProvince_city_town();
                    String address = dataListBean.getAddress();
                    if (!TextUtils.isEmpty(province_city_town) && !TextUtils.isEmpty(address)) {
                        tvAddressDetail.setText(province_city_town + " " + address);
                    } else {
                        tvAddressDetail.setText("");
                    }

                    dataListBean.getIsdefault();

                    isAddressAdded = !TextUtils.isEmpty(addressId);
                    enableHandIn();
                }
                break;
            case 1011://选择优惠券
                // Both values default to null; a null amount shows as empty text, and the coupon
                // counts only when id and amount are both non-empty.
                currentQuanID = bundle.getString("quanId", null);
                currentQuanMoney = bundle.getString("quanMoney", null);
                isQuanAdded = !TextUtils.isEmpty(currentQuanID) && !TextUtils.isEmpty(currentQuanMoney);
                tvQuan.setText(currentQuanMoney);
                reSetPrice();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Posts requestCode 1013 before the default back handling closes the screen.
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1013);
        EventBus.getDefault().post(bundle);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages visited in the agreement WebView; only when it has no
        // history does the key reach the default handling and onBackPressed.
        if ((wvContent.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            wvContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so no event reaches the destroyed screen, then destroys the
        // WebView and drops its reference before the base teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        wvContent.destroy();
        wvContent = null;
        super.onDestroy();
    }

    private void right_v2() {
    }

    /**
     * Empty BaseActivity hooks; this screen does its work in onCreate, getData and setListener.
     */
    @Override
    protected void addView() {
    }

    @Override
    protected void findView() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void reGetData() {
    }

    @Override
    protected void registerReceiver() {
    }

    @Override
    protected void setAdapter() {
    }

    @Override
    protected void startService() {
    }
}
