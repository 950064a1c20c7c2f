/*
 * Lets the user add or edit a delivery address, or delete one being edited, by posting JSON
 * commands to the remote service. getData sets up the top bar, then reads an optional AddressBean
 * extra and the stored uid; a non-empty address id switches the screen to edit mode. Four flags
 * (name, phone, area, detail address) feed enableHandIn, which enables submit only when all four
 * are set. Text watchers drive three of the flags and the city picker drives the area flag. Submit
 * and delete each disable their control before the request, re-enable it on failure, and on
 * success show a toast and leave the screen.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.AddressBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_left_point)
    ImageView ivLeftPoint;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left2)
    ImageView ivLeft2;
    @BindView(R.id.iv_left2_point)
    ImageView ivLeft2Point;
    @BindView(R.id.fl_left2)
    FrameLayout flLeft2;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.iv_right2_point)
    ImageView ivRight2Point;
    @BindView(R.id.fl_right2)
    FrameLayout flRight2;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_right_point)
    ImageView ivRightPoint;
    @BindView(R.id.fl_right)
    FrameLayout flRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    /**
     * Read from shared preferences under "uid", with the empty string as the default, and sent as
     * uid by submit.
     */
    private String userID;
    /**
     * Id of the address being edited. Empty or null means add mode: submit then sends addAddress
     * instead of editAddress. It is also the id that right sends for deletion.
     */
    private String addressId;

    /**
     * Each flag records whether its field is non-empty, and enableHandIn requires all four.
     * isAreaAdded has no text watcher; only prefill or a picker selection sets it, and nothing
     * sets it back to false.
     */
    private boolean isNameAdded;
    private boolean isPhoneAdded;
    private boolean isAreaAdded;
    private boolean isAddressAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void getData() {
        // Order matters here. initTopBar writes the add-mode title first, so getBundleData can
        // overwrite it with the edit title when an id is present.
        initTopBar();
        initAddAddress();
    }

    private void initAddAddress() {
        getBundleData();
        getSharedPreferencesData();
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {
        // Missing extras or a missing addressBean return early, which leaves the screen in add
        // mode with empty fields.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        AddressBean.DataListBean addressBean = (AddressBean.DataListBean) bundle.getSerializable("addressBean");
        if (addressBean == null) return;
        addressId = addressBean.getId();
        // A bean without an id still prefills the fields below but stays in add mode, so submit
        // would send addAddress for it.
        if (!TextUtils.isEmpty(addressId)) {
            tvTitle.setText("修改地址");
            tvRight.setText("删除");
            tvRight.setVisibility(View.VISIBLE);
        }

        // For each non-empty value, the field is filled, the cursor moves to the end, the flag is
        // set and enableHandIn re-checks. The button turns on only once all four flags are true,
        // so a partial prefill leaves it disabled.
        String phone = addressBean.getPhone();
        if (TextUtils.isEmpty(phone)) {
            etPhone.setText("");
        } else {
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
            isPhoneAdded = true;
            enableHandIn();
        }
        String name = addressBean.getName();
        if (TextUtils.isEmpty(name)) {
            etName.setText("");
        } else {
            etName.setText(name);
            etName.setSelection(name.length());
            isNameAdded = true;
            enableHandIn();
        }
        String areaStr = addressBean.getProvince_city_town();
        if (TextUtils.isEmpty(areaStr)) {
            tvArea.setText("");
        } else {
            tvArea.setText(areaStr);
            isAreaAdded = true;
            enableHandIn();
        }
        String address = addressBean.getAddress();
        if (TextUtils.isEmpty(address)) {
            etAddress.setText("");
        } else {
            etAddress.setText(address);
            etAddress.setSelection(address.length());
            isAddressAdded = true;
            enableHandIn();
        }
        String isDefault = addressBean.getIsdefault();
        // Only the exact string "1" marks the address as the default. "0", null or empty leave the
        // toggle unselected.
        ivDefault.setSelected(!TextUtils.isEmpty(isDefault) && "1".equals(isDefault));
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("添加地址");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        // The three watchers follow one pattern. On each change, the field's flag becomes whether
        // its text is non-empty, and submit is re-evaluated. Deleting the last character, for
        // example, gives an empty sequence, drops the flag to false and disables submit again.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isNameAdded = !TextUtils.isEmpty(s);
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
                isPhoneAdded = !TextUtils.isEmpty(s);
                enableHandIn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isAddressAdded = !TextUtils.isEmpty(s);
                enableHandIn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void enableHandIn() {
        // Example: with name, phone and address typed but no area chosen, the check is true &&
        // true && false && true, so the button stays disabled.
        btSubmit.setEnabled(isNameAdded && isPhoneAdded && isAreaAdded && isAddressAdded);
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
    protected void reGetData() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void findView() {

    }

    /**
     * iv_default and ll_default share one case, so tapping either the icon or its row toggles the
     * default flag.
     */
    @OnClick({R.id.fl_left, R.id.tv_right, R.id.tv_area, R.id.iv_default, R.id.ll_default, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                right();
                break;
            case R.id.tv_area:
                area();
                break;
            case R.id.iv_default:
            case R.id.ll_default:
                defaultAddress();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // 防止重复点击，先禁用
        btSubmit.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        // The same form serves both modes: without an id it sends addAddress, and with one it
        // sends editAddress plus the id.
        if (TextUtils.isEmpty(addressId)) {
            params.put("cmd", "addAddress");
        } else {
            params.put("cmd", "editAddress");
            params.put("id", addressId);
        }

        params.put("uid", userID); // 用户id
        params.put("phone", etPhone.getText().toString().trim()); // 手机
        params.put("name", etName.getText().toString().trim()); // 姓名
        params.put("address", etAddress.getText().toString().trim()); // 详细地址
        // The area is posted as the displayed text, for example "河南省 郑州市 金水区" from the picker, or
        // the prefilled value.
        params.put("province_city_town", tvArea.getText().toString().trim()); // 地区
        // A selected icon maps to "1" and an unselected one to "0", matching how getBundleData
        // reads isdefault.
        params.put("isdefault", ivDefault.isSelected() ? "1" : "0");
        OkHttpHelper.getInstance().post_json(this, "https://api.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                // SpotsCallBack's own failure handling runs first, and only then is the button
                // re-enabled.
                super.onFailure(request, e);
                btSubmit.setEnabled(true); // 恢复
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // The button is not re-enabled on success, because setAddAddressData closes the
                // screen instead. A null body leads to no further action.
                if (baseBean != null) {
                    setAddAddressData(baseBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                btSubmit.setEnabled(true); // 恢复
            }
        });
    }

    /**
     * The response content is not inspected; any non-null body counts as a successful save.
     */
    private void setAddAddressData(BaseBean baseBean) {
        Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
        onBackPressed();
    }

    private void defaultAddress() {
        ivDefault.setSelected(!ivDefault.isSelected());
    }

    private void area() {
        // The soft keyboard is hidden before the picker opens. When no view has focus there is
        // nothing to hide, so this step is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        CityPickerView pickerView = new CityPickerView();
        pickerView.init(this);
        pickerView.setConfig(new CityConfig.Builder()
                .title("选择地区")//标题
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确认")//确认按钮文字
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")//取消按钮文字
                .cancelTextSize(16)
                .showBackground(true)//是否显示半透明背景
                .setShowGAT(true)//是否显示港澳台数据
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示省市区三级
                .visibleItemsCount(5)//显示item的数量
                .province("河南省")//默认显示的省份
                .city("郑州市")//默认显示省份下面的城市
                .district("金水区")//默认显示省市下面的区县数据

                .provinceCyclic(false)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .drawShadows(false)//滚轮不显示模糊度
                .setLineColor("#249AFD")//中间横线颜色
                .setLineHeigh(5)//中间横线的高度
                .build());
        //设置监听，获取选中的地址数据
        pickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The three names are joined with single spaces, for example 河南省 郑州市 金水区. This
                // string is what submit later posts as province_city_town.
                tvArea.setText(province.getName() + " " + city.getName() + " " + district.getName());
                isAreaAdded = true;
                enableHandIn();
            }

            @Override
            public void onCancel() {

            }
        });
        //显示
        pickerView.showCityPicker();
    }

    /**
     * Deletes the address whose id getBundleData loaded. getBundleData makes the 删除 text visible
     * only when that id is non-empty.
     */
    private void right() {
        tvRight.setEnabled(false); // 防止重复点击
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "deleteAddress");
        params.put("id", addressId);
        OkHttpHelper.getInstance().post_json(this, "https://api.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                tvRight.setEnabled(true); // 失败了，恢复
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setDeleteAddressData(baseBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                tvRight.setEnabled(true); // 失败了，恢复
            }
        });
    }

    /**
     * Like setAddAddressData, this ignores the body content and closes the screen after the toast.
     */
    private void setDeleteAddressData(BaseBean baseBean) {
        Toast.makeText(this, "删除成功", Toast.LENGTH_LONG).show();
        onBackPressed();
    }
}
