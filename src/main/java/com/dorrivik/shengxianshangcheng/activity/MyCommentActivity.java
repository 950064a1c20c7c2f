/*
 * Shows the user's comments as a paged list with pull-to-refresh and load-more, using the same
 * paging flow as the collection screen. Each fetch posts a commentList command with the uid and
 * nowPage, totalPage sets maxIndex, page 1 replaces the list and later pages append to it. Tapping
 * a row opens the order detail for that comment's order. The adapter's onMore callback opens the
 * comment detail with both the comment id and the order id.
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
import com.dorrivik.shengxianshangcheng.bean.MyCommentBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的评价页面
 */
public class MyCommentActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_comment)
    MyListView lvComment;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    private final int LIST_PAGE_COUNT = 10;
    private String userID;
    /**
     * One-based page sent as nowPage; it is reset to 1 on resume and on refresh, and incremented
     * on load-more.
     */
    private int currentIndex;
    /**
     * Last known page total; it stays 0 until a reply gives a non-empty totalPage.
     */
    private int maxIndex;
    private ArrayList<MyCommentBean.DataListBean> dataList;
    private MyCommentBean.DataListAdapter dataListAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the screen comes back to the foreground, for example after
        // returning from a detail page.
        currentIndex = 1;
        getMyCommentData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);

        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void startService() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void addView() {

    }

    @Override
    protected void getData() {
        initTopBar();

        initMyComment();
    }

    /**
     * 初始化我的评价
     */
    private void initMyComment() {
        getMyCommentFromLocal();

        getMyCommentFromServer();
    }

    /**
     * 从本地获取我的评价
     */
    private void getMyCommentFromLocal() {
        getBundleData();

        getSharedPreferencesData();

        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(true);
    }

    /**
     * 获取bundle数据
     */
    private void getBundleData() {

    }

    /**
     * 获取sp数据
     */
    private void getSharedPreferencesData() {
        // The stored uid tells the server whose comments to return.
        userID = (String) SPUtils.get(this, "uid", "");
    }

    /**
     * 从服务器获取我的评价
     */
    private void getMyCommentFromServer() {

    }

    /**
     * 初始化顶部栏
     */
    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("我的评价");
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
                //头部下拉的距离
            }

            @Override
            public void onRefresh() {
                // Hides the empty-state text before reloading page 1; an empty reply shows it
                // again.
                tvNoData.setVisibility(View.GONE);
                currentIndex = 1;
                getMyCommentData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: after a reply with totalPage "2" and page 2 loaded, the next load-more
                // raises currentIndex to 3, which exceeds maxIndex, so no request is sent and the
                // last-page toast appears.
                currentIndex++;
                if (currentIndex <= maxIndex) {
                    getMyCommentData();
                } else {
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(MyCommentActivity.this, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }
        });

        lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps open the order detail for the comment's order; the position is used
                // directly as the index into dataList.
                MyCommentBean.DataListBean dataListBean = dataList.get(position);

                Intent intent = new Intent(MyCommentActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderID", dataListBean.getOrderId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void reGetData() {

    }

    /**
     * 获取列表页数据
     */
    private void getMyCommentData() {
        // Request body: the commentList command, the user id and the page number as a string.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "commentList");
        params.put("uid", userID);
        params.put("nowPage", String.valueOf(currentIndex));

        OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", params, new SpotsCallBack<MyCommentBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);

                // Failure and error both end the refresh with false and close the load-more footer
                // so no indicator stays up; success ends both with true and then applies a
                // non-null bean.
                xRVRefresh.stopRefresh(false);
                xRVRefresh.stopLoadMore(true);
            }

            @Override
            public void onSuccess(Response response, MyCommentBean myCommentBean) {
                xRVRefresh.stopRefresh(true);
                xRVRefresh.stopLoadMore(true);
                if (myCommentBean != null) {
                    setMyCommentData(myCommentBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                xRVRefresh.stopRefresh(false);
                xRVRefresh.stopLoadMore(true);
            }
        });
    }

    /**
     * 设置评价数据
     */
    private void setMyCommentData(MyCommentBean myCommentBean) {
        String totalPage = myCommentBean.getTotalPage();
        // An empty totalPage keeps the previous maxIndex; otherwise it is parsed as an int page
        // count.
        if (!TextUtils.isEmpty(totalPage)) {
            maxIndex = Integer.parseInt(totalPage);
        }

        setDataListData(myCommentBean);
    }

    /**
     * 设置评价数据
     */
    private void setDataListData(MyCommentBean myCommentBean) {
        ArrayList<MyCommentBean.DataListBean> dataList = myCommentBean.getDataList();
        // An empty page shows the toast and the empty-state text, and clears the shown list only
        // when it was a page-1 load.
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(this, "暂无评价记录", Toast.LENGTH_LONG).show();
            tvNoData.setVisibility(View.VISIBLE);
            if (currentIndex == 1 && this.dataList != null) {
                this.dataList.clear();
                dataListAdapter.notifyDataSetChanged();
            }
        } else {
            // The first non-empty reply's list is kept as the backing list; afterwards it is only
            // cleared and appended to, so the adapter keeps working on the same instance.
            if (this.dataList == null) {
                this.dataList = dataList;
            } else {
                if (currentIndex == 1) {
                    this.dataList.clear();
                }
                this.dataList.addAll(dataList);
            }

            if (dataListAdapter == null) {
                MyCommentBean myComment = new MyCommentBean();
                // Built once, through MyCommentBean's inner adapter class. onMore indexes the
                // local dataList, which is the same object as this.dataList because this branch
                // only runs on the first non-empty load, where that assignment was just made.
                dataListAdapter = myComment.new DataListAdapter(this, R.layout.item_my_comment, this.dataList, new MyCommentBean.DataListCallback() {
                    @Override
                    public void onMore(int position) {
                        MyCommentBean.DataListBean dataListBean = dataList.get(position);
                        Intent intent = new Intent(MyCommentActivity.this, CommentDetailActivity.class);
                        intent.putExtra("commentID", dataListBean.getCommentId());
                        intent.putExtra("orderID", dataListBean.getOrderId());
                        startActivity(intent);
                    }
                });
                lvComment.setAdapter(dataListAdapter);
            } else {
                dataListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * ButterKnife binds this to the back area; it simply leaves the screen.
     */
    @OnClick(R.id.fl_left)
    public void onViewClicked() {
        onBackPressed();
    }
}
