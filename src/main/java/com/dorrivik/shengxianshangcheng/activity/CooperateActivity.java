/*
 * Shows a partner application form with four required inputs: name, phone, city and note. On start
 * it loads a banner image named in the intent, reads the user id from shared preferences, and
 * fetches the open cities with a "getOpenCityList" request. The city is picked from a list popup
 * attached to the arrow icon. Four flags, updated by text watchers and by the city selection, keep
 * the submit button enabled only while all inputs are filled. Submitting posts an "applyPartner"
 * request with the trimmed fields and the user id; any non-null reply shows a toast and closes the
 * screen.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.CityBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 合作人申请

 * **/

public class CooperateActivity extends BaseActivity {

    /**
     * View fields filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    /**
     * Read from shared preferences under "uid" (empty string if absent) and sent as "uid" on
     * submit.
     */
    private String userID;// 用户ID

    /**
     * Stays null until the city reply arrives; city() checks it before opening the popup.
     */
    private ArrayList<CityBean.DataListBean> dataList;// 城市数据列表
    /**
     * Runs parallel to dataList: entry i holds the city name of dataList entry i. It is the array
     * shown in the popup.
     */
    private String[] citys;// 城市列表
    /**
     * Index into citys of the last city picked in the popup.
     */
    private int currentCityIndex;// 当前城市位置

    /**
     * One flag per required input; the submit button is enabled only while all four are true.
     */
    private boolean isNameAdded;
    private boolean isPhoneAdded;
    /**
     * Set to true only by a popup selection and never reset afterwards.
     */
    private boolean isCityAdded;
    private boolean isNoteAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperate);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void addView() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the raw text, so a field of only spaces counts as filled here even though
                // submit sends it trimmed.
                if (TextUtils.isEmpty(s)) {
                    isNameAdded = false;
                } else {
                    isNameAdded = true;
                }
                // Re-evaluated on every edit, so clearing any field disables the button again.
                enableHandIn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    isPhoneAdded = false;
                } else {
                    isPhoneAdded = true;
                }
                enableHandIn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    isNoteAdded = false;
                } else {
                    isNoteAdded = true;
                }
                enableHandIn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void enableHandIn() {
        // Example: name, phone and note typed but no city picked yields false, so the button stays
        // disabled.
        btSubmit.setEnabled(isNameAdded && isPhoneAdded && isCityAdded && isNoteAdded);
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void getData() {
        initTopBar();
        initCooperate();
    }

    private void initCooperate() {
        // Local values come first: they only need the intent and preferences, not the network.
        getCooperateFromLocal();
        getCooperateFromServer();
    }

    private void getCooperateFromServer() {
        getCityData();
    }

    private void getCityData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getOpenCityList");
        // The reply is parsed into a CityBean. onError does nothing, so dataList stays null and
        // city() then shows the "no open cities" toast.
        OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", params, new SpotsCallBack<CityBean>(this) {

            @Override
            public void onSuccess(Response response, CityBean cityBean) {

                if (cityBean != null) {
                    setCityData(cityBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }
        });
    }

    private void setCityData(CityBean cityBean) {
        // citys is rebuilt only for a non-empty list; for an empty or missing list, city() returns
        // before citys is used.
        dataList = cityBean.getDataList();
        if (dataList != null && !dataList.isEmpty()) {
            int count = dataList.size();
            citys = new String[count];
            // Example: three entries give a citys array of length 3, holding the names in the same
            // order.
            for (int index = 0;index < count;index++) {
                citys[index] = dataList.get(index).getCity();
            }
        }
    }

    private void getCooperateFromLocal() {
        getBundleData();
        getSharedPreferencesData();
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(CooperateActivity.this, "uid", "");
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Addresses not starting with "http" get the site host prefixed. The image is
            // centre-cropped, then given 10px rounded corners; autoClone makes later changes to
            // these options work on a copy.
            String imageUrl = bundle.getString("cooperateImage", null);
            if (!TextUtils.isEmpty(imageUrl)) {
                GlideUtils.getInstance().glideLoad(this, imageUrl.startsWith("http") ? imageUrl : "http://shop.example" + imageUrl, ivImage, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)).autoClone());
            }
        }
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("合作人申请");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.fl_left, R.id.bt_submit, R.id.tv_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.bt_submit:
                submit();
                break;
            case R.id.tv_city:
                city();
                break;
        }
    }

    /**
     * Reachable only while the button is enabled. The city sent is the text shown in tvCity, not
     * an entry looked up from dataList.
     */
    private void submit() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "applyPartner");
        params.put("uid", userID);
        params.put("city", tvCity.getText().toString().trim());
        params.put("content", etNote.getText().toString().trim());
        params.put("name", etAccount.getText().toString().trim());
        params.put("phone", etPhone.getText().toString().trim());
        // The reply is parsed into a BaseBean. Any non-null reply counts as success; onError does
        // nothing, so the form stays open with its input.
        OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(this) {

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setCooperateData(baseBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }
        });
    }

    private void setCooperateData(BaseBean baseBean) {
        // The toast is shown first, then the screen is closed.
        Toast.makeText(CooperateActivity.this, "提交成功", Toast.LENGTH_LONG).show();
        onBackPressed();
    }

    private void city() {
        // Covers both cases, the city list not loaded yet and loaded but empty: a toast is shown
        // and no popup opens.
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(CooperateActivity.this, "暂无已开通城市", Toast.LENGTH_LONG).show();
            return;
        }
        // The popup is anchored to the arrow icon, has no dimmed background and opens above it.
        // The arrow's selected state follows the popup being shown or dismissed.
        new XPopup.Builder(CooperateActivity.this)
                .atView(ivMore)
                .hasShadowBg(false)
                .popupPosition(PopupPosition.Top)
                .popupType(PopupType.Center)
                .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated() {

                    }

                    @Override
                    public void onShow() {
                        ivMore.setSelected(true);
                    }

                    @Override
                    public void onDismiss() {
                        ivMore.setSelected(false);
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }
                })
                .asAttachList(citys, null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // position indexes citys. Picking a city sets its name, marks the
                                // city as filled and rechecks the submit button.
                                currentCityIndex = position;
                                tvCity.setText(citys[currentCityIndex]);
                                isCityAdded = true;
                                enableHandIn();
                            }
                        })
                .show();
    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void reGetData() {

    }

    /**
     * Left empty: the clicks this screen handles go through onViewClicked.
     */
    @Override
    public void onClick(View v) {

    }
}
