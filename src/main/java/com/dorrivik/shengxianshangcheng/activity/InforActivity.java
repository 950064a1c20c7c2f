/*
 * Shows a paged list of notices and opens a tapped notice in WebActivity. onResume,
 * pull-to-refresh and load-more all call getInforData, which posts the page number held in
 * currentIndex. The response sets maxIndex from totalPage and merges its items into dataList: page
 * 1 replaces the list and later pages append. A single adapter built over dataList is created once
 * and then only notified.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.InforBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class InforActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_infor)
    MyListView lvInfor;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;

    @BindView(R.id.tv_noData)
    TextView tvNoData;

    /**
     * 1-based page number sent as nowPage. It is reset to 1 on resume and refresh and incremented
     * by load-more.
     */
    private int currentIndex;
    /**
     * Total page count from the last response. It stays 0 until a response carries totalPage, so
     * before then load-more stops at once.
     */
    private int maxIndex;
    private final int LIST_PAGE_COUNT=10;
    private ArrayList<InforBean.DataListBean> dataList;
    private InforBean.DataListAdapter dataListAdapter;

    private String userID;

    @Override
    protected void onResume() {
        super.onResume();
        currentIndex=1;
        getInforData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void getData() {
        initTopBar();
        initInfor();
    }

    private void initInfor() {
        initInforFromLocal();
        initInforFromServer();
    }

    private void initInforFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(true);
    }

    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {

    }

    private void initInforFromServer() {

    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("公告列表");
        tvTitle.setVisibility(View.VISIBLE);

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener(){
            @Override
            public void onRefresh() {
                tvNoData.setVisibility(View.GONE);
                currentIndex=1;
                getInforData();//获取公告数据网络请求
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The increment happens before the check. Example: with maxIndex 3 and page 3
                // shown, the next load-more makes currentIndex 4, fails the check and stops.
                // currentIndex stays past the end until a refresh or resume resets it.
                if (++currentIndex<=maxIndex){
                    getInforData();//获取公告数据网络请求
                }else{
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(InforActivity.this, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onRelease(float direction) {

            }
        });

        lvInfor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataList directly because the adapter is built over that
                // same list.
                InforBean.DataListBean dataListBean = dataList.get(position);

                Intent intent = new Intent(InforActivity.this, WebActivity.class);
                intent.putExtra("topTitle", "公告");
                intent.putExtra("title", dataListBean.getTitle());
                intent.putExtra("time", dataListBean.getCreateDate());
                intent.putExtra("imageUrl", dataListBean.getImage());
                intent.putExtra("url", dataListBean.getUrl());
                startActivity(intent);
            }
        });

    }

    /**
     * Posts noticeList for currentIndex. Every callback stops both the refresh and load-more
     * indicators; stopRefresh gets false on error or failure.
     */
    private void getInforData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "noticeList");
        map.put("nowPage", String.valueOf(currentIndex));

        OkHttpHelper.getInstance().post_json(InforActivity.this, "https://api.example/fresh/api/service", map, new SpotsCallBack<InforBean>(this) {
            @Override
            public void onSuccess(Response response, InforBean inforBean) {
                xRVRefresh.stopRefresh(true);
                xRVRefresh.stopLoadMore(true);

                if (inforBean != null) {
                    setInforData(inforBean);

                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                xRVRefresh.stopRefresh(false);
                xRVRefresh.stopLoadMore(true);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                xRVRefresh.stopRefresh(false);
                xRVRefresh.stopLoadMore(true);
            }
        });
    }

    private void setInforData(InforBean inforBean) {
        // An empty totalPage keeps the previous maxIndex, and a non-numeric value makes
        // Integer.parseInt throw.
        String totalPage = inforBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)){
            maxIndex=Integer.parseInt(totalPage);
        }
        setDataListData(inforBean);
    }

    private void setDataListData(InforBean inforBean) {
        ArrayList<InforBean.DataListBean> dataNewList = inforBean.getDataList();

        // On the first non-empty page, dataList becomes the response's own list. After that, page
        // 1 clears before appending, so a refresh replaces items instead of duplicating them.
        if (dataNewList!=null&&!dataNewList.isEmpty()){
            if (dataList==null) {
                dataList=dataNewList;
            }else{
                if (currentIndex==1) {
                    dataList.clear();
                }
                dataList.addAll(dataNewList);
            }

            if (dataListAdapter==null){
                // DataListAdapter is an inner class of InforBean, so an InforBean instance is
                // created only to construct it.
                InforBean inforBeanTemp = new InforBean();
                dataListAdapter = inforBeanTemp.new DataListAdapter(this, R.layout.item_infor, dataList);
                lvInfor.setAdapter(dataListAdapter);
            }else{
                dataListAdapter.notifyDataSetChanged();
            }
        }else{
            // An empty page shows the no-data label, and on page 1 the old items are cleared as
            // well. dataListAdapter is non-null whenever dataList is, because both are set in the
            // branch above.
            Toast.makeText(this, "暂无消息记录", Toast.LENGTH_LONG).show();
            tvNoData.setVisibility(View.VISIBLE);
            if (currentIndex==1&&dataList!=null){
                dataList.clear();
                dataListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void addView() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void registerReceiver() {

    }

    /**
     * The top-bar back arrow behaves like the system back button.
     */
    @OnClick(R.id.fl_left)
    public void onViewClicked() {
        onBackPressed();
    }
}
