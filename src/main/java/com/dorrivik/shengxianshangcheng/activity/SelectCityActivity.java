/*
 * Shows the cities the server reports as open, grouped under first-letter headings, and opens
 * SelectAddressActivity for the city the user taps. Groups are prebuilt for A–Z and filled from
 * each city's first letter. A letter outside those headings gets its own group appended after
 * them. Empty groups are pruned before the list is handed to LetterItemAdapter, which holds the
 * same list object. The isForceLocation intent extra hides the back button, is forwarded to the
 * next screen, and turns back presses into an exit-app prompt. The activity registers on the
 * default EventBus while loading and unregisters in onDestroy.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.adapter.LetterItemAdapter;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.CityBean;
import com.dorrivik.shengxianshangcheng.bean.LetterItem;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.manager.MyActivityManager;
import com.dorrivik.shengxianshangcheng.util.FirstLetterUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.ShowUtils;
import com.dorrivik.shengxianshangcheng.view.ConfirmTextView;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择城市（Activity）
 */
public class SelectCityActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.lv_city)
    MyListView lvCity;

    private String userID;

    /**
     * False unless the intent carries isForceLocation=true; it drives back-press handling and is
     * passed on with the chosen city.
     */
    private boolean isForceLocation;

    /**
     * One entry per first letter, in display order; the adapter holds this same instance, so
     * in-place edits followed by notifyDataSetChanged are what refresh the list.
     */
    private ArrayList<LetterItem> letterItemArrayList;

    private LetterItemAdapter letterItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_city);

        //绑定View
        ButterKnife.bind(this);

        //初始化View
        initView();
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void startService() {

    }

    /**
     * 加载数据
     */
    @Override
    protected void getData() {
        // Must run before initSelectCity: the top bar makes the back container visible, and
        // getBundleData may then hide it; swapping the order would re-show it in forced mode.
        initTopBar();

        initSelectCity();
    }

    private void initSelectCity() {
        //获取本地数据
        getSelectCityFromLocal();

        //获取服务器数据
        getSelectCityFromServer();
    }

    private void getSelectCityFromServer() {
        getSelectCityData();
    }

    /**
     * Posts a JSON body with cmd getOpenCityList; the list is built only when the response parses
     * to a non-null CityBean, and onError does nothing, so the screen keeps its current content.
     */
    private void getSelectCityData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getOpenCityList");
        OkHttpHelper.getInstance().post_json(this, "https://api.shop.example/fresh/api/service", params, new SpotsCallBack<CityBean>(this) {
            @Override
            public void onSuccess(Response response, CityBean cityBean) {
                if (cityBean != null) {
                    setSelectCityData(cityBean);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Only SpotsCallBack's own failure handling runs; no list state changes here.
                super.onFailure(request, e);

            }
        });
    }

    private void setSelectCityData(CityBean cityBean) {
        ArrayList<CityBean.DataListBean> dataList = cityBean.getDataList();

        // With no open cities the user gets a toast, no groups are built and no adapter is
        // created, so the list stays empty.
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(this, "暂无开通城市", Toast.LENGTH_LONG).show();
            return;
        }

        if (letterItemArrayList == null) {
            letterItemArrayList = new ArrayList<>();
        }

        //初始化letterItemArrayList相关数据（A-Z）
        for (int i = 0; i < 26; i++) {
            // 65 is the code of 'A', so i=0 gives "A" and i=25 gives "Z"; each heading starts with
            // an empty city list.
            letterItemArrayList.add(new LetterItem(String.valueOf((char) (i + 65)), new ArrayList<CityBean.DataListBean>()));
        }

        //设置letterItemArrayList相关数据
        for (CityBean.DataListBean dataListBean : dataList) {
            String cityName = dataListBean.getCity();
            // Each city is matched by a linear scan over the groups; the first group whose letter
            // equals this value receives it.
            String letter = FirstLetterUtils.getFirstLetter(cityName);
            boolean isHadSetDataList = false;
            for (LetterItem letterItem : letterItemArrayList) {
                if (letter.equals(letterItem.getLetter())) {
                    letterItem.getDataList().add(dataListBean);
                    isHadSetDataList = true;
                    break;
                }
            }
            // Any letter value not among the existing headings gets a new group appended after the
            // existing ones, so such groups appear after Z.
            if (!isHadSetDataList) {
                LetterItem letterItem = new LetterItem();
                letterItem.setLetter(letter);
                // Double-brace initialisation: an anonymous ArrayList subclass that starts with
                // this one city.
                ArrayList<CityBean.DataListBean> temp = new ArrayList<CityBean.DataListBean>() {{
                    add(dataListBean);
                }};
                letterItem.setDataList(temp);
                letterItemArrayList.add(letterItem);
            }
        }

        //删除没有城市的字母分组，防止相关位置为空
        for (Iterator<LetterItem> it = letterItemArrayList.iterator(); it.hasNext(); ) {
            LetterItem letterItem = it.next();
            ArrayList<CityBean.DataListBean> dataListBeanList = letterItem.getDataList();
            if (dataListBeanList == null || dataListBeanList.isEmpty()) {
                it.remove();
            }
        }

        // The adapter is created once; later calls reuse it and only notify it, relying on the
        // shared list reference.
        if (letterItemAdapter == null) {
            //设置适配器相关
            letterItemAdapter = new LetterItemAdapter(this, R.layout.item_letter, letterItemArrayList, new LetterItemAdapter.Callback() {
                @Override
                public void onAreaItemClick(int groupPosition, int childPosition) {
                    // Both indexes are bounds-checked against the current groups before use, so a
                    // click on a position that no longer exists is ignored.
                    if (letterItemArrayList != null && letterItemArrayList.size() > groupPosition) {
                        ArrayList<CityBean.DataListBean> dataList = letterItemArrayList.get(groupPosition).getDataList();
                        if (dataList != null && dataList.size() > childPosition) {
                            CityBean.DataListBean dataListBean = dataList.get(childPosition);

                            Intent intent = new Intent(SelectCityActivity.this, SelectAddressActivity.class);
                            intent.putExtra("cityID", dataListBean.getId());
                            intent.putExtra("city", dataListBean.getCity());
                            intent.putExtra("lng", dataListBean.getLon());
                            intent.putExtra("lat", dataListBean.getLat());
                            // Forwarded so the address screen receives the same forced-location
                            // mode.
                            intent.putExtra("isForceLocation", isForceLocation);
                            startActivity(intent);
                        }
                    }
                }
            });
            lvCity.setAdapter(letterItemAdapter);
        } else {
            letterItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Intent and preference data are read first, then the activity subscribes for events; the
     * isRegistered check matters because EventBus throws if the same subscriber registers twice.
     */
    private void getSelectCityFromLocal() {
        //获取Bundle数据
        getBundleData();

        //获取SharedPreferences数据
        getSharedPreferencesData();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册事件
        }
    }

    private void getSharedPreferencesData() {
        // Empty string when no uid is stored.
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Missing extra defaults to false; in forced mode the back container is hidden so the
            // user cannot leave through it.
            isForceLocation = bundle.getBoolean("isForceLocation", false);
            if (isForceLocation) {
                flLeft.setVisibility(View.GONE);
            }
        }
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("选择城市");
        tvTitle.setVisibility(View.VISIBLE);
    }


    @Override
    protected void reGetData() {

    }

    @Override
    protected void registerReceiver() {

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

    @OnClick({R.id.fl_left})
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // In forced mode back never simply closes this screen; the user either confirms and every
        // activity tracked by MyActivityManager is finished, or cancels and stays.
        if (isForceLocation) {
            //退出应用
            String title = "温馨提示";
            String strContent = "您必须选定商店网点后方可正常使用本应用\n\n是否退出应用？";
            ShowUtils.showText(SelectCityActivity.this, title, strContent,
                    true, true, true, new ConfirmTextView.Callback() {
                        @Override
                        public void onConfirm() {
                            MyActivityManager.getInstance().finishAllActivity();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            );
        } else {
            // Normal mode uses the default back behaviour.
            super.onBackPressed();
        }
    }

    /**
     * Receives Bundles posted on the default EventBus while registered.
     */
    @Subscribe
    public void onEvent(Bundle bundle) {
        int requestCode = bundle.getInt("requestCode", -1);

        // Only requestCode 1014 is acted on, by closing this screen; a Bundle without the key
        // yields -1 and is ignored like any other code.
        switch (requestCode) {//根据请求码区别不同的跳转界面
            case 1014:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in getSelectCityFromLocal and happens before super.onDestroy
        // so no events reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }
}
