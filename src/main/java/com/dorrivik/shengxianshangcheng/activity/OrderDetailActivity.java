/*
 * Shows the detail of one order: it reads the order id from the launching Intent and the user id
 * from shared preferences, posts an orderDetail request with both, and fills the screen from the
 * returned OrderDetailBean. The request is sent again on every onResume, so the page reloads after
 * the user comes back from the payment or comment screens started here. The order state string
 * decides which rows and action buttons appear, and the text later put on the bottom button
 * decides what submit does. A WebView at the bottom loads a payment explanation page, and the back
 * key walks its history before leaving the screen.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.OrderDetailBean;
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

/**
 * Screen bound through ButterKnife; setOrderDetailData fills the views and also copies several
 * response fields into members, which pay, comment and submit later send to other screens.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.lv_goods)
    MyListView lvGoods;

    @BindView(R.id.tv_quDate)
    TextView tvQuDate;
    @BindView(R.id.tv_quTime)
    TextView tvQuTime;
    @BindView(R.id.tv_quanType)
    TextView tvQuanType;
    @BindView(R.id.tv_bagType)
    TextView tvBagType;
    @BindView(R.id.ll_bagType)
    LinearLayout llBagType;
    @BindView(R.id.ll_quanType)
    LinearLayout llQuanType;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_payTime)
    TextView tvPayTime;
    @BindView(R.id.ll_payTime)
    LinearLayout llPayTime;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.ll_payType)
    LinearLayout llPayType;
    @BindView(R.id.tv_gotTime)
    TextView tvGotTime;
    @BindView(R.id.ll_gotTime)
    LinearLayout llGotTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_commentTime)
    TextView tvCommentTime;
    @BindView(R.id.ll_commentTime)
    LinearLayout llCommentTime;

    @BindView(R.id.tv_addressName)
    TextView tvAddressName;
    @BindView (R.id.tv_addressPhone) TextView tvAddressPhone;
    @BindView(R.id.tv_addressDetail)
    TextView tvAddressDetail;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_get)
    ImageView ivGet;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.ll_get)
    LinearLayout llGet;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_getDate)
    LinearLayout llGetDate;
    @BindView(R.id.tv_getDate)
    TextView tvGetDate;
    @BindView(R.id.ll_getTime)
    LinearLayout llGetTime;
    @BindView(R.id.tv_getTime)
    TextView tvGetTime;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    @BindView(R.id.v_note)
    View vNote;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.v_pay)
    View vPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView (R.id.bt_pay) Button btPay;
    @BindView (R.id.bt_submit) Button btSubmit;
    @BindView(R.id.v_address)
    View vAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;

    /**
     * Read from shared preferences under "uid" with "" as default, and sent as "uid" in every
     * detail request.
     */
    private String userID;
    /**
     * Starts as the "orderID" extra and is replaced by the order id from each successful response,
     * so later requests and intents use the server's value.
     */
    private String orderID;
    /**
     * Points at the goods list of the latest response; the item click listener indexes into it by
     * list position.
     */
    private ArrayList<OrderDetailBean.DataListBean> dataList;
    /**
     * Created on the first non-empty goods list and reused afterwards; it stays null until a
     * response with goods arrives, which more checks for.
     */
    private OrderDetailBean.DataListAdapter dataListAdapter;
    /**
     * An empty value means the order has no review yet, and comment opens the review form instead
     * of the review detail.
     */
    private String commentId;
    private String pickupIcon;
    private String address;
    private String qty;
    private String phone;
    private String amount;
    private String createDate;
    private String pickupTitle;
    /**
     * Balance and isPayPassword are kept only to pass on to PayActivity; both stay null until a
     * response has been shown.
     */
    private String balance;
    private String isPayPassword;

    @Override
    protected void onResume () {
        super.onResume ();
        // Reloading here, not only once in onCreate, lets state changes made on the pay or comment
        // screens show up when the user returns.
        getOrderDetailData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must run before initView or any other view use, since every @BindView field is null
        // until bind.
        ButterKnife.bind(this);

        initView ();    //初始化View
    }

    @Override
    protected void addView() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {


        // Opens the goods page for the tapped product; position maps straight into dataList, so
        // the adapter must be showing that same list.
        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderDetailBean.DataListBean dataListBean = dataList.get(position);
                Intent intent=new Intent(OrderDetailActivity.this,GoodsActivity.class);
                intent.putExtra("goodsID",dataListBean.getProductId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void getData() {
        // initOrderDetail fills userID and orderID, which the request in getOrderDetailData reads.
        initTopBar();
        initOrderDetail();
    }

    @Override
    protected void reGetData() {

    }

    @Override
    protected void startService() {

    }

    /**
     * The three views of the "more" row share one action, so a tap on the row, its label or its
     * arrow all toggle the goods list.
     */
    @OnClick ({R.id.fl_left,
            R.id.ll_more, R.id.tv_more,R.id.iv_more,R.id.ll_comment,R.id.bt_pay,R.id.bt_submit})
    public void onViewClicked (View view) {
        switch (view.getId ()) {
            case R.id.fl_left:
                onBackPressed ();
                break;
            case R.id.ll_more:
            case R.id.tv_more:
            case R.id.iv_more:
                more ();
                break;
            case R.id.ll_comment:
                comment ();
                break;
            case R.id.bt_pay:
                pay();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    @Override
    public void onClick (View v) {

    }

    /**
     * Sets the title to 订单详情 (order detail) and shows the back button in the shared top bar.
     */
    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("订单详情");
        tvTitle.setVisibility(View.VISIBLE);
    }


    //初始化订单详情
    private void initOrderDetail() {
        //先从bundle中获取数据再从服务器刷新
        getOrderDetailFromLocal();
        // Runs after the local read, so a request made from it could use the orderID and userID
        // just loaded.
        getOrderDetailFromServer();
    }

    private void getOrderDetailFromServer() {

    }

    //从服务器获取订单详情

    private void getOrderDetailData() {
        // Request body for the service: a cmd naming the call plus the user and order ids; a
        // missing extra or preference leaves null or "" here.
        Map<String, Object> map1 = new HashMap<> ();
        map1.put ("cmd", "orderDetail");
        map1.put ("uid", userID);
        map1.put ("orderId",orderID);

        OkHttpHelper.getInstance ().post_json (this, "https://app.shop.example/fresh/api/service", map1,
                new SpotsCallBack<OrderDetailBean> (this) {


                    @Override
                    public void onSuccess (Response response, final OrderDetailBean orderDetailBean) {
                        // A null bean leaves the screen as it was; the empty onError also keeps
                        // the last shown data on server errors.
                        if(orderDetailBean!=null){
                            setOrderDetailData(orderDetailBean);

                        }
                    }

                    @Override
                    public void onError (Response response, int code, Exception e) {


                    }

                    @Override
                    public void onFailure (Request request, Exception e) {
                        // Only the base callback's handling runs for network failures; nothing on
                        // this screen changes.
                        super.onFailure (request, e);

                    }


                });
    }

    /**
     * Each text field is written only when the response value is non-empty, so a view keeps its
     * layout text or its earlier value when the server leaves that field blank.
     */
    private void setOrderDetailData(final OrderDetailBean orderDetailBean) {

        //商家
        pickupTitle = orderDetailBean.getPickupTitle();
        if(!TextUtils.isEmpty(pickupTitle)){
            tvName.setText(pickupTitle);
        }
        pickupIcon = orderDetailBean.getPickupIcon();
        if(!TextUtils.isEmpty(pickupIcon)){

        }
        String state = orderDetailBean.getState();
        // Pay and note rows are hidden first so that only state "1" shows them, even when a reload
        // moves the order out of that state.
        if(!TextUtils.isEmpty(state)){
            //支付和备注只在待付款时显示
            vPay.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            vNote.setVisibility(View.GONE);
            llNote.setVisibility(View.GONE);
            switch (state) {

                // State "1" is 待付款 (awaiting payment) and is the only state that shows the payment
                // amount and note rows.
                case "1":
                    tvState.setText("待付款");
                    //显示备注
                    vPay.setVisibility(View.VISIBLE);
                    llPay.setVisibility(View.VISIBLE);
                    vNote.setVisibility(View.VISIBLE);
                    llNote.setVisibility(View.VISIBLE);
                    break;
                // State "2" is 待取货 (awaiting pickup); the button text set here is what submit
                // later matches to start pickup.
                case "2":
                    tvState.setText("待取货");
                    btSubmit.setText("立即取货");
                    btSubmit.setVisibility(View.VISIBLE);
                    break;
                // State "3" changes no label and no button, so tvState keeps its current text.
                case "3":
                    break;
                // State "4" is 待评价 (awaiting review) and state "5" is 已完成 (completed); both show
                // the comment row and the bottom button, but neither sets the button text here.
                case "4":
                    tvState.setText("待评价");
                    llComment.setVisibility(View.VISIBLE);
                    btSubmit.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    tvState.setText("已完成");
                    tvComment.setText("评价订单");
                    llComment.setVisibility(View.VISIBLE);
                    btSubmit.setVisibility(View.VISIBLE);
                    break;
                // States "6" to "8" only set the label: 退款中 (refunding), 已退款 (refunded) and 已取消
                // (cancelled).
                case "6":
                    tvState.setText("退款中");
                    break;
                case "7":
                    tvState.setText("已退款");
                    break;
                case "8":
                    tvState.setText("已取消");
                    break;
                default:

                    break;
            }
        }
        address = orderDetailBean.getAddress();
        if(!TextUtils.isEmpty(address)){
            tvAddress.setText(address);
        }
        phone = orderDetailBean.getPhone();
        if(!TextUtils.isEmpty(phone)){
            tvPhone.setText(phone);
        }
        qty = orderDetailBean.getQty();
        if(!TextUtils.isEmpty(qty)){
            tvCount.setText(qty);
        }
        amount = orderDetailBean.getAmount();
        if(!TextUtils.isEmpty(amount)){
            tvPrice.setText(amount);
            // The same amount fills both the summary price and the payment row shown for state
            // "1".
            tvPay.setText(amount);
        }
        String bookDate = orderDetailBean.getBookDate();
        if(!TextUtils.isEmpty(bookDate)){
            tvQuDate.setText(bookDate);
        }
        String bookTime = orderDetailBean.getBookTime();
        if(!TextUtils.isEmpty(bookTime)){
            tvQuTime.setText(bookTime);
        }
        String couponMoney = orderDetailBean.getCouponMoney();
        if(!TextUtils.isEmpty(couponMoney)){
            tvQuanType.setText(couponMoney);
            llQuanType.setVisibility(View.VISIBLE);
        }
        String bag = orderDetailBean.getBag();
        if(!TextUtils.isEmpty(bag)){
            tvBagType.setText(bag);
            llBagType.setVisibility(View.VISIBLE);

        }
        // Overwrites the id taken from the Intent, so pay and comment send the id the server
        // returned.
        orderID = orderDetailBean.getOrderId();
        if(!TextUtils.isEmpty(orderID)){
            tvOrderNum.setText(orderID);
        }
        createDate = orderDetailBean.getCreateDate();
        if(!TextUtils.isEmpty(createDate)){
            tvOrderTime.setText(createDate);
        }
        String payDate = orderDetailBean.getPayDate();
        if(!TextUtils.isEmpty(payDate)){
            tvPayTime.setText(payDate);
            llPayTime.setVisibility(View.VISIBLE);
        }
        String payType = orderDetailBean.getPayType();
        if(!TextUtils.isEmpty(payType)){
            /**
             * 1-支付宝，2-微信,3-余额
             */
            switch (payType) {

                case "0":
                    payType="0";
                    break;
                case "1":
                    payType="2";
                    break;
                case "2":
                    payType="3";
                    break;
                case "3":
                    payType="1";
                    break;
                // An unknown code becomes "-1", which matches no label, yet the pay type row is
                // still made visible below.
                default:
                    payType="-1";
                    break;
            }
            switch (payType) {

                case "0":
                case "1":
                    tvPayType.setText("余额");
                    break;
                case "2":
                    tvPayType.setText("支付宝");
                    break;
                case "3":
                    tvPayType.setText("微信");
                    break;
                default:

                    break;
            }
            llPayType.setVisibility(View.VISIBLE);
        }
        String takeDate = orderDetailBean.getTakeDate();
        if(!TextUtils.isEmpty(takeDate)){
            tvGotTime.setText(takeDate);
            llGotTime.setVisibility(View.VISIBLE);

        }
        // A comment date means the order was already reviewed, so the row label switches to 查看评价
        // (view review).
        String commentDate = orderDetailBean.getCommentDate();
        if(!TextUtils.isEmpty(commentDate)){
            tvCommentTime.setText(commentDate);
            llCommentTime.setVisibility(View.VISIBLE);
            tvComment.setText("查看评价");
        }
        // commentId drives the choice in comment between writing a new review and opening the
        // existing one.
        commentId = orderDetailBean.getCommentId();
        commentId = orderDetailBean.getCommentId();
        balance = orderDetailBean.getBalance();
        isPayPassword = orderDetailBean.getIsPayPassword();

        //商品
        setDataListData(orderDetailBean);

        //配送方式：1-送货上门，2-自取
        String sendtype = orderDetailBean.getSendtype();
        if(!TextUtils.isEmpty(sendtype)){
            // "1" is home delivery: the recipient name, phone and address are shown and the send
            // icon selected; "2" is self pickup: the address block is hidden and the get icon
            // selected. Missing text becomes "" so no stale address remains.
            switch (sendtype) {

                case "1":
                    String addressname = orderDetailBean.getAddressname();
                    tvAddressName.setText(TextUtils.isEmpty(addressname)?"":addressname);

                    String addressphone = orderDetailBean.getAddressphone();
                    tvAddressPhone.setText(TextUtils.isEmpty(addressphone)?"":addressphone);

                    String useraddress = orderDetailBean.getUseraddress();
                    tvAddressDetail.setText(TextUtils.isEmpty(useraddress)?"":useraddress);



                    ivSend.setSelected(true);
                    llAddress.setVisibility(View.VISIBLE);
                    vAddress.setVisibility(View.VISIBLE);
                    ivGet.setSelected(false);
                    break;
                case "2":
                    String senddate = orderDetailBean.getSenddate();
                    tvGet.setText(TextUtils.isEmpty(senddate)? "" :senddate);

                    ivSend.setSelected(false);
                    llAddress.setVisibility(View.GONE);
                    vAddress.setVisibility(View.GONE);
                    ivGet.setSelected(true);
                    break;
                default:

                    break;
            }
        }

    }

    /**
     * Lists with one or two items hide the "more" row, since nothing is left to expand; the row is
     * only hidden here, never shown again.
     */
    private void setDataListData(OrderDetailBean orderDetailBean) {
        dataList = orderDetailBean.getDataList();

        if(dataList!=null&&!dataList.isEmpty()){

            if(dataList.size()<=2){
                llMore.setVisibility(View.GONE);
            }

            // The adapter is built once and bound to the list; later responses only trigger a
            // refresh of the existing adapter.
            if(dataListAdapter==null){
                dataListAdapter = new OrderDetailBean().new DataListAdapter(this,R.layout.item_order_goods,
                        dataList,false);
                lvGoods.setAdapter(dataListAdapter);

            }else {
                dataListAdapter.notifyDataSetChanged();
            }

        }


    }

    //从本地获取数据
    private void getOrderDetailFromLocal() {

        //从bundle中获取数据
        getBundleData();
        //获取存储数据
        getSharedPreferencesData();
        //初始化支付说明
        initPayExplain();
    }

    /**
     * 初始化支付说明
     */
    @SuppressLint("JavascriptInterface")
    private void initPayExplain() {
        // The address is a fixed non-empty string, so the check below always passes and the page
        // always loads.
        String url ="http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=1";
        if (!TextUtils.isEmpty(url)) {
            //初始化web_content下的webView
            wvContent.addJavascriptInterface(this, "android");
            wvContent.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {

                }
            });
            wvContent.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // Page alerts are shown as a native non-cancelable dialog with one 确定 (OK)
                    // button.
                    AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                    b.setMessage(message).setPositiveButton("确定", null);
                    b.setCancelable(false);
                    b.create().show();
                    // The alert is confirmed at once, so the page script goes on without waiting
                    // for the user to close the dialog.
                    result.confirm();
                    return true;
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });
            WebSettings webSettings = wvContent.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // No cache, so the explanation is fetched fresh on each load; pinch zoom works while
            // the on-screen zoom buttons stay hidden.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);//是否隐藏原生的缩放控件
            wvContent.loadUrl(url);
        }
    }

    //获取共享参数
    private void getSharedPreferencesData() {

        // SPUtils returns the stored uid, or the "" default when none has been saved.
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "orderID" extra leaves orderID null until a response supplies one.
            orderID = extras.getString("orderID", null);
        }
    }

    //再来一单

    private void orderOnceMore() {

    }
    /**
     * Posts a Bundle carrying requestCode 1001 and currentIndex 3 on the default EventBus, then
     * opens MainActivity; the values are read by whichever subscribers are registered for Bundle
     * events.
     */
    private void getGoodsNow(){
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1001);
        bundle.putInt("currentIndex", 3);
        EventBus.getDefault().post(bundle);
        Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
        startActivity(intent);
    }

    private void pay() {

        // payForType 3 and the amount, balance and password flag from the last response go to
        // PayActivity; before any response these extras are null.
        Intent intent=new Intent(this, PayActivity.class);
        intent.putExtra ("orderID",orderID);
        intent.putExtra ("payForType",3);
        intent.putExtra ("money",amount);
        intent.putExtra ("balance",balance);
        intent.putExtra ("isSet",isPayPassword);
        startActivity (intent);
    }

    /**
     * 评价 or 查看评价
     */
    private void comment() {
        // With no review yet, the store name, phone, icon, item count, order time and amount are
        // passed so the review form can show the order without its own request.
        if(TextUtils.isEmpty(commentId)){
            Intent intent= new Intent(OrderDetailActivity.this, CommentActivity.class);
            intent.putExtra("orderID",orderID);
            intent.putExtra("pickupName",pickupTitle);
            intent.putExtra("pickupPhone",phone);
            intent.putExtra("pickupIcon",pickupIcon);
            intent.putExtra("count",qty);
            intent.putExtra("time",createDate);
            intent.putExtra("money",amount);
            startActivity(intent);


        }else {
            Intent intent= new Intent(OrderDetailActivity.this, CommentDetailActivity.class);
            intent.putExtra("commentID",commentId);
            intent.putExtra("orderID",orderID);
            startActivity(intent);
        }

    }

    /**
     * 立即取货 or 再来一单
     */
    private void submit() {
        // The action depends on the button text set in setOrderDetailData, so changing those
        // strings there also changes what this switch matches.
        String query = btSubmit.getText().toString().trim();
        switch (query) {

            case "立即取货":
                getGoodsNow();
                break;
            case "再来一单":
                orderOnceMore();
                break;
            default:

                break;
        }
    }

    /**
     * 更多
     */
    private void more() {
        // Flips the arrow's selected state and uses it as the expand flag: the first tap goes from
        // false to true and calls setShow(true).
        ivMore.setSelected(!ivMore.isSelected ());

        // Before the first goods list arrives there is no adapter, and only the arrow state
        // changes.
        if(dataListAdapter!=null){
            dataListAdapter.setShow(ivMore.isSelected ());
            dataListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //改写物理按键——返回的逻辑
        if (wvContent.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wvContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView when the activity ends frees its page and its JavaScript link to
        // this activity.
        wvContent.destroy();
        wvContent = null;
    }


}
