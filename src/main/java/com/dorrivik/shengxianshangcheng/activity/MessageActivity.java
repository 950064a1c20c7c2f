/*
 * Shows the user's messages as a paged list and lets the user open one message or clear them all.
 * getMessageData posts getMsgList with the uid and page number, setMessageData records the page
 * count, and setDataListData merges the page into dataList behind the adapter. onResume and
 * pull-to-refresh restart at page 1, and load-more advances until currentIndex passes maxIndex.
 * Tapping a row routes by its type string to another screen. The right top-bar button posts
 * clearMsg and empties the local list once the server replies.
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
import com.dorrivik.shengxianshangcheng.bean.MessageBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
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
 * 消息
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @BindView(R.id.lv_message)
    MyListView lvMessage;
    /**
     * Backing list for dataListAdapter. After the first non-empty page it is the list the adapter
     * was built with, and row clicks index into it directly.
     */
    private ArrayList<MessageBean.DataListBean> dataList;
    /**
     * Created once, on the first non-empty page, and only notified after that. It is non-null
     * whenever dataList is non-null.
     */
    private MessageBean.DataListAdapter dataListAdapter;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.fl_right)
    FrameLayout flRight;

    // 当前索引页，索引页最大值
    private int currentIndex, maxIndex;
    // 每页请求数量
    private final int LIST_PAGE_COUNT = 10;

    /**
     * Stored uid sent with both the list and clear requests; it defaults to an empty string.
     * Unlike MerchantActivity, this screen does not re-read it in onResume.
     */
    private String userID;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting at page 1 on each resume makes setDataListData replace the rows rather than
        // append them.
        currentIndex = 1;
        getMessageData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void addView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void getData() {
        initTopBar();
        initMessage();
    }

    /**
     * 初始化消息
     */
    private void initMessage() {
        getMessageFromLocal();
        getMessageFromServer();
    }

    /**
     * 本地加载消息
     */
    private void getMessageFromLocal() {
        // getBundleData has no statements, so only the stored uid is loaded here.
        getBundleData();
        getSharedPreferencesData();
        xRVRefresh.setPullRefreshEnable(true);  //启用下拉刷新
        xRVRefresh.setPullLoadEnable(true); //启用每页加载更多
    }

    /**
     * 获得保存数据
     */
    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
    }

    /**
     * 初始化顶部bar
     */
    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("消息");
        tvTitle.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.clear_white);
        // The right frame is the clear-all button handled in onViewClicked.
        flRight.setVisibility(View.VISIBLE);
    }

    /**
     * 从服务器加载消息
     */
    private void getMessageFromServer() {

    }

    private void getBundleData() {
    }

    @Override
    protected void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // currentIndex is advanced before the check. With maxIndex 2 and currentIndex 2 it
                // becomes 3 and only the toast shows. Before any successful load maxIndex is 0, so
                // load-more just toasts until a page arrives.
                currentIndex++;
                if (currentIndex <= maxIndex) {
                    getMessageData();
                } else {
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(MessageActivity.this, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            @Override
            public void onRefresh() {
                // Hides the empty label before reloading; setDataListData shows it again if page 1
                // is empty.
                tvNoData.setVisibility(View.GONE);
                currentIndex = 1;
                getMessageData();
            }
        });
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes dataList, the same list the adapter shows. Type "1" opens
                // WebActivity with the message title and url, "2" opens MyQuanActivity and "3"
                // opens SignActivity. "4", any other value or an empty type does nothing.
                MessageBean.DataListBean dataListBean = dataList.get(i);
                String type = dataListBean.getType();
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "1":
                            Intent webIntent = new Intent(MessageActivity.this, WebActivity.class);
                            webIntent.putExtra("topTitle", dataListBean.getTitle());
                            webIntent.putExtra("url", dataListBean.getUrl());
                            startActivity(webIntent);
                            break;
                        case "2":
                            Intent myQuanIntent = new Intent(MessageActivity.this, MyQuanActivity.class);
                            startActivity(myQuanIntent);
                            break;
                        case "3":
                            Intent signIntent = new Intent(MessageActivity.this, SignActivity.class);
                            startActivity(signIntent);
                            break;
                        case "4":
                            break;
                    }
                }
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void getMessageData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getMsgList");
        // The uid is an empty string when none is stored, and it is sent as is.
        map.put("uid", userID);
        map.put("nowPage", String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<MessageBean>(this) {
            @Override
            public void onSuccess(Response response, MessageBean messageBean) {
                // The same request serves both refresh and load-more, so both indicators are
                // stopped on success and on each error path.
                xRVRefresh.stopRefresh(true);
                xRVRefresh.stopLoadMore(true);
                if (messageBean != null) {
                    setMessageData(messageBean);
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

    /**
     * 设置消息数据
     *
     * @param messageBean 消息服务器数据
     */
    private void setMessageData(MessageBean messageBean) {
        String totalPage = messageBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            // totalPage becomes maxIndex, and an empty value keeps the previous maximum. For
            // example, "2" allows one load-more fetch of page 2.
            maxIndex = Integer.parseInt(totalPage);
        }
        setDataListData(messageBean);
    }

    /**
     * 设置列表数据
     *
     * @param messageBean 消息服务器数据
     */
    private void setDataListData(MessageBean messageBean) {
        ArrayList<MessageBean.DataListBean> dataList = messageBean.getDataList();
        if (dataList != null && !dataList.isEmpty()) {
            if (this.dataList == null) {
                // On the first non-empty page, the server's list object is adopted directly.
                this.dataList = dataList;
            } else {
                // Page 1 clears before addAll so a refresh replaces the rows. Later pages append,
                // so 10 plus 10 rows show 20.
                if (currentIndex == 1) {
                    this.dataList.clear();
                }
                this.dataList.addAll(dataList);
            }
            if (dataListAdapter == null) {
                // Built without a callback; row clicks are handled by the item click listener set
                // in setListener.
                dataListAdapter = new MessageBean().new DataListAdapter(this, R.layout.item_message, this.dataList);
                lvMessage.setAdapter(dataListAdapter);
            } else {
                dataListAdapter.notifyDataSetChanged();
            }
        } else {
            // 暂无消息记录
            Toast.makeText(this, "暂无消息记录", Toast.LENGTH_LONG).show();
            // An empty page shows the toast and the label, but only page 1 also empties the shown
            // list. dataListAdapter is non-null here because this.dataList is non-null.
            tvNoData.setVisibility(View.VISIBLE);
            if (currentIndex == 1 && this.dataList != null) {
                this.dataList.clear();
                dataListAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.fl_left, R.id.fl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.fl_right:
                right2();
                break;
        }
    }

    /**
     * 清空消息
     */
    private void right2() {
        Map<String, Object> map = new HashMap<>();
        // The local list is emptied only in setClearMessageData, after the server returns a
        // non-null reply.
        map.put("cmd", "clearMsg");
        map.put("uid", userID);
        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", map, new SpotsCallBack<BaseBean>(this) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setClearMessageData(baseBean);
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

    /**
     * 设置清空消息数据
     *
     * @param baseBean 清空消息服务器数据
     */
    private void setClearMessageData(BaseBean baseBean) {
        Toast.makeText(this, "消息已清空", Toast.LENGTH_LONG).show();
        // Both checks are needed because clear can be tapped before any page has loaded, when the
        // list and adapter are still null.
        if (dataList != null) {
            dataList.clear();
        }
        if (dataListAdapter != null) {
            dataListAdapter.notifyDataSetChanged();
        }
    }
}
