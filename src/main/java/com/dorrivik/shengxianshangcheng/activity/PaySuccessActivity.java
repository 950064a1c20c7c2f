/*
 * Shows the screen that follows a payment, with a back arrow, a title and a single submit button.
 * getData sets up the top bar and reads the launch extras; of these, only payForType is used
 * afterwards, by submit. Pressing the button sends the user to a screen chosen by payForType. That
 * can be a merchant order history, the order list or the VIP screen, or simply back. An unknown
 * type does nothing.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    /**
     * Stays 0 when the activity is started without extras and becomes -1 when the extras lack
     * "payForType". submit ignores both values and anything outside 1 to 5, so in those cases the
     * button has no effect.
     */
    private int payForType;

    private String chargeBalance;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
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
    protected void setAdapter() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        initTopBar();
        initPaySuccess();
    }

    /**
     * initPaySuccessFromServer makes no network call here; it only reads the intent extras and
     * then calls an empty preferences step.
     */
    private void initPaySuccess() {
        initPaySuccessFromLocal();
        initPaySuccessFromServer();
    }

    private void initPaySuccessFromServer() {
        getBundleData();
        getSharedPreferencesData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Keys are case-sensitive: the order id is read from "orderID", and a missing string
            // key leaves the field null.
            payForType = bundle.getInt("payForType", -1);

            orderId = bundle.getString("orderID", null);
            chargeBalance = bundle.getString("chargeBalance", null);
        }
    }

    private void getSharedPreferencesData() {

    }

    private void initPaySuccessFromLocal() {
    }

    /**
     * fl_left holds the white back arrow; onViewClicked maps a tap on it to onBackPressed.
     */
    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);

        tvTitle.setText("支付结果");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void startService() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void reGetData() {

    }

    @OnClick({R.id.fl_left, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.bt_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Case 1 opens OrderMerchantHistoryActivity with merchantType 1 and case 2 opens it with
     * merchantType 0, both with orderType 2. Case 3 opens MyOrderActivity with orderType 2. Cases
     * 1 to 4 call finish() so this result screen is not returned to with Back. Case 5 just goes
     * back.
     */
    private void submit() {
        switch (payForType) {
            case -1:
                break;
            case 1:
                Intent topBusinessbIntent = new Intent(this, OrderMerchantHistoryActivity.class);
                topBusinessbIntent.putExtra("merchantType", 1);
                topBusinessbIntent.putExtra("orderType", 2);
                startActivity(topBusinessbIntent);
                finish();
                break;
            case 2:
                Intent sepecialBusinessIntent = new Intent(this, OrderMerchantHistoryActivity.class);
                sepecialBusinessIntent.putExtra("merchantType", 0);
                sepecialBusinessIntent.putExtra("orderType", 2);
                startActivity(sepecialBusinessIntent);
                finish();
                break;
            case 3:
                Intent orderIntent = new Intent(this, MyOrderActivity.class);
                orderIntent.putExtra("orderType", 2);
                startActivity(orderIntent);
                finish();
                break;
            case 4:
                startActivity(new Intent(this, VIPActivity.class));
                finish();
                break;
            case 5:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
