/*
 * Shows the invite screen: a poster image, an invite count and a paged list of invited friends,
 * plus a button that opens a share board for a personal invite link. Each onResume and each
 * pull-to-refresh sets currentIndex to 1 and calls getInviteData, which posts the uid from shared
 * preferences and the page number. setInviteData then stores the total page count in maxIndex, and
 * setDataListData replaces or extends the rows. Load-more asks for the next page only while
 * currentIndex stays within maxIndex. Sharing needs a login and both storage permissions, and a
 * granted permission result calls invite again.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.InviteBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.UserStateUtils;
import com.dorrivik.shengxianshangcheng.view.MyListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class InviteActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.bt_invite)
    Button btInvite;
    @BindView(R.id.lv_invite)
    MyListView lvInvite;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.xRV_refresh)
    XRefreshView xRVRefresh;
    /**
     * 邀请*/
    private InviteBean.DataListAdapter dataListAdapter;
    /**
     * Rows bound to the adapter. The first non-empty page's list object is adopted as it is, and
     * later pages are copied into that same object, so clear/addAll followed by
     * notifyDataSetChanged is enough to update the view.
     */
    private ArrayList<InviteBean.DataListBean> dataList;
    private String userID;
    private final int LIST_PAGE_COUNT=10;
    /**
     * currentIndex is the 1-based page being requested. maxIndex comes from the server's totalPage
     * and stays 0 until a response carries one. Example: with totalPage "3", after pages 1 to 3
     * the next load-more makes currentIndex 4, which is above 3, so no request is sent.
     */
    private int currentIndex,maxIndex;
    /**
     * 友盟*/
    private UMShareAPI umShareAPI;
    private UMShareListener umShareListener;
    /**
     * Matched in onRequestPermissionsResult to tell this screen's permission request apart from
     * others.
     */
    private static final int REQUEST_PERMISSIONS_INVITE = 0;
    @Override
    protected void onResume() {
        super.onResume();
        /**接口请求*/
        currentIndex=1;
        getInviteData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite);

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
    protected void getData() {
        /**
         * TopBar*/
        initTopBar();
        /**
         * 邀请*/
        initInvite();

    }
    private void initInvite() {
        /**
         *本地数据*/
        getInviteFromLocal();
        /**
         * 接口数据*/
        getInviteFromServer();
    }
    private void getInviteFromLocal() {
        /**获取Bundle data*/
        getBundleData();
        /**获取共享首选项供应商--User*/
        getSharedPreferencesData();
        // Enables both gestures whose callbacks are registered in setListener.
        xRVRefresh.setPullRefreshEnable(true);
        xRVRefresh.setPullLoadEnable(true);
        /**
         * 友盟*/
        initUM();
    }
    private void initUM() {
        //初始化友盟分享服务
        umShareAPI=UMShareAPI.get(this);

        // All four callbacks are empty, so the outcome of a share (result, error or cancel)
        // changes nothing on this screen.
        umShareListener=new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
    }
    private void getSharedPreferencesData() {
        /**
         * 获取用户ID*/
        userID=(String)SPUtils.get(this,"uid","");
    }
    private void getBundleData() {

    }
    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("分享APP");
        tvTitle.setVisibility(View.VISIBLE);
        tvRight.setText("分享规则");
        tvRight.setVisibility(View.VISIBLE);
    }

    private void getInviteFromServer() {

    }
    @Override
    protected void setListener() {
        xRVRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // Hides the empty-state label before reloading; setDataListData shows it again if
                // page 1 comes back empty.
                tvNoData.setVisibility(View.GONE);

                currentIndex=1;
                getInviteData();

            }

            @Override
            public void onRefresh(boolean b) {

            }

            @Override
            public void onLoadMore(boolean b) {
                // The index is incremented before the check, so it stays past maxIndex once the
                // pages run out. Only a refresh or onResume sets it back to 1.
                currentIndex++;
                if (currentIndex<=maxIndex) {
                    getInviteData();
                }else {
                    xRVRefresh.stopLoadMore(true);

                    Toast.makeText(InviteActivity.this,"已加载最后一条数据",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRelease(float v) {

            }

            @Override
            public void onHeaderMove(double v, int i) {

            }
        });
    }
    private void getInviteData() {
        // The request body carries the command name, the user id and the page number, with the
        // page number sent as a string.
        Map<String,Object> map=new HashMap<>();
        map.put("cmd","friends");
        map.put("uid",userID);
        map.put("nowPage",String.valueOf(currentIndex));
        OkHttpHelper.getInstance().post_json(this,"https://app.example/fresh/api/service",map,new SpotsCallBack<InviteBean>(this){
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Every outcome stops both the refresh header and the load-more footer, so the
                // indicator ends whichever gesture started the request.
                xRVRefresh.stopRefresh(false);
                xRVRefresh.stopLoadMore(true);
            }

            @Override
            public void onSuccess(Response response, InviteBean inviteBean) {
                xRVRefresh.stopRefresh(true);
                xRVRefresh.stopLoadMore(true);

                // A null bean leaves the current image, count and rows unchanged.
                if (inviteBean!=null) {
                    setInviteData(inviteBean);
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                xRVRefresh.stopRefresh(false);
                xRVRefresh.stopLoadMore(true);
            }
        });
    }
    private void setInviteData(InviteBean inviteBean) {
        /**
         * 总页数*/
        String totalPage=inviteBean.getTotalPage();
        if (!TextUtils.isEmpty(totalPage)) {
            // An empty totalPage keeps the previous maxIndex. A non-empty value must be numeric,
            // or Integer.parseInt throws.
            maxIndex=Integer.parseInt(totalPage);
        }
        /**
         * 加载图片*/
        String code=inviteBean.getCode();
        if (!TextUtils.isEmpty(code)) {
            // A relative path is made absolute by prefixing the server's base address, e.g.
            // "/img/a.png" becomes base + "/img/a.png". Values that already begin with "http" are
            // used unchanged.
            if (!code.startsWith("http")) {//不以"http"开头时拼接服务器地址
                code="http://app.example"+code;
            }
            GlideUtils.getInstance().glideLoad(this,code,ivInvite,new RequestOptions());
        }
        /**
         * 邀请人数*/
        String totalCount=inviteBean.getTotalCount();
        // An empty count keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(totalCount)) {
            tvCount.setText(totalCount);
        }
        /**
         * 邀请列表*/
        setDataListData(inviteBean);
    }
    private void setDataListData(InviteBean inviteBean) {
        ArrayList<InviteBean.DataListBean> dataList= inviteBean.getDataList();
        // For an empty or missing page, existing rows are cleared only when it is page 1. An empty
        // later page keeps the rows already loaded.
        if (null==dataList||dataList.isEmpty()) {
            Toast.makeText(this,"暂无邀请记录",Toast.LENGTH_LONG).show();
            /**
             * 暂无邀请记录*/
            tvNoData.setVisibility(View.VISIBLE);
            if (currentIndex==1&&null!=this.dataList) {
                this.dataList.clear();
                dataListAdapter.notifyDataSetChanged();
            }
        }else {
            if (null==this.dataList) {
                // The first non-empty list is kept by reference, not copied.
                this.dataList=dataList;
            }else {
                // Page 1 replaces the content and later pages append to it. For example, two full
                // pages of 10 give 20 rows.
                if (currentIndex==1) {
                    this.dataList.clear();
                }
                this.dataList.addAll(dataList);
            }
            if (null==dataListAdapter) {
                // DataListAdapter is an inner class of InviteBean, so it needs an enclosing
                // instance. The adapter is created once over this.dataList, and because that list
                // object is never replaced, later pages only need notifyDataSetChanged.
                dataListAdapter=new InviteBean().new DataListAdapter(this,R.layout.item_invite,this.dataList);
                lvInvite.setAdapter(dataListAdapter);
            }else {
                dataListAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected void reGetData() {

    }
    @Override
    public void onClick(View view) {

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

    @OnClick({R.id.bt_invite, R.id.fl_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // Routes the three views bound in the annotation: back, the rules link and the invite
        // button.
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();

                break;
            case R.id.tv_right:
                right();

                break;
            case R.id.bt_invite:
                invite();

                break;
        }
    }

    private void invite() {
        boolean isLogin=UserStateUtils.isLogin(this);
        // A logged-in user needs both READ and WRITE external storage to be granted before the
        // share board opens. If either is missing, the permissions are requested instead.
        if (isLogin) {//已登录状态
            /**
             * 申请权限*/
            if (ContextCompat.checkSelfPermission(InviteActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED&&
                    ContextCompat.checkSelfPermission(InviteActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
                /**
                 * 友盟*/
                UMWeb web = new UMWeb("http://app.example/#/?inviterId="+userID);

                // The shared link carries userID as the inviterId query value, so each user shares
                // a personal link. It gets the app name as title, a fixed description and the app
                // icon as thumbnail.
                web.setTitle(getString(R.string.app_name));//标题

                web.setDescription("邀请好友");//描述

                web.setThumb(new UMImage(this,R.mipmap.icon));

                // The board offers three platforms, and results are delivered to the empty
                // listener from initUM.
                ShareAction shareAction=new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                        .setCallback(umShareListener);

                ShareBoardConfig config = new ShareBoardConfig();
                // Share items are drawn with no background shape.
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

                shareAction.open(config);
            }else {
                // The request is asynchronous; its result arrives in onRequestPermissionsResult
                // with REQUEST_PERMISSIONS_INVITE.
                ActivityCompat.requestPermissions(InviteActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_INVITE);
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    Toast.makeText(InviteActivity.this, "授予相关权限，方可邀请好友",Toast.LENGTH_LONG).show();
                }
            }
        }else {//未登录状态
            Toast.makeText(this,"请先登录账户",Toast.LENGTH_LONG).show();
            // A user who is not logged in is sent to LoginActivity with isForceLogin set to true,
            // and the share is not started.
            Intent intent=new Intent(this, LoginActivity.class);
            intent.putExtra("isForceLogin",true);
            startActivity(intent);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which it needs to complete shares that go
        // through other apps.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS_INVITE:
                // Starts as false when grantResults is empty, as happens when a request is
                // interrupted, so an empty result counts as a denial. Each entry is then ANDed in.
                boolean isAllGranted=grantResults.length>0;
                for (int grantResult:grantResults) {
                    isAllGranted=isAllGranted&&grantResult==PackageManager.PERMISSION_GRANTED;
                }
                if (isAllGranted) {
                    // Calls invite again, which re-checks login and both permissions before
                    // opening the share board.
                    invite();
                }else {
                    Toast.makeText(this,"授予相关权限，方可邀请好友",Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    private void right() {
        // Opens the rules page in WebActivity, passing the title and page address as extras.
        Intent intent=new Intent(this, WebActivity.class);
        intent.putExtra("topTitle","分享规则");
        intent.putExtra("url","http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=5");
        startActivity(intent);

    }
}
