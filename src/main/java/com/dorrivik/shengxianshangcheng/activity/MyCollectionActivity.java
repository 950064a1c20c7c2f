/*
 * Shows the signed-in user's collected goods as a paged list with pull-to-refresh and load-more,
 * and lets the user select entries and remove them. Each fetch posts a collectProductList command
 * with the uid and the current page. setMyCollectionData records the page total in maxIndex, then
 * setDataListData replaces the list on page 1 or appends to it on later pages. Edit mode is keyed
 * on whether the delete bar llDelete is visible: right() toggles it, and item clicks then toggle
 * selection instead of opening the goods page. The select-all icon and the delete button are kept
 * in step with the items' selected flags. Deletion asks for confirmation, posts the selected
 * collect ids and, on a non-null reply, drops the selected items locally.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.MyCollectionBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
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

/**
 * 我的收藏页面
 */
public class MyCollectionActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_goods)
    MyListView lvGoods;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.tv_all)
    TextView tvAll;

    private final int LIST_PAGE_COUNT = 10;
    private String userID;
    /**
     * One-based page number sent as nowPage; it is reset to 1 on resume and on pull-to-refresh,
     * and incremented on load-more.
     */
    private int currentIndex;
    /**
     * Page count from the last reply that carried a non-empty totalPage; while it is still 0, the
     * first load-more already fails the bound check and sends no request.
     */
    private int maxIndex;
    /**
     * Backing list handed to the adapter; after the first non-empty reply it is never reassigned,
     * only cleared, appended to or pruned in place.
     */
    private ArrayList<MyCollectionBean.DataListBean> dataList;
    private MyCollectionBean.DataListAdapter dataListAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes to the foreground, for example after
        // returning from a goods page.
        currentIndex = 1;
        getMyCollectionData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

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

        initMyCollection();
    }

    /**
     * 初始化我的收藏
     */
    private void initMyCollection() {
        getMyCollectionFromLocal();

        getMyCollectionFromServer();
    }

    /**
     * 从本地获取我的收藏
     */
    private void getMyCollectionFromLocal() {
        getBundleData();

        getSharedPreferencesData();

        // Both pull-down refresh and pull-up load-more are switched on; their callbacks are
        // registered in setListener.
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
        // The stored uid is sent with every list and delete request.
        userID = (String) SPUtils.get(this, "uid", "");
    }

    /**
     * 从服务器获取我的收藏
     */
    private void getMyCollectionFromServer() {

    }

    /**
     * 初始化顶部栏
     */
    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("我的收藏");
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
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
                // Hides the empty-state text before reloading page 1; setDataListData shows it
                // again if that page comes back empty.
                tvNoData.setVisibility(View.GONE);
                currentIndex = 1;
                getMyCollectionData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with maxIndex 3 and currentIndex 3, the increment gives 4, which fails
                // the check, so the footer is closed and the last-page toast shows instead of a
                // request.
                currentIndex++;
                if (currentIndex <= maxIndex) {
                    getMyCollectionData();
                } else {
                    xRVRefresh.stopLoadMore(true);
                    Toast.makeText(MyCollectionActivity.this, "已加载最后一条数据", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }
        });

        lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as the index into dataList.
                MyCollectionBean.DataListBean dataListBean = dataList.get(position);
                // A visible delete bar means edit mode, where a click toggles the item's selection
                // rather than opening it.
                if (llDelete.getVisibility() == View.VISIBLE) {
                    dataListBean.setSelected(!dataListBean.isSelected());

                    dataListAdapter.notifyDataSetChanged();

                    // After selecting, delete is enabled and select-all is checked only if every
                    // item is now selected. After deselecting, delete stays enabled only while
                    // some other item is still selected, and select-all is cleared. Example: with
                    // three items all selected, deselecting one leaves two selected, so delete
                    // stays enabled and the select-all icon turns off.
                    if (dataListBean.isSelected()) {
                        btDelete.setEnabled(true);
                        boolean allSelected = true;
                        for (MyCollectionBean.DataListBean bean : dataList) {
                            if (!bean.isSelected()) {
                                allSelected = false;
                                break;
                            }
                        }

                        ivAll.setSelected(allSelected);
                    } else {
                        boolean anySelected = false;

                        for (MyCollectionBean.DataListBean bean : dataList) {
                            if (bean.isSelected()) {
                                anySelected = true;
                                break;
                            }
                        }

                        btDelete.setEnabled(anySelected);

                        ivAll.setSelected(false);
                    }
                } else {
                    // Outside edit mode the click opens the goods page, passing the item's product
                    // id under goodsID.
                    Intent intent=new Intent(MyCollectionActivity.this,GoodsActivity.class);
                    intent.putExtra("goodsID",dataListBean.getProductId());
                    startActivity(intent);
                }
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
    private void getMyCollectionData() {
        // Request body: the collectProductList command, the user id and the one-based page as a
        // string.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "collectProductList");
        params.put("uid", userID);
        params.put("nowPage", String.valueOf(currentIndex));

        OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", params, new SpotsCallBack<MyCollectionBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);

                // Every outcome stops both the refresh header and the load-more footer so neither
                // indicator keeps running; only success passes true to stopRefresh.
                xRVRefresh.stopRefresh(false);
                xRVRefresh.stopLoadMore(true);
            }

            @Override
            public void onSuccess(Response response, MyCollectionBean myCollectionBean) {
                xRVRefresh.stopRefresh(true);
                xRVRefresh.stopLoadMore(true);
                // A null bean leaves the current list untouched.
                if (myCollectionBean != null) {
                    setMyCollectionData(myCollectionBean);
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
     * 设置收藏数据
     */
    private void setMyCollectionData(MyCollectionBean myCollectionBean) {
        // totalPage arrives as text. An empty value keeps the previous maxIndex, and otherwise it
        // is parsed as an int. Example: "5" sets maxIndex to 5, so load-more can request up to
        // page 5.
        String totalPage = myCollectionBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            maxIndex = Integer.parseInt(totalPage);
        }

        setDataListData(myCollectionBean);
    }

    /**
     * 设置商品数据
     */
    private void setDataListData(MyCollectionBean myCollectionBean) {
        ArrayList<MyCollectionBean.DataListBean> dataList = myCollectionBean.getDataList();
        // An empty page shows the toast and the empty-state text. Only a page-1 result also clears
        // the current list, so an empty later page leaves the earlier items in place.
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(this, "暂无收藏记录", Toast.LENGTH_LONG).show();
            tvNoData.setVisibility(View.VISIBLE);
            if (currentIndex == 1 && this.dataList != null) {
                this.dataList.clear();
                dataListAdapter.notifyDataSetChanged();
            }
        } else {
            // The first non-empty reply's list becomes the backing list itself; later replies go
            // through clear (on page 1 only) and addAll, which keeps that one instance.
            if (this.dataList == null) {
                this.dataList = dataList;
            } else {
                if (currentIndex == 1) {
                    this.dataList.clear();
                }
                this.dataList.addAll(dataList);
            }

            // The adapter is created once, on the first non-empty reply. It is built through
            // MyCollectionBean's inner DataListAdapter class, which needs an enclosing instance,
            // and its last argument is whether edit mode is on at that moment.
            if (dataListAdapter == null) {
                MyCollectionBean myCollection = new MyCollectionBean();
                dataListAdapter = myCollection.new DataListAdapter(this, R.layout.item_my_collection_goods, this.dataList, llDelete.getVisibility() == View.VISIBLE);
                lvGoods.setAdapter(dataListAdapter);
            } else {
                dataListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * ButterKnife routes clicks on the back area, the edit/done text, the select-all icon and
     * label, and the delete button here; the icon and the label share one action.
     */
    @OnClick({R.id.fl_left, R.id.tv_right, R.id.iv_all, R.id.tv_all, R.id.bt_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                right();
                break;
            case R.id.iv_all:
            case R.id.tv_all:
                all();
                break;
            case R.id.bt_delete:
                gotoDelete();
                break;
        }
    }

    /**
     * 去删除
     */
    private void gotoDelete() {
        // Asks for confirmation first: delete runs only from onConfirm, and cancelling does
        // nothing.
        ShowUtils.showText(this, "温馨提示", "是否删除所选收藏？", true, true, true, new ConfirmTextView.Callback() {
            @Override
            public void onConfirm() {
                delete();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 删除
     */
    private void delete() {
        // ids holds the collect id of each selected item in list order and is sent under collectId
        // along with the uid.
        ArrayList<String> ids = new ArrayList<>();
        if (dataList != null && !dataList.isEmpty()) {
            for (MyCollectionBean.DataListBean bean : dataList) {
                if (bean.isSelected()) {
                    ids.add(bean.getCollectId());
                }
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "delCollectProduct");
        params.put("uid", userID);
        params.put("collectId", ids);

        OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // On a non-null reply the selected items are removed locally rather than reloading
                // the page.
                if (baseBean != null) {
                    setUnCollectData(baseBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 设置取消收藏数据
     */
    private void setUnCollectData(BaseBean baseBean) {
        if (dataList != null && !dataList.isEmpty()) {
            // Removes through the iterator, because removing from an ArrayList inside a for-each
            // loop throws ConcurrentModificationException.
            Iterator<MyCollectionBean.DataListBean> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                MyCollectionBean.DataListBean bean = iterator.next();
                if (bean.isSelected()) {
                    iterator.remove();
                }
            }

            dataListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 全选
     */
    private void all() {
        // Flips the select-all icon first, then copies its new state onto every item and onto the
        // delete button, so one tap selects all and the next clears all.
        ivAll.setSelected(!ivAll.isSelected());

        if (dataList != null && !dataList.isEmpty()) {
            for (MyCollectionBean.DataListBean bean : dataList) {
                bean.setSelected(ivAll.isSelected());
            }

            dataListAdapter.notifyDataSetChanged();

            btDelete.setEnabled(ivAll.isSelected());
        }
    }

    /**
     * 点击右侧
     */
    private void right() {
        // Does nothing until a first non-empty page has created both the list and the adapter.
        if (dataList == null || dataListAdapter == null) return;

        if (llDelete.getVisibility() == View.VISIBLE) {//删除栏隐藏
            // Leaving edit mode hides the bar and tells the adapter to stop showing selection;
            // entering it clears every item's selection first, so choices from an earlier edit
            // session are not still marked.
            llDelete.setVisibility(View.GONE);
            tvRight.setText("编辑");
            dataListAdapter.setShow(false);
            dataListAdapter.notifyDataSetChanged();
        } else {//删除栏显示
            llDelete.setVisibility(View.VISIBLE);
            tvRight.setText("完成");
            if (!dataList.isEmpty()) {
                for (MyCollectionBean.DataListBean bean : dataList) {
                    bean.setSelected(false);
                }
            }
            dataListAdapter.setShow(true);
        }
        dataListAdapter.notifyDataSetChanged();
    }
}
