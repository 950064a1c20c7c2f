/*
 * Shows the detail of one product review. It takes the review id and order id from the launch
 * intent and the user id from shared preferences. It then posts a "commentDetail" request with the
 * review id and fills the product name, order number, image, quantity, price, time, star rating,
 * review text and photo grid from the reply. getData reads the local values before sending the
 * request, so commentId is already set when the request is built. Tapping a grid photo opens it
 * through ShowUtils, and tapping the order row opens OrderDetailActivity with the order id from
 * the intent.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.CommentDetailBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.ShowUtils;
import com.dorrivik.shengxianshangcheng.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 评价详情
 * **/

public class CommentDetailActivity extends BaseActivity {

    /**
     * View fields filled by ButterKnife.bind in onCreate; they are null until that call has run.
     */
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_countUnit)
    TextView tvCountUnit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.iv_star1)
    ImageView ivStar1;
    @BindView(R.id.iv_star2)
    ImageView ivStar2;
    @BindView(R.id.iv_star3)
    ImageView ivStar3;
    @BindView(R.id.iv_star4)
    ImageView ivStar4;
    @BindView(R.id.iv_star5)
    ImageView ivStar5;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.gv_image)
    MyGridView gvImage;

    /**
     * Read from shared preferences under the key "uid", falling back to an empty string when
     * nothing is stored.
     */
    private String userID;// 用户ID

    /**
     * Taken from the "commentID" intent extra; stays null when the intent has no extras or no such
     * key, and is sent as is in the request.
     */
    private String commentId;
    /**
     * Taken from the "orderID" intent extra and handed unchanged to the order detail screen.
     */
    private String orderId;

    /**
     * Created on the first reply that carries a non-empty image list; later replies reuse it.
     */
    private CommentDetailBean.ImageListAdapter imageListAdapter;// 图片列表适配器

    /**
     * Photo addresses from the latest reply; the grid click handler indexes into this list by the
     * tapped position.
     */
    private ArrayList<String> imageArrayList;//图片列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // Binding has to come before initView, because the hooks below that touch bound views
        // would otherwise hit null fields.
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
        // The tapped position is used directly as an index into imageArrayList, and the cell's own
        // iv_image view is passed to ShowUtils along with the address.
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShowUtils.showImage(CommentDetailActivity.this, imageArrayList.get(position), (ImageView) view.findViewById(R.id.iv_image));
            }
        });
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
        initCommentDetail();
    }

    private void initCommentDetail() {
        // Local data first: the server request needs commentId from the intent.
        getCommentDetailFromLocal();
        getCommentDetailFromServer();
    }

    private void getCommentDetailFromServer() {
        getCommentDetailData();
    }

    private void getCommentDetailData() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "commentDetail");
        params.put("commentId", commentId);
        // SpotsCallBack turns the reply into a CommentDetailBean. onError does nothing, so on a
        // server error the layout's default contents stay visible.
        OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", params, new SpotsCallBack<CommentDetailBean>(this) {

            @Override
            public void onSuccess(Response response, CommentDetailBean commentDetailBean) {
                if (commentDetailBean != null) {
                    setCommentDetailData(commentDetailBean);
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
     * Each value is written only when non-empty, so a missing field leaves whatever text the
     * layout already shows.
     */
    private void setCommentDetailData(CommentDetailBean commentDetailBean) {
        String name = commentDetailBean.getTitle();
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }

        String orderNum = commentDetailBean.getOrderId();
        if (!TextUtils.isEmpty(orderNum)) {
            tvNum.setText(orderNum);
        }

        String goodsImageUrl = commentDetailBean.getIcon();
        if (!TextUtils.isEmpty(goodsImageUrl)) {
            // Addresses starting with "http" (which includes https) are used as is; others get the
            // site host prefixed, e.g. "/img/a.jpg" becomes host + "/img/a.jpg". The image is
            // centre-cropped, then given 25px rounded corners.
            GlideUtils.getInstance().glideLoad(this,
                    goodsImageUrl.startsWith("http") ? goodsImageUrl : "http://shop.example" + goodsImageUrl,
                    ivIcon,
                    new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)));
        }

        String goodsCount = commentDetailBean.getQty();
        if (!TextUtils.isEmpty(goodsCount)) {
            tvCount.setText(goodsCount);
        }

        // The unit is fixed, so this check always passes.
        String goodsCountUnit = "件";
        if (!TextUtils.isEmpty(goodsCountUnit)) {
            tvCountUnit.setText(goodsCountUnit);
        }

        String goodsPrice = commentDetailBean.getAmount();
        if (!TextUtils.isEmpty(goodsPrice)) {
            tvPrice.setText(goodsPrice);
        }

        String goodsCommentTime = commentDetailBean.getCreateDate();
        if (!TextUtils.isEmpty(goodsCommentTime)) {
            tvTime.setText(goodsCommentTime);
        }

        // The rating arrives as a string; "3" selects stars one to three. Any other value, such as
        // "0" or "4.5", selects none. Stars are only ever set to selected here, never cleared.
        String commentStar = commentDetailBean.getPoint();
        if (!TextUtils.isEmpty(commentStar)) {
            switch (commentStar) {
                case "1":
                    ivStar1.setSelected(true);
                    break;
                case "2":
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    break;
                case "3":
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(true);
                    break;
                case "4":
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(true);
                    ivStar4.setSelected(true);
                    break;
                case "5":
                    ivStar1.setSelected(true);
                    ivStar2.setSelected(true);
                    ivStar3.setSelected(true);
                    ivStar4.setSelected(true);
                    ivStar5.setSelected(true);
                    break;
                default:
                    break;
            }
        }

        String commentContent = commentDetailBean.getContent();
        if (!TextUtils.isEmpty(commentContent)) {
            tvNote.setText(commentContent);
        }
        setImageListData(commentDetailBean);
    }

    private void setImageListData(CommentDetailBean commentDetailBean) {
        // The field is replaced even when the reply has no images; in that case the grid is left
        // as it was.
        imageArrayList = commentDetailBean.getImages();
        if (imageArrayList != null && !imageArrayList.isEmpty()) {
            if (imageListAdapter == null) {
                // ImageListAdapter is an inner class of CommentDetailBean, so it needs an outer
                // instance; a new bean is created only to provide one.
                imageListAdapter = new CommentDetailBean().new ImageListAdapter(this, R.layout.item_my_comment_image, imageArrayList);
                gvImage.setAdapter(imageListAdapter);
            } else {
                imageListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getCommentDetailFromLocal() {
        getBundleData();
        getSharedPreferencesData();
    }

    private void getSharedPreferencesData() {
        // The cast relies on the value stored under "uid" being a String.
        userID = (String) SPUtils.get(CommentDetailActivity.this, "uid", "");
    }

    private void getBundleData() {
        // getExtras returns null when the activity is started without extras; both ids then stay
        // null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            commentId = bundle.getString("commentID", null);
            orderId = bundle.getString("orderID", null);
        }
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("评价详情");
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * ButterKnife sends clicks on the back button and the order row here; the View.OnClickListener
     * method at the end of the class stays empty.
     */
    @OnClick({R.id.fl_left, R.id.ll_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.ll_order:
                order();
                break;
        }
    }

    private void order() {
        Intent intent = new Intent(CommentDetailActivity.this, OrderDetailActivity.class);
        // Passes on the order id received from the intent, which is null if it was never supplied.
        intent.putExtra("orderID", orderId);
        startActivity(intent);
    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    public void onClick(View v) {

    }
}
