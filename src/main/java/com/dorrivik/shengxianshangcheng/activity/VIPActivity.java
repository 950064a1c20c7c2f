/*
 * Membership screen that reads the stored uid, asks the service endpoint for vipInfo, and fills a
 * card image, member number, end date and price from the reply. getData drives the flow: it sets
 * up the top bar, then reads the uid from SPUtils, then sends the request, so userID is set before
 * it is sent. Each field is written only when its value in the reply is non-empty, so a missing
 * value leaves the layout's own text or image in place.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.VIPBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class VIPActivity extends BaseActivity {

    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // Binding runs before initView so the @BindView fields are set before anything initView
        // runs uses them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void getData() {
        initTopBar();
        initVIP();
    }

    /**
     * The local step runs first because it sets userID, which the server request sends.
     */
    private void initVIP() {
        getVIPFromLocal();
        getVIPFromServer();
    }

    private void getVIPFromServer() {
        getVIPData();
    }

    private void getVIPData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "vipInfo");
        map.put("uid", userID);
        // Only a non-null reply reaches setVIPData; otherwise the screen keeps its current
        // content.
        OkHttpHelper.getInstance().post_json(this, "https://shop-server.example/fresh/api/service", map, new SpotsCallBack<VIPBean>(this) {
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
            public void onError(Response response, int errorCode, Exception e) {

            }

        });
    }

    private void setVIPData(VIPBean vipBean) {
        String image = vipBean.getImage();
        if (!TextUtils.isEmpty(image)) {
            // A relative image path gets the server base prefix, the same rule UserInforActivity
            // uses for avatars.
            if (!image.startsWith("http")) {
                image = "http://shop-server.example" + image;
            }
            // CenterCrop runs before RoundedCorners(25), so the corners are cut from the already
            // cropped image; 25 is Glide's corner radius in pixels.
            GlideUtils.getInstance().glideLoad(this, image, ivVip, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)));
        }
        String vipNo = vipBean.getVipNo();
        if (!TextUtils.isEmpty(vipNo)) {
            tvNum.setText(vipNo);
        }
        String endDate = vipBean.getEndDate();
        if (!TextUtils.isEmpty(endDate)) {
            tvTime.setText(endDate);
        }
        String price = vipBean.getPrice();
        if (!TextUtils.isEmpty(price)) {
            tvPrice.setText(price);
        }
    }

    private void getVIPFromLocal() {
        getBundleData();
        getSharedPreferencesData();
    }

    private void getSharedPreferencesData() {
        // Read with an empty-string default; this uid is sent as the uid of the vipInfo request.
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {

    }

    private void initTopBar() {
        // 设置左按钮
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        // 设置title
        tvTitle.setText("我的会员");
        tvTitle.setVisibility(View.VISIBLE);
    }


    @Override
    protected void findView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void addView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void startService() {

    }

    @OnClick({R.id.fl_left})
    public void onViewClicked() {
        // The only bound click is the back arrow, which calls onBackPressed so it behaves like the
        // system back key.
        onBackPressed();
    }
}
