/*
 * Shows the user's saved addresses and lets them add, edit or pick one. The list is fetched from
 * the server on every resume, using the uid read from shared preferences. Each response refills
 * one list that the adapter shares, so the screen shows only the latest result. Picking an entry
 * posts it on the EventBus as a Bundle and closes the screen. Add and edit open
 * AddAddressActivity, and the reload on resume fetches the list again after returning.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.AddressBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的地址
 */
public class AddressActivity extends BaseActivity {
    @BindView(R.id.tv_noData)
    TextView tvNoData;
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
    @BindView(R.id.lv_content)
    MyListView lvContent;
    @BindView(R.id.bt_addAddress)
    Button btAddAddress;
    /**
     * Set by getSharedPreferencesData and sent as uid in each list request; it stays null until
     * that method has run.
     */
    private String userID;
    /**
     * After the first non-empty response this is the very list the adapter displays, so later
     * responses refill it in place rather than replacing the reference.
     */
    private ArrayList<AddressBean.DataListBean> dataList;
    /**
     * Created once on the first non-empty response; later responses only call notifyDataSetChanged
     * on it.
     */
    private AddressBean.DataListAdapter dataListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void getData() {
        initTopBar();
        initAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once at creation fetches the list again whenever the user
        // comes back, for example after adding or editing an address.
        getAddressList();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }


    @OnClick({R.id.fl_left, R.id.bt_addAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.bt_addAddress:
                addAddress();
                break;
        }
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void addView() {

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

    private void addAddress() {
        // Opens the editor with no addressBean extra, unlike onEdit below.
        Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
        startActivity(intent);
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("我的地址");
        tvTitle.setVisibility(View.VISIBLE);
    }

    private void initAddress() {
        getAddressFromLocal();
        getAddressFromServer();
    }

    private void getAddressFromLocal() {
        getBundleData();
        getSharedPreferencesData();
    }

    private void getAddressFromServer() {

    }


    private void getAddressList() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getAddressList");
        params.put("uid", userID);
        // A null bean on success leaves the current list untouched.
        OkHttpHelper.getInstance().post_json(AddressActivity.this, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<AddressBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, AddressBean addressBean) {
                if (addressBean != null) {
                    setAddressData(addressBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void setAddressData(AddressBean addressBean) {
        // Emptying first matters: if the new response is empty, the early return below leaves the
        // list cleared and the adapter already notified, so stale rows from a previous load
        // disappear.
        clearList();
        ArrayList<AddressBean.DataListBean> dataList = addressBean.getDataList();
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(AddressActivity.this, "暂无地址记录", Toast.LENGTH_LONG).show();
            tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        tvNoData.setVisibility(View.GONE);

        // On the first call the response's own list becomes the backing list. Afterwards it was
        // just cleared, so addAll makes it hold only the latest response: 3 old rows followed by a
        // response of 2 leaves 2.
        if (this.dataList == null) {
            this.dataList = dataList;
        } else {
            this.dataList.addAll(dataList);
        }

        if (dataListAdapter == null) {
            // The adapter is given this.dataList itself, which is why the in-place refill above is
            // enough to refresh it.
            dataListAdapter = new AddressBean().new DataListAdapter(AddressActivity.this, R.layout.item_address, this.dataList, new AddressBean.DataListCallback() {
                @Override
                public void onMore(int position) {
                    // Positions index this.dataList, the adapter's own list, so the tapped row and
                    // the posted bean match. Subscribers to Bundle events recognise this result by
                    // requestCode 1021 and read the address under addressBean. finish then returns
                    // to the previous screen.
                    Bundle bundle = new Bundle();
                    bundle.putInt("requestCode", 1021);
                    bundle.putSerializable("addressBean", (Serializable) AddressActivity.this.dataList.get(position));
                    EventBus.getDefault().post(bundle);
                    finish();
                }

                @Override
                public void onEdit(int position) {
                    // Passes the tapped row as the addressBean extra so the editor starts from it.
                    Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                    intent.putExtra("addressBean", (Serializable) AddressActivity.this.dataList.get(position));
                    startActivity(intent);
                }
            });
            lvContent.setAdapter(dataListAdapter);
        } else {
            dataListAdapter.notifyDataSetChanged();
        }
    }

    private void clearList() {
        if (dataList != null) {
            dataList.clear();
        }
        if (dataListAdapter != null) {
            dataListAdapter.notifyDataSetChanged();
        }
    }

    private void getBundleData() {

    }

    private void getSharedPreferencesData() {
        // Passes an empty-string default for the uid lookup and casts the result to String.
        userID = (String) SPUtils.get(AddressActivity.this, "uid", "");
    }
}
