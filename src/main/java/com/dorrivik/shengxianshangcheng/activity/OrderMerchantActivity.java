/*
 * Shows a merchant booking order that needs an arrival time. Once the user picks a future time, it
 * reports that time to the server and moves on to payment. Order details and the shop image come
 * from the launching Intent's extras, and the pickup point's name, address and phone come from
 * SharedPreferences, so the views fill without a network call. Picking a time through the wheel
 * picker sets isTimeAdded and enables the pay and submit buttons. Either button posts the time
 * with the order id, and a non-null response opens PayActivity with the amount, balance and
 * password flag before this screen closes.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.contrarywind.view.WheelView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.OrderMerchantBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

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

public class OrderMerchantActivity extends BaseActivity {


    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_orderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.tv_orderVIPPrice)
    TextView tvOrderVIPPrice;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_orderState)
    TextView tvOrderState;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.v_pay)
    View vPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    private String userID;
    /**
     * Comes from the "merchantType" extra and is -1 when that extra is absent, but it stays 0 when
     * the Intent carries no extras at all, because it is then never assigned; only 0 and 1 map to
     * request and payment codes.
     */
    private int merchantType;
    /**
     * Option labels for the list picker in time(); while null or empty that picker is not built
     * and a toast is shown instead.
     */
    private ArrayList<String> times;
    private String pickupID;
    private String pickupName;
    private String pickupAddress;
    private String pickupPhone;
    /**
     * Order id from the bean, sent both in the arrive-time request and as the "orderID" extra for
     * payment.
     */
    private String orderId;
    /**
     * Raw amount text from the bean; it decides between confirm mode and pay mode and is passed
     * unformatted to PayActivity as "money".
     */
    private String amount;
    private String balance;
    private String vip;
    private String payPassword;
    /**
     * True only after the user has picked an acceptable time; enableHandIn copies it onto both
     * action buttons.
     */
    private boolean isTimeAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_merchant);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void addView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void getData() {
        // The title bar is set first, then the order details from extras and preferences.
        initTopBar();
        initOrderMerchant();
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

    private void initOrderMerchant() {
        initOrderMerchantFromLocal();
        initOrderMerchantFromServer();
    }

    /**
     * 从服务器获取
     */
    private void initOrderMerchantFromServer() {

    }

    /**
     * 获取本地数据
     */
    private void initOrderMerchantFromLocal() {
        getBundleData();
        getSharedPreferencesData();
    }

    /**
     * 获取SPUtils
     */
    private void getSharedPreferencesData() {
        // Each key falls back to an empty string, and a view keeps its layout text unless the
        // stored value is non-empty.
        userID = (String) SPUtils.get(this, "uid", "");
        pickupID = (String) SPUtils.get(this, "pickupID", "");
        pickupName = (String) SPUtils.get(this, "pickupName", "");
        if (!TextUtils.isEmpty(pickupName)) {
            tvName.setText(pickupName);
        }
        pickupAddress = (String) SPUtils.get(this, "pickupAddress", "");
        if (!TextUtils.isEmpty(pickupAddress)) {
            tvAddress.setText(pickupAddress);
        }
        pickupPhone = (String) SPUtils.get(this, "pickupPhone", "");
        if (!TextUtils.isEmpty(pickupPhone)) {
            tvPhone.setText(pickupPhone);
        }
    }

    /**
     * 获取Bundle数据
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            merchantType = bundle.getInt("merchantType", -1);
            OrderMerchantBean orderMerchantBean = (OrderMerchantBean) bundle.getSerializable("orderMerchantBean");
            if (orderMerchantBean != null) {
                orderId = orderMerchantBean.getOrderId();
                if (!TextUtils.isEmpty(orderId)) {
                    tvOrderNum.setText(orderId);
                }
                String orderTime = orderMerchantBean.getOrderTime();
                if (!TextUtils.isEmpty(orderTime)) {
                    tvOrderTime.setText(orderTime);
                }
                // When both orderTime and time are non-empty, time is written second and is what
                // tvOrderTime shows.
                String time = orderMerchantBean.getTime();
                if (!TextUtils.isEmpty(time)) {
                    tvOrderTime.setText(time);
                }
                amount = orderMerchantBean.getAmount();
                if (!TextUtils.isEmpty(amount)) {
                    // The amount must parse as a number; "0" or "-3" gives confirm mode, and any
                    // positive value gives pay mode.
                    double amountD = Double.parseDouble(amount);
                    if (amountD <= 0d) {
                        // Zero or less means nothing to pay, so the state reads pending
                        // confirmation and the payment divider and row are hidden.
                        tvOrderState.setText("待确认");
                        vPay.setVisibility(View.GONE);
                        llPay.setVisibility(View.GONE);
                    } else {
                        tvOrderState.setText("待付款");

                        // Always two decimals, so "12.5" shows as 12.50 and "3" as 3.00; submit is
                        // hidden, so pay is the action on this path.
                        tvPay.setText(new DecimalFormat("0.00").format(amountD));
                        btSubmit.setVisibility(View.GONE);
                    }
                }

                // balance and payPassword are forwarded unchanged to PayActivity in submit().
                balance = orderMerchantBean.getBalance();
                vip = orderMerchantBean.getVip();
                payPassword = orderMerchantBean.getPayPassword();
            }


            String shopImage = bundle.getString("shopImage", null);
            if (!TextUtils.isEmpty(shopImage)) {
                String logoPath;
                // Relative paths get the app's host prefixed; anything starting with http, which
                // includes https, is used as it is.
                if (!shopImage.startsWith("http")) {
                    logoPath = "http://app.mall.example" + shopImage;
                } else
                    logoPath = shopImage;
                // Center-crop first, then round the corners with a 25-pixel radius.
                GlideUtils.getInstance().glideLoad(this, logoPath, ivImage,
                        new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)).autoClone());
            }

            // Prices arrive as strings and are shown with two decimals, so "8" becomes 8.00; a
            // missing or empty extra leaves the layout text.
            String merchantPrice = bundle.getString("merchantPrice", null);
            if (!TextUtils.isEmpty(merchantPrice)) {
                tvOrderPrice.setText(new DecimalFormat("0.00").format(Double.parseDouble(merchantPrice)));
            }

            String merchantVIPPrice = bundle.getString("merchantVIPPrice", null);
            if (!TextUtils.isEmpty(merchantVIPPrice)) {
                tvOrderVIPPrice.setText(new DecimalFormat("0.00").format(Double.parseDouble(merchantVIPPrice)));
            }
        }
    }

    /**
     * 顶部bar
     */
    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("预约支付");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.fl_left, R.id.tv_right, R.id.ll_time, R.id.bt_pay, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                right();
                break;
            case R.id.ll_time:
                time_v2();
                break;
            // bt_pay and bt_submit do the same thing: both send the chosen time and then lead to
            // payment.
            case R.id.bt_pay:
            case R.id.bt_submit:
                gotoSubmit();
                break;
        }
    }

    /**
     * Posts the chosen arrival time for this order; on success setTimeData leads straight to
     * payment.
     */
    private void gotoSubmit() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "setOrderArriveTime");
        paramsMap.put("orderId", orderId);
        // Type 0 sends code "2" and type 1 sends code "1"; any other merchantType, such as the -1
        // default, sends no type key.
        switch (merchantType) {
            case 0:
                paramsMap.put("type", "2");
                break;
            case 1:
                paramsMap.put("type", "1");
                break;
        }
        // This is the text of tvTime as displayed, in yyyy-MM-dd HH:mm:ss form when it was set by
        // time_v2.
        paramsMap.put("arriveTime", tvTime.getText().toString().trim());
        OkHttpHelper.getInstance().post_json(this, "https://app.mall.example/fresh/api/service",
                paramsMap, new SpotsCallBack<BaseBean>(this) {
                    @Override
                    public void onSuccess(Response response, BaseBean bean) {
                        // Only a non-null bean continues; its fields are not checked before moving
                        // to payment.
                        if (bean != null) {
                            setTimeData(bean);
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
     * Ignores the response contents and goes straight to payment.
     */
    private void setTimeData(BaseBean baseBean) {
        submit();
    }

    /**
     * Opens the wallet history screen from the title bar's right-hand text.
     */
    private void right() {
        Intent intent = new Intent(this, MyWalletHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Shows a date-time wheel picker limited to the range from now to the end of the year a
     * century ahead, and accepts only times later than the moment of confirmation.
     */
    private void time_v2() {

        // Hides the soft keyboard first so it does not cover the picker.
        View v = getCurrentFocus();
        if (null != v) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // getYear counts from 1900, so adding 1900 gives the current year and 100 more puts the
        // end at December 31 a century on; 11 is December because Calendar months start at 0.
        endDate.set(new Date().getYear() + 1900 + 100, 11, 31);
        // The wheels show year, month, day, hour and minute with seconds hidden, and a tap outside
        // does not dismiss the picker.
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                if (date.after(new Date())) {
                    // The check uses the clock at confirmation, so a minute that was still ahead
                    // when the picker opened can be refused; accepted times are written with
                    // seconds and unlock both buttons.
                    tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date));
                    isTimeAdded = true;
                    enableHandIn();
                } else {
                    // A past or current time clears isTimeAdded so the buttons disable, although
                    // tvTime still shows any earlier accepted time.
                    Toast.makeText(OrderMerchantActivity.this, "服务时间不可早于预约时间", Toast.LENGTH_LONG).show();
                    isTimeAdded = false;
                    enableHandIn();
                }
            }
        })
                .setTitleBgColor(Color.WHITE)
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.black_88))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.appColor))
                .setSubCalSize(15)
                .setContentTextSize(15)
                .setTextColorCenter(getResources().getColor(R.color.appColor))
                .setTextColorOut(getResources().getColor(R.color.black_88))
                .setDividerType(WheelView.DividerType.FILL)
                .setDividerColor(getResources().getColor(R.color.translate))
                .setBgColor(Color.WHITE)
                .setOutSideColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年 ", "月 ", "日  ", "时", "分", "秒")
                .setLineSpacingMultiplier(1.5f)
                .isCenterLabel(true)
                .setLunarCalendar(false)
                .setOutSideCancelable(false)
                .setGravity(Gravity.CENTER)
                .isCyclic(false)
                .isDialog(false)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();

        pickerView.show();
    }

    /**
     * List-based picker offering preset labels from times instead of free date entry; the chosen
     * label is copied to tvTime as it is.
     */
    private void time() {
        View v = getCurrentFocus();
        if (null != v) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // There is nothing to offer, so the user is told and no picker is built.
        if (times == null || times.isEmpty()) {
            Toast.makeText(this, "暂无可选服务时间", Toast.LENGTH_LONG).show();
            return;
        }
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column exists, so options1 indexes times directly.
                tvTime.setText(times.get(options1));
                isTimeAdded = true;
                enableHandIn();
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.black_88))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.appColor))
                .setSubCalSize(15)
                .setTitleBgColor(Color.WHITE)
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.appColor))
                .setTextColorOut(getResources().getColor(R.color.black_88))
                .setBgColor(Color.WHITE)
                .setDividerType(WheelView.DividerType.FILL)
                .setDividerColor(getResources().getColor(R.color.translate))
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setCyclic(false, false, false)
                .isRestoreItem(true)
                .setOutSideCancelable(false)
                .isDialog(false)
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();
        // Single column, so the second and third option lists are null.
        optionsPickerView.setPicker(times, null, null);
        optionsPickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
        optionsPickerView.show();
    }

    private void enableHandIn() {
        // Both buttons follow the same flag, so they are always enabled or disabled together.
        btPay.setEnabled(isTimeAdded);
        btSubmit.setEnabled(isTimeAdded);
    }

    private void submit() {
        // Disabled at once so repeat taps cannot open payment twice before this screen finishes.
        btPay.setEnabled(false);
        btSubmit.setEnabled(false);
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("orderID", orderId);
        // Uses the same mapping as the request's type: 0 becomes 2 and 1 becomes 1; -1 or any
        // other value adds no payForType extra.
        if (merchantType != -1) {
            switch (merchantType) {
                case 0:
                    intent.putExtra("payForType", 2);
                    break;
                case 1:
                    intent.putExtra("payForType", 1);
                    break;
            }
        }
        // money is the raw amount string from the bean, not the two-decimal text shown; isSet
        // carries the payPassword value.
        intent.putExtra("money", amount);
        intent.putExtra("balance", balance);
        intent.putExtra("isSet", payPassword);
        startActivity(intent);
        // Closes this screen so that backing out of payment does not return here.
        finish();
    }
}
