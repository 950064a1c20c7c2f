/*
 * Shows the membership offer and starts the purchase. getData sets the title bar, reads the stored
 * uid and requests vipInfo for that user, then shows the price per period and loads the returned
 * page into the WebView. Tapping the agreement row toggles a mark that enables or disables the
 * submit button. Submitting posts buyVip with the same uid, and a successful response opens
 * PayActivity with the order details and closes this screen.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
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
import com.dorrivik.shengxianshangcheng.bean.OpenVIPBean;
import com.dorrivik.shengxianshangcheng.bean.VIPBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class OpenVIPActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.iv_agreement)
    ImageView ivAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;

    /**
     * userID is read from shared preferences and sent as uid in both requests. url holds the page
     * address taken from the VIP info response.
     */
    private String userID,url;

    @Override
    protected void addView() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_vip);

        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void getData() {

        initTopBar();

        initOpenVIP();
    }

    private void initOpenVIP() {

        // Runs before the request so userID is already filled in when getVIPData builds its map.
        getOpenVIPFromLocal();

        getOpenVIPFromServer();
    }

    private void getOpenVIPFromServer() {

        getVIPData();
    }

    private void getVIPData() {

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "vipInfo");
        map.put("uid", userID);

        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<VIPBean>(this) {
            @Override
            public void onSuccess(Response response, VIPBean vipBean) {

                if (vipBean != null) {

                    setVIPData(vipBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int errorNum, Exception e) {

            }
        });
    }

    private void setVIPData(VIPBean vipBean) {

        String price = vipBean.getPrice();
        String months = vipBean.getMonths();

        // Both parts must be present. For example, price 99 and months 12 give 99元/12月, and if
        // either is empty the text set by the layout stays.
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(months)) {

            tvPrice.setText(price + "元/" + months + "月");
        }

        url = vipBean.getUrl();
        // An empty or null url leaves the WebView unloaded.
        if (!TextUtils.isEmpty(url)) {
            wvContent.loadUrl(url);
        }
    }

    private void getOpenVIPFromLocal() {

        getBundleData();

        getSharedPreferencesData();
    }

    private void getBundleData() {

    }

    private void getSharedPreferencesData() {

        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void initTopBar() {

        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("开通会员");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void reGetData() {

    }

    /**
     * One handler serves four views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.fl_left, R.id.tv_agreement, R.id.ll_agreement, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.tv_agreement:
                agreement();
                break;
            case R.id.ll_agreement:
                agreeAgreement();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    private void submit() {

        // Disabled before posting so another tap cannot send a second buyVip while this one is
        // pending.
        btSubmit.setEnabled(false);

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "buyVip");
        map.put("uid", userID);

        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<OpenVIPBean>(this) {
            @Override
            public void onSuccess(Response response, OpenVIPBean openVIPBean) {

                // A null bean leaves the user on this screen without opening payment.
                if (openVIPBean != null) {

                    setOpenVIPData(openVIPBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);

                btSubmit.setEnabled(false);
            }

            @Override
            public void onError(Response response, int errorNum, Exception e) {

                btSubmit.setEnabled(false);
            }
        });
    }

    private void setOpenVIPData(OpenVIPBean openVIPBean) {

        // Hands the order to the payment screen. payForType is the fixed value 4, and isSet
        // carries the pay-password value from the response.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("orderID",openVIPBean.getOrderId());
        intent.putExtra("payForType",4);
        intent.putExtra("money",openVIPBean.getAmount());
        intent.putExtra("balance",openVIPBean.getBalance());
        intent.putExtra("isSet",openVIPBean.getPayPassword());
        startActivity(intent);
        // finish removes this screen, so going back from payment does not return to the offer.
        finish();
    }

    private void agreeAgreement() {

        // Flips the agreement mark. After each toggle, the submit button is enabled exactly when
        // the mark is selected.
        ivAgreement.setSelected(!ivAgreement.isSelected());

        btSubmit.setEnabled(ivAgreement.isSelected());
    }

    private void agreement() {

        // Opens the terms page in WebActivity with a fixed title and a fixed address.
        Intent intent = new Intent(this,WebActivity.class);
        intent.putExtra("topTitle","隐私条款");
        intent.putExtra("url","http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=6");
        startActivity(intent);
    }
}
