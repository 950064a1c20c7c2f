/*
 * Lets the user choose a pickup point from a Baidu map paired with a horizontal, snapping list of
 * points. Intent extras supply the city and coordinates. Once location permission is held, the map
 * is set up and page 1 of pickup points is posted to the server. The response fills the shared
 * dataList, the list adapter and the map markers. A list snap, an item click or a marker click all
 * set currentPickupIndex and then redraw the markers and scroll the list. Dragging the map reloads
 * points around the new centre, and the confirm button saves the chosen point, posts it over
 * EventBus and closes the page.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.PickupBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.listener.PagerSnapListener;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择地址页面
 */
public class SelectAddressActivity extends BaseActivity {

    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.mv_map)
    MapView mvMap;
    /**
     * City values and coordinates come from the intent extras; lon and lat are replaced by the map
     * centre after a drag and are sent with every request.
     */
    private String cityId;
    private String city;
    private String lon;
    private String lat;
    private String userID;
    private BaiduMap baiduMap;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Total page count from the last response; it is kept only when the server sends a non-empty
     * value.
     */
    private int maxIndex;
    /**
     * Page number sent as nowPage; every request path sets it to 1, and at 1 setDataList clears
     * the old rows before appending.
     */
    private int currentIndex;
    private final int LIST_PAGE_COUNT = 10;//列表一页的条数
    private ArrayList<PickupBean.DataListBean> dataList;
    private PickupBean.DataListAdapter dataListAdapter;
    private boolean isForceLocation;//是否强制定位
    /**
     * Set by a finger move on the map; it makes the end of the map move trigger a reload, and
     * stops the next list load from re-centring the map.
     */
    private boolean isDrag;
    /**
     * Index into dataList of the selected point; it picks the highlighted marker icon, the list
     * scroll target and the entry that right() saves.
     */
    private int currentPickupIndex;

    @Override
    protected void findView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // Binding must come before initView so the @BindView fields are already filled.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void getData() {
        initTopBar();
        initSelectAddress();
    }

    private void initSelectAddress() {
        getSelectAddressFromLocal();
        getSelectAddressFromServer();
    }

    private void getSelectAddressFromServer() {
    }

    /**
     * Posts the pickup query for the current coordinates, city and page. Only a non-null
     * successful result reaches setSelectAddressData; onError ignores the failure and onFailure
     * defers to SpotsCallBack.
     */
    private void getSelectAddressData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "pickupLocations");//获取自提点列表
        map.put("lon", lon);//经度
        map.put("lat", lat);//纬度
        map.put("city", city);//城市
        map.put("nowPage", String.valueOf(currentIndex));//nowPage 当前分页
        OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", map, new SpotsCallBack<PickupBean>(this) {
            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, PickupBean pickupBean) {
                if (pickupBean != null) {
                    setSelectAddressData(pickupBean);
                }
            }
        });
    }

    private void setSelectAddressData(PickupBean pickupBean) {
        //1.刷新数据
        String totalPage = pickupBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            // Integer.parseInt throws on a non-numeric string, so totalPage must hold digits such
            // as "3".
            maxIndex = Integer.parseInt(totalPage);
        }
        //1.1填充数据列表
        setDataListData(pickupBean);
    }

    /**
     * An empty or missing list only shows a toast, leaving the earlier rows and markers as they
     * were. Otherwise the selection resets to the first point before the list and markers are
     * built.
     */
    private void setDataListData(PickupBean pickupBean) {
        ArrayList<PickupBean.DataListBean> dataList = pickupBean.getDataList();
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(this, "暂无取货点", Toast.LENGTH_LONG).show();
            return;
        }
        currentPickupIndex = 0;
        setDataList(dataList);
        //1.2地图标记
        setMapMarker(dataList);
    }

    /**
     * On the first load the response list itself becomes this.dataList, so the adapter and later
     * appends share that object. Later loads on page 1 replace the contents, and higher pages
     * append.
     */
    private void setDataList(ArrayList<PickupBean.DataListBean> dataList) {
        //1.2.1刷新数据列表
        if (this.dataList == null) {
            this.dataList = dataList;
        } else {
            if (currentIndex == 1) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
        }
        //1.2.2刷新适配器
        if (dataListAdapter == null) {
            // DataListAdapter is an inner class of PickupBean, so an outer instance is needed just
            // to construct it.
            PickupBean pickupBean = new PickupBean();
            dataListAdapter = pickupBean.new DataListAdapter(this, R.layout.item_pickup, this.dataList, new PickupBean.DataListCallback() {
                @Override
                public void onClick(int position) {
                    currentPickupIndex = position;
                    reSetDataList();
                    reSetMapMarker();
                }
            });
            rvAddress.setAdapter(dataListAdapter);
        } else {
            dataListAdapter.notifyDataSetChanged();
        }
        //1.2.3地图移动
        if (!isDrag) {
            // Reads from the page just received; with currentPickupIndex reset to 0 this centres
            // on its first point.
            PickupBean.DataListBean dataListBean = dataList.get(currentPickupIndex);
            moveCenter2PositionWithoutPoint(baiduMap, new LatLng(Double.parseDouble(dataListBean.getLat()), Double.parseDouble(dataListBean.getLon())));
        }
        isDrag = false;//拖动后的列表已加载，之后选中的取货点重新居中
    }

    /**
     * Rebuilds every marker after a selection change. baiduMap.clear() removes all overlays first,
     * so the old highlight vanishes, then one marker per entry is added with the selected one
     * drawn as pickup_1. Each marker carries its index in extraInfo so a marker click can find its
     * row.
     */
    private void reSetMapMarker() {
        baiduMap.clear();
        for (int i = 0; i < dataList.size(); i++) {
            PickupBean.DataListBean dataListBean = dataList.get(i);
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);//自提点要展示的位置
            LatLng point = new LatLng(Double.parseDouble(dataListBean.getLat()), Double.parseDouble(dataListBean.getLon()));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Sample size 4 decodes the icon at a quarter of its width and height, one sixteenth
            // of the pixels.
            options.inSampleSize = 4;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), i == currentPickupIndex ? R.drawable.pickup_1 : R.drawable.pickup_0, options);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(bmp);
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap)
                    .extraInfo(bundle)
                    .animateType(MarkerOptions.MarkerAnimateType.jump)
                    .perspective(true)
                    .draggable(true)
                    .flat(true)
                    .visible(true)
                    .alpha(1);
            baiduMap.addOverlay(option);

        }
        //1.2.3地图移动
        if (!isDrag) {
            PickupBean.DataListBean dataListBean = dataList.get(currentPickupIndex);
            moveCenter2PositionWithoutPoint(baiduMap, new LatLng(Double.parseDouble(dataListBean.getLat()), Double.parseDouble(dataListBean.getLon())));
        }
    }

    private void reSetDataList() {
        rvAddress.scrollToPosition(currentPickupIndex);
    }

    /**
     * Places the my-location dot from a BDLocation fix, and only when isGood is true also animates
     * the map to that fix at zoom 12.5.
     */
    private void moveCenter2PositionWithPoint(BaiduMap baiduMap, BDLocation location, boolean isGood) {
        //先定位到自己手机的位置
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        if (isGood) {
            //定义地图状态
            MapStatus mMapStatus = new MapStatus.Builder().target(new LatLng(location.getLatitude(),
                    location.getLongitude())).zoom(12.5f).build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            //改变地图状态
            baiduMap.animateMapStatus(mMapStatusUpdate);
        }

    }

    /**
     * Animates the centre to point at zoom 12.5 and leaves the location layer untouched.
     */
    private void moveCenter2PositionWithoutPoint(BaiduMap baiduMap, LatLng point) {
        //地图中心移动到指定位置
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(12.5f).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * Adds markers for the given list without clearing existing overlays or moving the map. The
     * "position" values are indexes within the list passed in.
     */
    private void setMapMarker(ArrayList<PickupBean.DataListBean> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            PickupBean.DataListBean dataListBean = dataList.get(i);
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);//自提点要展示的位置
            LatLng point = new LatLng(Double.parseDouble(dataListBean.getLat()), Double.parseDouble(dataListBean.getLon()));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), i == currentPickupIndex ? R.drawable.pickup_1 : R.drawable.pickup_0, options);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(bmp);
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmap)
                    .extraInfo(bundle)
                    .animateType(MarkerOptions.MarkerAnimateType.jump)
                    .perspective(true)
                    .draggable(true)
                    .flat(true)
                    .visible(true)
                    .alpha(1);
            baiduMap.addOverlay(option);

        }
    }

    /**
     * Reads the extras and the saved uid, then sets up the list as a horizontal strip where one
     * item snaps to the centre.
     */
    private void getSelectAddressFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAddress.setLayoutManager(linearLayoutManager);
        //再次设置item居中对齐
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        // SnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener is
        // already set, so any existing one is cleared first.
        rvAddress.setOnFlingListener(null);
        linearSnapHelper.attachToRecyclerView(rvAddress);
        rvAddress.addOnScrollListener(new PagerSnapListener(linearSnapHelper, new PagerSnapListener.OnPagerSnapChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The snapped item becomes the selection, so swiping the list moves the
                // highlighted marker.
                currentPickupIndex = position;
                reSetDataList();
                reSetMapMarker();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        }));
        // Runs last so the list is fully set up before any response can arrive.
        initLocation();
    }

    /**
     * With permission already granted, the map is set up and page 1 is requested at once using the
     * coordinates from the extras. Otherwise permission is requested and the same work happens in
     * onRequestPermissionsResult.
     */
    private void initLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationByBaiDu();
            //定位成功后更新自提点
            currentIndex = 1;
            getSelectAddressData();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_LOCATION);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(this, "授予相关权限，方可定位地址", Toast.LENGTH_LONG).show();
            }
        }
    }

    private static final int REQUEST_PERMISSIONS_LOCATION = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_LOCATION) {
            //请求权限结果
            boolean isAllGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                isAllGranted = (isAllGranted && (grantResult == PackageManager.PERMISSION_GRANTED));
            }
            if (!isAllGranted) {
                Toast.makeText(this, "授予相关权限，方可定位地址", Toast.LENGTH_LONG).show();
            } else {
                locationByBaiDu();
                //定位成功后更新自提点
                currentIndex = 1;
                getSelectAddressData();
            }
        }
    }

    /**
     * Configures the map for display and installs the marker click handler. The handler reads the
     * index stored in the marker's extraInfo and selects that point. Returning true consumes the
     * click.
     */
    private void locationByBaiDu() {
        baiduMap = mvMap.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//设置普通地图
        baiduMap.setTrafficEnabled(true);//设置实时交通状况
        mvMap.showZoomControls(false);//隐藏放大缩小按钮
        baiduMap.setMyLocationEnabled(true);//显示定位图层
        //标记点覆盖物
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 点击添加覆盖物的响应
                Bundle bundle = marker.getExtraInfo();
                //获取传递过来的要展示的自提点
                currentPickupIndex = bundle.getInt("position");
                reSetDataList();
                reSetMapMarker();
                return true;
            }
        });
    }


    private void getSharedPreferencesData() {
        // Falls back to an empty string when no uid has been stored.
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cityId = bundle.getString("cityID", null);
            city = bundle.getString("city", null);
            // The longitude extra is stored under the key "lng", not "lon".
            lon = bundle.getString("lng", null);
            lat = bundle.getString("lat", null);
            isForceLocation = bundle.getBoolean("isForceLocation", false);
        }
    }

    @Override
    protected void reGetData() {

    }

    /**
     * Shows the back button, the title and the confirm text, which onViewClicked routes to
     * right().
     */
    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("选择取货点");
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setText("确定");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addView() {

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.fl_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // ButterKnife sends both the back frame and the confirm text here; they are told apart by
        // view id.
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                right();
                break;
        }
    }

    /**
     * Needs a loaded, non-empty list, and currentPickupIndex must be inside it. The chosen point's
     * city, id, name, phone and address are saved to preferences. A Bundle tagged with requestCode
     * 1014 carrying city, id and name is posted on the default EventBus before the page finishes.
     */
    private void right() {
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(this, "暂无取货点", Toast.LENGTH_LONG).show();
            return;
        }
        PickupBean.DataListBean dataListBean = dataList.get(currentPickupIndex);
        SPUtils.put(this, "city", city);
        SPUtils.put(this, "pickupID", dataListBean.getPickupId());
        SPUtils.put(this, "pickupName", dataListBean.getTitle());
        SPUtils.put(this, "pickupPhone", dataListBean.getPhone());
        SPUtils.put(this, "pickupAddress", dataListBean.getAddress());
        //设置传递的数据
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1014);
        bundle.putString("city", city);
        bundle.putString("pickupID", dataListBean.getPickupId());
        bundle.putString("pickupName", dataListBean.getTitle());
        EventBus.getDefault().post(bundle);
        finish();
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

    /**
     * Gets the map here as well so the touch and status listeners exist even before permission is
     * granted.
     */
    @Override
    protected void setListener() {
        baiduMap = mvMap.getMap();//定位权限尚未授予时也要有地图
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                //触摸屏幕后调用，一次MotionEvent Action Up结束
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isDrag = true;
                }
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // 改变时触发

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                // 改变时触发

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // 改变中触发
            }

            // After a drag the new map centre becomes the query point. The old rows are emptied
            // and shown empty, and all overlays are cleared before page 1 is requested again.
            // Because isDrag is still true, setDataList will not re-centre the map, so it stays
            // where the user left it.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // 结束时触发
                if (isDrag) {
                    LatLng target = mapStatus.target;
                    lon = String.valueOf(target.longitude);
                    lat = String.valueOf(target.latitude);
                    if (dataList != null && !dataList.isEmpty()) {
                        dataList.clear();
                    }
                    if (dataListAdapter != null) {
                        dataListAdapter.notifyDataSetChanged();
                    }
                    // Dropping both references makes the next setDataList adopt the new response
                    // list and build a fresh adapter on it.
                    dataListAdapter = null;
                    dataList = null;
                    baiduMap.clear();
                    currentIndex = 1;
                    getSelectAddressData();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
