/*
 * Shows the wallet balance and the pay-password state, with links to the charge, history and
 * password screens. getData fills the top bar, loads the uid and registers with EventBus, then
 * posts a myBalance request. Its response sets the balance text and decides whether the password
 * row offers to set or to change the password. While the screen is open, it listens for Bundle
 * events from other screens that flip the password label or add a charged amount to the shown
 * balance. It unregisters in onDestroy.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.MyWalletBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.ll_charge)
    LinearLayout llCharge;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    private String userID;
    /**
     * Last known balance as text, either from the server or summed from charge events; it is null
     * until one of these arrives.
     */
    private String balance;
    /**
     * Becomes true when the server reports "1" or a password event arrives; it chooses which
     * password screen opens.
     */
    private boolean isSetPayPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void getData() {
        initTopBar();

        initMyWallet();
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);

        flLeft.setVisibility(View.VISIBLE);

        tvTitle.setText("我的钱包");

        tvTitle.setVisibility(View.VISIBLE);
    }

    private void initMyWallet() {
        // Local setup must run first because it loads userID, which the request sends, and
        // registers for events before any can be missed.
        getMyWalletFromLocal();

        getMyWalletFromServer();
    }

    private void getMyWalletFromServer() {
        getMyWalletData();
    }

    private void getMyWalletData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "myBalance");
        // userID is an empty string when no uid is stored, and is sent as it is.
        map.put("uid", userID);

        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<MyWalletBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, MyWalletBean myWalletBean) {
                // A null body leaves the screen unchanged.
                if (myWalletBean != null) {
                    setMyWalletData(myWalletBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void setMyWalletData(MyWalletBean myWalletBean) {
        balance = myWalletBean.getBalance();
        // An empty balance keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(balance)) {
            tvMoney.setText(balance);
        }

        String payPassword = myWalletBean.getPayPassword();
        // Equivalent to "1".equals(payPassword): "1" gives true, while null, empty, "0" or any
        // other value give false.
        isSetPayPassword = !(TextUtils.isEmpty(payPassword) || !"1".equals(payPassword));
        tvPassword.setText(isSetPayPassword ? "修改支付密码" : "设置支付密码");
    }

    private void getMyWalletFromLocal() {
        getBundleData();

        getSharedPreferencesData();

        // The guard stops a second pass through this method from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {

    }

    @OnClick({R.id.fl_left, R.id.ll_charge, R.id.ll_more, R.id.ll_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.ll_password:
                password();
                break;
            case R.id.ll_more:
                more();
                break;
            case R.id.ll_charge:
                charge();
                break;
        }
    }

    private void password() {
        // Uses the last known state, so a tap before the balance response arrives opens the
        // set-password screen unless an event has already set the flag.
        if (isSetPayPassword) {
            startActivity(new Intent(this, ChangePayPasswordActivity.class));
        } else {
            startActivity(new Intent(this, SetPayPasswordActivity.class));
        }
    }

    private void more() {
        startActivity(new Intent(this, MyWalletHistoryActivity.class));
    }

    private void charge() {
        startActivity(new Intent(this, ChargeActivity.class));
    }

    // 1003: pay password set, 1004: balance charged
    @Subscribe
    public void onEvent(Bundle bundle) {
        // A Bundle without requestCode gets -1 and matches neither case; any Bundle posted on the
        // default bus reaches this method.
        int requestCode = bundle.getInt("requestCode", -1);
        switch (requestCode) {
            case 1003:
                String payPassword = bundle.getString("payPassword", null);
                // Only a non-empty password marks it as set; the value itself is not kept.
                if (!TextUtils.isEmpty(payPassword)) {
                    isSetPayPassword = true;
                    tvPassword.setText("修改支付密码");
                }
                break;
            case 1004:
                String chargeBalance = bundle.getString("chargeBalance", null);
                if (!TextUtils.isEmpty(chargeBalance)) {
                    // With no balance yet, the charged amount is shown exactly as received.
                    if (TextUtils.isEmpty(balance)) {
                        balance = chargeBalance;
                    } else {
                        // Adds the two values as doubles and stores the result's text, e.g. "10"
                        // plus "5" becomes "15.0" and "10.5" plus "20" becomes "30.5"; a value
                        // that does not parse as a number throws NumberFormatException.
                        balance = String.valueOf(Double.parseDouble(balance) + Double.parseDouble(chargeBalance));
                    }
                    tvMoney.setText(balance);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching views of a screen that
        // is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    protected void addView() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    public void onClick(View v) {

    }
}
