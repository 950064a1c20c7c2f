/*
 * Shows one product's detail page. The product id and status come from the launching intent, and
 * the user and pickup ids come from shared preferences. With these it posts JSON requests for the
 * product detail and, when logged in, the cart count, then fills the views from the replies. A
 * type "2" product gets a countdown: a Timer task posts each tick to the UI thread and decrements
 * the day, hour, minute and second fields that startTimer seeds. The body is a WebView page under
 * a Banner carousel, and the share, favourite, cart and add buttons each check login first.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.CartCountBean;
import com.dorrivik.shengxianshangcheng.bean.GoodsDetailBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.UserStateUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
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

/*
 * 商品详情
 * */
public class GoodsActivity extends BaseActivity {
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_right)
    FrameLayout flRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.bt_add)
    Button btAdd;
    @BindView(R.id.fl_cart)
    FrameLayout flCart;

    //商品详情轮播图数据
    private ArrayList<String> imageList;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_oldUnit)
    TextView tvOldUnit;
    @BindView(R.id.tv_oldPriceU)
    TextView tvOldPriceU;
    @BindView(R.id.tv_oldPrice)
    TextView tvOldPrice;
    @BindView(R.id.tv_vipUnit)
    TextView tvVipUnit;
    @BindView(R.id.tv_perUnit)
    TextView tvPerUnit;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_vipPrice)
    TextView tvVipPrice;
    @BindView(R.id.tv_vipPrice2)
    TextView tvVipPrice2;
    @BindView(R.id.tv_tagReXiao)
    TextView tvTagReXiao;
    @BindView(R.id.tv_tagTeJia)
    TextView tvTagTeJia;
    @BindView(R.id.tv_tagXianGou)
    TextView tvTagXianGou;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    /**
     * Created lazily by initCountdown and set to null by stopCountdown; a cancelled Timer or
     * TimerTask cannot be scheduled again, so both are nulled and rebuilt before every new start.
     */
    private Timer countdownTimer;
    private TimerTask countdownTimerTask;
    /**
     * Remaining countdown parts, seeded by startTimer and decremented by the timer task on the UI
     * thread; minute and second stay in 0 to 59, hour in 0 to 23, and day is the whole remaining
     * day count.
     */
    private long second;
    private long minute;
    private long hour;
    private long day;
    /**
     * Sent as "status" in the detail request; stays null when the intent has no extras or no
     * "goodsState" key.
     */
    private String goodsStatus;
    private boolean isVIP;
    private String vipPrice;
    @BindView(R.id.iv_collecte)
    ImageView ivCollecte;
    @BindView(R.id.tv_collecte)
    TextView tvCollecte;

    //用户uid
    private String userID;
    //自提点id
    private String pickupID;
    @BindView(R.id.bn_AD)
    Banner bnAD;
    //商品id
    private String goodsId;
    //购物车数量
    private String count;

    /**
     * Re-reads the uid on each resume; since the buttons can route the user through login, this
     * keeps later requests from sending a stale or empty uid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取用户uid
        userID = (String) SPUtils.get(this, "uid", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        //绑定控件
        ButterKnife.bind(this);
        // Assumed to drive the BaseActivity hooks below, getData among them; it must come after
        // ButterKnife.bind so the bound views exist when the hooks fill them.
        initView();
    }


    /**
     * Builds the top bar, then loads the product; the other BaseActivity hooks below are left
     * empty here.
     */
    @Override
    protected void getData() {
        //初始化顶部bar
        initTopBar();
        //初始化商品
        initGoods();
    }

    /**
     * Local data is read first because the server requests use goodsId, goodsStatus, userID and
     * pickupID, and because initCountdown must create the timer before a reply can start it.
     */
    private void initGoods() {
        //本地获取商品信息
        getGoodsFromLocal();
        //服务器获取商品信息
        getGoodsFromServer();
    }

    @Override
    protected void addView() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    protected void startService() {

    }

    /**
     * The detail request is always sent; the cart count needs a uid, so it is only requested while
     * logged in.
     */
    private void getGoodsFromServer() {
        //获取商品信息
        getGoodsData();
        if (UserStateUtils.isLogin(this)) {
            //获取购物车数据
            getCartData();
        }
    }

    /**
     * Posts cmd "cartTotal" with the uid and pickup id; the loading-dialog callback hands a
     * non-null reply to setCartData and ignores error replies.
     */
    private void getCartData() {
        //提交的数据
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "cartTotal");
        paramsMap.put("uid", userID);
        paramsMap.put("storeId", pickupID);

        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service",
                paramsMap, new SpotsCallBack<CartCountBean>(this) {
                    @Override
                    public void onSuccess(Response response, CartCountBean cartCountBean) {
                        if (cartCountBean != null) {
                            setCartData(cartCountBean);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                    }
                });
    }

    /**
     * Shows the badge only for a non-empty count; an empty count leaves the badge in whatever
     * state it already had.
     */
    private void setCartData(CartCountBean cartCountBean) {
        //购物车数量
        count = cartCountBean.getCount();
        //判空
        if (!TextUtils.isEmpty(count)) {
            //显示
            tvCount.setText(count);
            tvCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts cmd "getProductById" with the uid, product id and status; a non-null reply fills every
     * product view through setGoodsDetailData.
     */
    private void getGoodsData() {
        //提交的数据
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "getProductById");
        paramsMap.put("uid", userID);
        paramsMap.put("id", goodsId);
        paramsMap.put("status", goodsStatus);

        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service",
                paramsMap, new SpotsCallBack<GoodsDetailBean>(this) {
                    @Override
                    public void onSuccess(Response response, GoodsDetailBean goodsDetailBean) {
                        if (goodsDetailBean != null) {
                            setGoodsDetailData(goodsDetailBean);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                    }
                });
    }

    /*处理展示商品详情数据*/
    private void setGoodsDetailData(GoodsDetailBean goodsDetailBean) {
        /*初始化banner*/
        setBannerListData(goodsDetailBean);

        //名称
        String goodTitle = goodsDetailBean.getTitle();
        //判空
        if (!TextUtils.isEmpty(goodTitle)) {
            //显示
            tvName.setText(goodTitle);
        }

        //副标题
        String goodSubTitle = goodsDetailBean.getSubtitle();
        //判空
        if (!TextUtils.isEmpty(goodSubTitle)) {
            //显示
            tvTitle2.setText(goodSubTitle);
        }

        //计价单位
        String goodUnit = goodsDetailBean.getUnit();
        //判空
        if (!TextUtils.isEmpty(goodUnit)) {
            //显示
            tvUnit.setText(goodUnit);
            tvOldUnit.setText(goodUnit);
            tvVipUnit.setText(goodUnit);
            tvPerUnit.setText(goodUnit);
        }

        //原价
        String goodOldPrice = goodsDetailBean.getOldPrice();
        //判空
        if (!TextUtils.isEmpty(goodOldPrice)) {
            //显示
            tvOldPrice.setText(goodOldPrice);
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPriceU.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldUnit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        //是否是会员
        String isVIP = goodsDetailBean.getVip();
        //判空并判断
        this.isVIP = !TextUtils.isEmpty(isVIP) && "1".equals(isVIP);

        //会员价
        vipPrice = goodsDetailBean.getVipPrice();
        //判空
        if (!TextUtils.isEmpty(vipPrice)) {
            //分割小数与整数
            String[] split = vipPrice.split("\\.");
            if (split.length > 1) {
                tvVipPrice.setText(split[0]);
                tvVipPrice2.setText("."+split[1]);
            } else {
                tvVipPrice.setText(split[0]);
                tvVipPrice2.setText(".00");
            }
            llVip.setVisibility(View.VISIBLE);
        }

        //规格
        String weight = goodsDetailBean.getWeight();
        //判空
        if (!TextUtils.isEmpty(weight)) {
            //显示
            tvWeight.setText(weight);
        }

        //结算方式
        String settlement = goodsDetailBean.getSettlement();
        //判空
        if (!TextUtils.isEmpty(settlement)) {
            //显示
            tvType.setText(settlement);
        }

        //商品详情网页
        initGoodsInfor(goodsDetailBean);

        //商品类型
        String type = goodsDetailBean.getType();
        //判断是否是限购
        if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            //显示限购时间
            llTime.setVisibility(View.VISIBLE);
            //截止时间
            String endTime = goodsDetailBean.getTime();
            //判空
            if (!TextUtils.isEmpty(endTime)) {
                //结束时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String end = sdf.format(new Date(System.currentTimeMillis() + Long.parseLong(endTime)));
                //开启可改变的倒计时文本
                startTimer(end);
            }
            //限购价格
            String buyPrice = goodsDetailBean.getPurchasePrice();
            //判空
            if (!TextUtils.isEmpty(buyPrice)) {
                //分割数字
                String[] split = buyPrice.split("\\.");
                if (split.length > 1) {
                    tvPrice.setText(split[0]);
                    tvPrice2.setText("." + split[1]);
                } else {
                    tvPrice.setText(split[0]);
                    tvPrice2.setText(".00");
                }
            }
        } else {
            //显示价格
            String price = goodsDetailBean.getPrice();
            //判空
            if (!TextUtils.isEmpty(price)) {
                // Same whole/fraction split for the normal price: "8" shows "8" and ".00".
                String[] split = price.split("\\.");
                if (split.length > 1) {
                    tvPrice.setText(split[0]);
                    tvPrice2.setText("." + split[1]);
                } else {
                    tvPrice.setText(split[0]);
                    tvPrice2.setText(".00");
                }
            }
        }

        //是否热销
        String isReXiao = goodsDetailBean.getFlag1();
        //判空
        if (!TextUtils.isEmpty(isReXiao)) {
            //判断
            if ("1".equals(isReXiao)) {
                tvTagReXiao.setVisibility(View.VISIBLE);
            }
        }
        //是否特价
        String isTeJia = goodsDetailBean.getFlag2();
        //判空
        if (!TextUtils.isEmpty(isTeJia)) {
            //判断
            if ("1".equals(isTeJia)) {
                tvTagTeJia.setVisibility(View.VISIBLE);
            }
        }
        //是否限购
        String isXianGou = goodsDetailBean.getFlag3();
        //判空
        if (!TextUtils.isEmpty(isXianGou)) {
            //判断
            if ("1".equals(isXianGou)) {
                //限购数量
                String number = goodsDetailBean.getRestriction();
                //判空
                if (!TextUtils.isEmpty(number)) {
                    tvTagXianGou.setText("限购 " + number + " 份");
                    tvTagXianGou.setVisibility(View.VISIBLE);
                }
            }
        }

        //是否收藏了商品
        String isCollecte = goodsDetailBean.getCollect();
        //判断是否收藏
        ivCollecte.setSelected(!TextUtils.isEmpty(isCollecte) && "1".equals(isCollecte));
    }

    /**
     * Stops any running countdown first, since stopCountdown nulls the cancelled Timer and task
     * and initCountdown then builds fresh ones that can be scheduled.
     */
    private void startTimer(String end) {
        stopCountdown();
        //初始化倒计时
        initCountdown();
        //当前时间
        Date date = new Date();
        //转化String型时间为Long型时间
        try {
            // Appending ":00" makes the minute-precision string parse as a full timestamp, so the
            // end lands on the whole minute: "10:01" becomes 10:01:00, and with the clock at
            // 10:00:20 that leaves 40 seconds.
            SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String s = end + ":00";
            Date newDate = sf1.parse(s);
            //将Date类型转换成long类型
            long endTime = newDate.getTime();//结束时间的毫秒数
            long currentTime = date.getTime();
            long timer = endTime - currentTime;
            //当前时间小于结束时间，继续
            if (timer > 0) {
                long sec = timer / 1000;
                second = sec % 60;
                tvSecond.setText(second < 10 ? "0" + second : String.valueOf(second));

                long min = sec / 60;
                minute = min % 60;
                tvMinute.setText(minute < 10 ? "0" + minute : String.valueOf(minute));

                long h = min / 60;
                hour = h % 24;
                tvHour.setText(hour < 10 ? "0" + hour : String.valueOf(hour));

                long d = h / 24;
                day = d;
                tvDay.setText(day < 10 ? "0" + day : String.valueOf(day));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //开启可改变的倒计时文本
        startCountdown();
    }

    /**
     * Loads the detail page only when the reply has a URL; the WebView clients, settings and
     * script bridge are configured just before loading.
     */
    @SuppressLint("JavascriptInterface")
    private void initGoodsInfor(GoodsDetailBean goodsDetailBean) {
        //商品详情链接
        String url = goodsDetailBean.getUrl();
        //判空
        if (!TextUtils.isEmpty(url)) {
            //注入JS接口
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Exposes this activity to the page's scripts under the name "android"; the call
                // is made only on API 17 and higher.
                wvContent.addJavascriptInterface(this, "android");
            }

            wvContent.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }
            });


            wvContent.setWebChromeClient(new WebChromeClient() {

                // Shows the page's alert message in a native dialog and confirms the JsResult at
                // once, so the page script continues without waiting for the button; returning
                // true stops the WebView from showing its own dialog.
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
                    localBuilder.setMessage(message).setPositiveButton("确定", null);
                    localBuilder.setCancelable(false);
                    localBuilder.create().show();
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

            //不使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //支持缩放
            webSettings.setSupportZoom(true);
            // Pinch zoom works through the built-in controls, while setDisplayZoomControls(false)
            // hides the on-screen zoom buttons.
            webSettings.setBuiltInZoomControls(true);
            //不显示webView缩放按钮
            webSettings.setDisplayZoomControls(false);

            //拼接带有http的链接
            String finalUrl = "";
            // Any URL not starting with "http" is treated as a path on the shop host and gets that
            // host prefixed; "https" links also start with "http" and are used as is.
            if (!url.startsWith("http")) {
                finalUrl = "http://app.shop.example" + url;
            } else {
                finalUrl = url;
            }

            wvContent.loadUrl(finalUrl);
        }
    }

    /*初始化商品详情轮播图*/
    private void setBannerListData(GoodsDetailBean goodsDetailBean) {
        //获取数据
        imageList = goodsDetailBean.getImageList();
        //判空
        if (imageList == null || imageList.isEmpty()) {
            return;
        }
        bnAD.setImages(imageList)
                //设置适配器
                .setImageLoader(new ImageLoader() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        //商品图片
                        String image = (String) path;
                        // Relative image paths get the same host prefix as the detail page before
                        // the image is loaded through GlideUtils.
                        if (!image.startsWith("http")) {
                            image = "http://app.shop.example" + image;
                        }
                        //设置背景图片
                        GlideUtils glideUtils = GlideUtils.getInstance();
                        // The Context the banner passes is cast to BaseActivity, which GlideUtils
                        // takes as its owner.
                        glideUtils.glideLoad(((BaseActivity) context), image, imageView, new RequestOptions());
                    }
                })
                //设置过度动画
                .setBannerAnimation(Transformer.Default)
                //设置滚动时间
                .setDelayTime(3000)
                //设置自动滚动
                .isAutoPlay(true)
                //设置指示器位置（居中）
                .setIndicatorGravity(6)
                //设置点击事件
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                })
                //开启轮播
                .start();
    }

    /**
     * Order matters: the ids must be read before getGoodsFromServer sends them, and initCountdown
     * prepares the timer that a type "2" reply will start.
     */
    private void getGoodsFromLocal() {
        /*获取意图传递过来的数据*/
        getBundleData();
        /*获取SharedPreferences保存的数据*/
        getSharedPreferencesData();
        /*初始化友盟*/
        initUM();
        /*初始化商品限购时间倒计时*/
        initCountdown();
    }

    private UMShareAPI umShareAPI;
    private UMShareListener umShareListener;

    /*集成友盟*/
    private void initUM() {
        //获取实例化对象
        umShareAPI = UMShareAPI.get(this);

        //创建分享监听对象
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };
    }

    /**
     * Creates the Timer and the task only when each is null, so calling this again before
     * stopCountdown reuses the existing pair. The task posts every tick to the UI thread, so both
     * the TextViews and the countdown fields are changed there.
     */
    private void initCountdown() {
        //定时器
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }

        //任务
        if (countdownTimerTask == null) {
            countdownTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Ticks can still arrive after the views are gone, so a missing
                            // TextView ends this tick without changing anything.
                            if (tvDay == null || tvHour == null || tvMinute == null || tvSecond == null) {
                                return;
                            }
                            // Borrows like a subtraction: when seconds go below zero a minute is
                            // taken, and when minutes are also used up an hour, then a day. For
                            // example, 0 day 01:00:00 becomes 00:59:59 with the hour shown as
                            // "00".
                            second--;
                            if (second >= 0) {
                                tvSecond.setText(second < 10 ? "0" + second : String.valueOf(second));
                            } else {
                                // A minute can only be borrowed while some larger unit is left;
                                // when all are zero the countdown has reached its end and stops.
                                if (minute > 0 || hour > 0 || day > 0) {
                                    minute--;
                                    if (minute >= 0) {
                                        // The reset values are 59 and 23, both two digits, so they
                                        // are shown without padding.
                                        second = 59;
                                        tvSecond.setText(String.valueOf(second));
                                        tvMinute.setText(minute < 10 ? "0" + minute : String.valueOf(minute));
                                    } else {
                                        // Minutes ran out, so an hour or a day must remain to
                                        // refill them to 59.
                                        if (hour > 0 || day > 0) {
                                            hour--;
                                            if (hour >= 0) {
                                                second = 59;
                                                tvSecond.setText(String.valueOf(second));
                                                minute = 59;
                                                tvMinute.setText(String.valueOf(minute));
                                                tvHour.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
                                            } else {
                                                // Hours also ran out: a remaining day is taken and
                                                // the clock refills to 23:59:59.
                                                if (day > 0) {
                                                    day--;
                                                    if (day >= 0) {
                                                        second = 59;
                                                        tvSecond.setText(String.valueOf(second));
                                                        minute = 59;
                                                        tvMinute.setText(String.valueOf(minute));
                                                        hour = 23;
                                                        tvHour.setText(String.valueOf(hour));
                                                        tvDay.setText(day < 10 ? "0" + day : String.valueOf(day));
                                                    }
                                                } else {
                                                    // Hour went negative with no day left; the display
                                                    // shows "00" for the hour but the field stays at -1,
                                                    // so the next hour borrow takes the day > 0 branch
                                                    // again.
                                                    second = 59;
                                                    tvSecond.setText(String.valueOf(second));
                                                    minute = 59;
                                                    tvMinute.setText(String.valueOf(minute));
                                                    tvHour.setText("00");
                                                }
                                            }
                                        } else {
                                            // Minutes went negative with no hour or day left; the
                                            // minute display shows "00" but the field stays at -1,
                                            // so the next borrow lands back in this branch.
                                            second = 59;
                                            tvSecond.setText(String.valueOf(second));
                                            tvMinute.setText("00");
                                        }
                                    }
                                } else {
                                    // Cancels the timer and task and clears all four time texts
                                    // once the count has run out.
                                    stopCountdown();
                                }
                            }
                        }
                    });
                }
            };
        }
    }

    /*开启倒计时*/
    private void startCountdown() {
        // Nothing is scheduled when all four parts are zero, e.g. when the deadline had already
        // passed, so the row keeps the texts that stopCountdown cleared.
        if (day == 0 && hour == 0 && minute == 0 && second == 0) {
            return;
        }
        // First tick after one second, then one every second.
        countdownTimer.schedule(countdownTimerTask, 1000, 1000);
    }

    /*关闭倒计时*/
    private void stopCountdown() {
        if (countdownTimerTask != null) {
            countdownTimerTask.cancel();
            countdownTimerTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (tvDay == null || tvHour == null || tvMinute == null || tvSecond == null) {
            return;
        }
        tvDay.setText("");
        tvHour.setText("");
        tvMinute.setText("");
        tvSecond.setText("");
    }

    /*获取SharedPreferences保存的数据*/
    private void getSharedPreferencesData() {
        //拿到用户uid
        userID = (String) SPUtils.get(this, "uid", "");
        //自提点id
        pickupID = (String) SPUtils.get(this, "pickupID", "");
    }

    /*获取意图传递过来的数据*/
    private void getBundleData() {
        //通过意图传值
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //商品id
            goodsId = bundle.getString("goodsID", null);
            //商品状态
            goodsStatus = bundle.getString("goodsState", null);
        }
    }

    /*初始化顶部bar*/
    private void initTopBar() {
        /*返回键*/
        ivLeft.setImageResource(R.mipmap.back);
        flLeft.setVisibility(View.VISIBLE);

        /*标题*/
        tvTitle.setText("商品详情");
        tvTitle.setVisibility(View.VISIBLE);

        /*分享*/
        ivRight.setImageResource(R.mipmap.share);
        flRight.setVisibility(View.VISIBLE);

    }

    /**
     * The favourite, cart and add cases call forceLogin and then run their action only if isLogin
     * reports a logged-in user; otherwise the click does nothing here.
     */
    @OnClick({R.id.bt_add, R.id.fl_left, R.id.fl_right, R.id.iv_collecte, R.id.fl_cart, R.id.tv_collecte})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                //返回
                onBackPressed();
                break;
            case R.id.fl_right:
                //分享
                right();
                break;
            case R.id.iv_collecte:
            case R.id.tv_collecte:
                //收藏
                UserStateUtils.forceLogin(this);
                if(UserStateUtils.isLogin(this)){
                    collecte();
                }
                break;
            case R.id.fl_cart:
                //购物车
                //强制登陆
                UserStateUtils.forceLogin(this);
                if(UserStateUtils.isLogin(this)){
                    //前往购物车
                    cart();
                }
                break;
            case R.id.bt_add:
                //添加
                //强制登陆
                UserStateUtils.forceLogin(this);
                if(UserStateUtils.isLogin(this)){
                    //添加
                    add();
                }
                break;
        }
    }

    /*前往购物车*/
    private void cart() {
        //通知主页切换到购物车页面
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1001);
        bundle.putInt("currentIndex", 2);
        EventBus.getDefault().post(bundle);

        //跳转页面
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /*添加购物车*/
    private void add() {
        //提交的数据
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "addCart");
        paramsMap.put("uid", userID);
        paramsMap.put("count", "1");
        paramsMap.put("productId", goodsId);
        paramsMap.put("storeId", pickupID);

        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service",
                paramsMap, new SpotsCallBack<BaseBean>(this) {
                    @Override
                    public void onSuccess(Response response, BaseBean baseBean) {
                        if (baseBean != null) {
                            setAddData(baseBean);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                    }
                });
    }

    /**
     * Runs for any non-null reply without checking its contents: it shows the toast, reloads the
     * badge count and posts a Bundle with request code 1015 for the subscribers to refresh.
     */
    private void setAddData(BaseBean baseBean) {
        Toast.makeText(this, "添加成功", Toast.LENGTH_LONG).show();
        //刷新购物车数量
        getCartData();

        //通知购物车fragment刷新数据
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1015);
        EventBus.getDefault().post(bundle);
    }

    /*收藏*/
    private void collecte() {
        //提交的数据
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "collect");
        paramsMap.put("uid", userID);
        paramsMap.put("id", goodsId);

        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service",
                paramsMap, new SpotsCallBack<BaseBean>(this) {
                    @Override
                    public void onSuccess(Response response, BaseBean baseBean) {
                        if (baseBean != null) {
                            setCollecteData(baseBean);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        super.onFailure(request, e);
                    }
                });
    }

    /**
     * Flips the star from its current state without reading the reply, so it stays in step only if
     * each call toggles on the server.
     */
    private void setCollecteData(BaseBean baseBean) {
        ivCollecte.setSelected(!ivCollecte.isSelected());
    }

    private static final int REQUEST_PERMISSIONS_SHARE = 0;

    /*右键分享*/
    private void right() {
        //判断是否登陆了
        boolean login = UserStateUtils.isLogin(this);
        if (login) {
            //获取权限
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //判断权限
            if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_SHARE);
                //是否需要向用户解释权限用途
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (shouldShowRationale) {
                    Toast.makeText(this, "授予相关权限，方可分享商品", Toast.LENGTH_LONG).show();
                }
            } else {
                //创建UMWeb
                UMWeb umWeb = new UMWeb("http://app.shop.example/#/?inviterId=" + userID + "&id=" + goodsId);
                //标题
                umWeb.setTitle(getString(R.string.app_name));
                //描述
                umWeb.setDescription("推荐商品");
                //缩略图
                umWeb.setThumb(new UMImage(this, R.mipmap.icon));

                ShareAction shareAction = new ShareAction(this).withMedia(umWeb).
                        setDisplayList(SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ).
                        setCallback(umShareListener);
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                shareAction.open(config);
            }
        } else {
            Toast.makeText(this, "请先登录账户", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isForceLogin", true);
            startActivity(intent);
        }
    }

    /*网页内返回*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's page history; only when no page remains does the
        // key go to the activity.
        if ((wvContent.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            wvContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*销毁页面*/
    @Override
    protected void onDestroy() {
        // Cancels the countdown so no tick runs after the page closes, and destroys the WebView to
        // free its resources.
        super.onDestroy();
        stopCountdown();
        wvContent.destroy();
        wvContent = null;
    }

    /*友盟分享回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share API so the share result reaches the listener after
        // returning from the chosen app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_SHARE) {
            //权限全部授予后，再次分享
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                right();
            }
        }
    }
}
