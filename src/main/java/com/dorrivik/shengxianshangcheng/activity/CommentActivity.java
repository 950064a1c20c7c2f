/*
 * Runs the screen where a user rates and reviews an order. Order details come from the launching
 * intent's extras and the user id from SharedPreferences; the view fields are bound by
 * ButterKnife. Pictures are chosen through a picker, compressed on a worker thread, uploaded, and
 * the returned URLs are kept in imageArrayList, which always ends with one null entry. A star row
 * sets score, the text watcher sets isNoteAdded, uploads set isImageAdded, and enableHandIn turns
 * the flags into the submit button's state. Submit joins the image URLs with "|" and posts them
 * with the score, text, user id and order id, then closes the screen on success.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.adapter.SelectImageGridViewAdapter;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.UploadFilesBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.SelectPictureUtils;
import com.dorrivik.shengxianshangcheng.util.ShowUtils;
import com.dorrivik.shengxianshangcheng.view.MyGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 评论订单
 */
public class CommentActivity extends BaseActivity {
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
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_countUnit)
    TextView tvCountUnit;
    @BindView(R.id.gv_image)
    MyGridView gvImage;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_star1)
    LinearLayout llStar1;
    @BindView(R.id.ll_star2)
    LinearLayout llStar2;
    @BindView(R.id.ll_star3)
    LinearLayout llStar3;
    @BindView(R.id.ll_star4)
    LinearLayout llStar4;
    @BindView(R.id.ll_star5)
    LinearLayout llStar5;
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
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSIONS_SELECT_IMAGE = 0;//选取图片权限的请求码
    /**
     * Counts real images only. imageArrayList also holds a trailing null, so a full list of 6
     * images has size 7.
     */
    private final int MAX_SELECT_IMAGE_COUNT = 6;//能够选取图片的最大数量
    private SelectImageGridViewAdapter selectImageGridViewAdapter;
    /**
     * Holds uploaded image URLs followed by one null entry that is always kept last, so the number
     * of real images is size() - 1.
     */
    private ArrayList<String> imageArrayList;
    /**
     * Set by the text watcher and read by enableHandIn.
     */
    private boolean isNoteAdded;
    /**
     * True while at least one uploaded URL is in imageArrayList. Upload success and onDelete keep
     * it up to date.
     */
    private boolean isImageAdded;
    private String orderId;
    private String pickupName;
    private String pickupPhone;
    private String pickupImage;
    private String count;
    private String time;
    private String money;
    private String userID;
    private boolean isScoreAdded;
    /**
     * 0 means no star is selected. 1 to 5 are set by the star rows and sent to the server as
     * "point".
     */
    private int score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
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
    protected void setAdapter() {
    }

    @Override
    protected void setListener() {
        // Attaches the watcher that keeps isNoteAdded and the submit button in step with the note
        // text.
        setEditTextListener();
    }

    private void setEditTextListener() {
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, including spaces, counts as a note here, while submit sends the
                // trimmed text.
                isNoteAdded = !TextUtils.isEmpty(s);
                enableHandIn();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * ButterKnife routes clicks on the five star rows, the submit button and the back area to this
     * method.
     */
    @OnClick({R.id.ll_star5, R.id.ll_star4, R.id.ll_star3, R.id.ll_star2, R.id.ll_star1, R.id.bt_submit, R.id.fl_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_star1://1分
                star1();
                break;
            case R.id.ll_star2://2分
                star2();
                break;
            case R.id.ll_star3://3分
                star3();
                break;
            case R.id.ll_star4://4分
                star4();
                break;
            case R.id.ll_star5://5分
                star5();
                break;
            case R.id.bt_submit://提交
                submit();
                break;
            case R.id.fl_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void getData() {
        initTopBar();
        // Fills the views from local data after the title bar is set.
        initComment();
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

    /**
     * 初始化订单评论
     */
    private void initComment() {
        // Local data comes first because it fills the views and creates the image adapter.
        getCommentFromLocal();
        getCommentFromServer();
    }

    private void getCommentFromServer() {

    }

    /**
     * 从本地获取订单评论信息
     */
    private void getCommentFromLocal() {
        // The bundle is read first so the order fields are set before the user id and the image
        // grid.
        getBundleData();
        getSharedPreferencesData();
        initSelectImage();
    }

    /**
     * 初始化选择图片
     */
    private void initSelectImage() {
        if (imageArrayList == null) {
            imageArrayList = new ArrayList<>();
        }
        // Adds the trailing null entry that every later edit of imageArrayList keeps at the end.
        imageArrayList.add(null);
        // A first call creates and attaches the adapter. A later call only refreshes it, because
        // the adapter already holds this same list.
        if (selectImageGridViewAdapter == null) {//第一次初始化
            selectImageGridViewAdapter = new SelectImageGridViewAdapter(this, R.layout.item_select_image, imageArrayList, new SelectImageGridViewAdapter.Callback() {
                @Override
                public void onSelect() {
                    // The list includes the trailing null, so size() <= 6 means 5 or fewer images
                    // and room for more. With 6 images the size is 7 and the toast is shown
                    // instead.
                    if (imageArrayList.size() <= MAX_SELECT_IMAGE_COUNT) {
                        selectImage();
                    } else {
                        Toast.makeText(CommentActivity.this, "最多可上传 " + MAX_SELECT_IMAGE_COUNT + " 张图片", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onShow(ImageView imageView, int position) {
                    ShowUtils.showImage(CommentActivity.this, imageArrayList.get(position), imageView);
                }

                @Override
                public void onDelete(int position) {
                    // The position comes from the adapter. Afterwards a size of 1 means only the
                    // null entry is left, so isImageAdded becomes false.
                    imageArrayList.remove(position);
                    selectImageGridViewAdapter.notifyDataSetChanged();
                    isImageAdded = imageArrayList.size() > 1;
                    enableHandIn();
                }
            });
            gvImage.setAdapter(selectImageGridViewAdapter);
        } else {
            selectImageGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 从相册选择图片
     */
    private void selectImage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Asks only for the free slots, which is MAX minus real images, i.e. 6 - (size - 1).
            // With 2 images the size is 3, so 6 - 3 + 1 = 4 may be picked. The result returns
            // through onActivityResult under the same request code.
            SelectPictureUtils.INSTANCE.selectPicture(this, MAX_SELECT_IMAGE_COUNT - imageArrayList.size() + 1, 10086, false);
        } else {
            // All three permissions are asked for at once. The hint toast appears only when the
            // system reports that the read permission should be explained.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    }, REQUEST_PERMISSIONS_SELECT_IMAGE);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "授予相关权限，方可选取图片", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_SELECT_IMAGE) {
            boolean canSelectImage = false;
            // An empty result, such as a cancelled request, leaves canSelectImage false. Otherwise
            // every entry must be granted, since a single denial makes the AND chain false.
            if (grantResults.length > 0) {
                canSelectImage = true;
                for (int grantResult : grantResults) {
                    canSelectImage = canSelectImage && grantResult == PackageManager.PERMISSION_GRANTED;
                }
            }
            if (canSelectImage) {
                // Calls selectImage again, which re-checks the permissions and then opens the
                // picker.
                selectImage();
            } else {
                Toast.makeText(this, "授予相关权限，方可选取图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 从相册或照相机返回图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the chosen media from the result intent. A cancelled pick or an empty
                // selection starts no upload.
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList != null && !localMediaList.isEmpty()) {
                    uploadFiles(localMediaList);
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadFiles(List<LocalMedia> localMediaList) {
        // Paths are collected on the main thread so the worker only deals with plain strings.
        List<String> picturePathList = new ArrayList<>();
        for (LocalMedia localMedia : localMediaList) {
            picturePathList.add(localMedia.getPath());
        }
        // Compression runs on a new thread. The request and all view changes are posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> pictureList = new ArrayList<>();
                try {
                    // Compresses the picked files off the main thread before upload. On IOException
                    // the list stays empty, so no request is made.
                    pictureList.addAll(Luban.with(CommentActivity.this).load(picturePathList).get());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list means compression failed or returned nothing, so no
                        // request is sent.
                        if (!pictureList.isEmpty()) {
                            Map<String, List<File>> params = new HashMap<>();
                            // Every compressed file goes under the single multipart key "file".
                            params.put("file", pictureList);
                            OkHttpHelper.getInstance().post_file(CommentActivity.this, "https://app.freshshop.example/fresh/api/addimgs", params, new SpotsCallBack<UploadFilesBean>(CommentActivity.this) {
                                @Override
                                public void onSuccess(Response response, UploadFilesBean uploadFilesBean) {
                                    if (uploadFilesBean != null) {
                                        setUploadFilesData(uploadFilesBean);
                                    }
                                }

                                @Override
                                public void onError(Response response, int code, Exception e) {

                                }
                            });
                        } else {
                            Toast.makeText(CommentActivity.this, "上传失败，图片为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 设置上传图片的信息
     */
    private void setUploadFilesData(UploadFilesBean uploadFilesBean) {
        ArrayList<String> imageArrayListTemp = uploadFilesBean.getObjects();
        if (imageArrayListTemp == null || imageArrayListTemp.isEmpty()) {
            Toast.makeText(this, "上传失败", Toast.LENGTH_LONG).show();
        } else {
            // Removes the null entry, appends the new URLs, then puts the null back at the end.
            // For example, [a, null] plus [b, c] gives [a, b, c, null].
            imageArrayList.remove(imageArrayList.size() - 1);
            imageArrayList.addAll(imageArrayListTemp);
            imageArrayList.add(null);
            if (selectImageGridViewAdapter != null) {
                selectImageGridViewAdapter.notifyDataSetChanged();
            }
            isImageAdded = true;
            enableHandIn();
        }
    }

    /**
     * 从SharedPreferences中获取数据
     */
    private void getSharedPreferencesData() {
        // Falls back to an empty string when no "uid" is stored.
        userID = (String) SPUtils.get(this, "uid", "");
    }

    /**
     * 从bundle中获取数据
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each extra falls back to null. A view's text is set only for a non-empty value, so
            // the layout defaults stay otherwise.
            orderId = bundle.getString("orderID", null);
            pickupName = bundle.getString("pickupName", null);
            if (!TextUtils.isEmpty(pickupName)) {
                tvName.setText(pickupName);
            }
            pickupPhone = bundle.getString("pickupPhone", null);
            if (!TextUtils.isEmpty(pickupPhone)) {
                tvPhone.setText(pickupPhone);
            }
            pickupImage = bundle.getString("pickupIcon", null);
            if (!TextUtils.isEmpty(pickupImage)) {
                // A value starting with "http" is used as is. Any other value is treated as a path
                // and the host is put before it. The image is center-cropped first, then its
                // corners are rounded with radius 25.
                GlideUtils.getInstance().glideLoad(this, pickupImage.startsWith("http") ? pickupImage : "http://app.freshshop.example" + pickupImage, ivIcon, new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(25)));
            }
            count = bundle.getString("count", null);
            if (!TextUtils.isEmpty(count)) {
                tvCount.setText(count);
            }

            time = bundle.getString("time", null);
            if (!TextUtils.isEmpty(time)) {
                tvTime.setText(time);
            }

            money = bundle.getString("money", null);
            if (!TextUtils.isEmpty(money)) {
                tvPrice.setText(money);
            }
        }
    }

    /**
     * 初始化头部
     */
    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("评价订单");
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 提交
     */
    private void submit() {
        // The button stays disabled while the request runs. onFailure and onError turn it back on,
        // and on success the screen closes.
        btSubmit.setEnabled(false);
        // Skips null and empty entries, which drops the trailing null, and joins the rest with
        // "|". For example, [a, b, null] gives "a|b". It stays null when there are no URLs.
        StringBuilder images = null;
        for (String imageUrl : imageArrayList) {
            if (!TextUtils.isEmpty(imageUrl)) {
                // TextUtils.isEmpty is true for the null builder, so the first URL creates it and
                // later URLs are appended.
                if (TextUtils.isEmpty(images)) {
                    images = new StringBuilder(imageUrl);
                } else {
                    images.append("|").append(imageUrl);
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "addComment");
        params.put("uid", userID);
        params.put("orderId", orderId);
        // Sent as text; 0 when no star is selected.
        params.put("point", String.valueOf(score));
        params.put("content", etNote.getText().toString().trim());
        // The key is still added, with a null value, when no image was uploaded.
        params.put("images", images == null ? null : images.toString());
        OkHttpHelper.getInstance().post_json(this, "https://app.freshshop.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(CommentActivity.this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Re-enabled so the user can try the same submission again.
                btSubmit.setEnabled(true);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    // Called only for a non-null response bean.
                    setCommentData(baseBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                btSubmit.setEnabled(true);
            }
        });
    }

    /**
     * 设置提交结果
     */
    private void setCommentData(BaseBean baseBean) {
        // The bean's content is not read. Any parsed response counts as success, shows the toast
        // and leaves the screen.
        Toast.makeText(this, "提交成功", Toast.LENGTH_LONG).show();
        onBackPressed();
    }

    /**
     * 五分下的点击
     */
    private void star5() {
        // Tapping the star that matches the current score clears it to 0 and unselects every star.
        // Any other score becomes 5 and stars 1 through 5 are selected.
        if (score != 5) {
            score = 5;
            ivStar1.setSelected(true);
            ivStar2.setSelected(true);
            ivStar3.setSelected(true);
            ivStar4.setSelected(true);
            ivStar5.setSelected(true);
        } else {
            score = 0;
            ivStar1.setSelected(false);
            ivStar2.setSelected(false);
            ivStar3.setSelected(false);
            ivStar4.setSelected(false);
            ivStar5.setSelected(false);
        }
        isScoreAdded = true;
        enableHandIn();
    }

    /**
     * 四分下的点击
     */
    private void star4() {
        // Same toggle as star5. A score of 4 selects stars 1 to 4 and clears star 5, and a second
        // tap on 4 clears all stars.
        if (score != 4) {
            score = 4;
            ivStar1.setSelected(true);
            ivStar2.setSelected(true);
            ivStar3.setSelected(true);
            ivStar4.setSelected(true);
            ivStar5.setSelected(false);
        } else {
            score = 0;
            ivStar1.setSelected(false);
            ivStar2.setSelected(false);
            ivStar3.setSelected(false);
            ivStar4.setSelected(false);
            ivStar5.setSelected(false);
        }
        isScoreAdded = true;
        enableHandIn();
    }

    /**
     * 3分下的点击
     */
    private void star3() {
        // Same toggle for 3. Stars 1 to 3 are selected and stars 4 and 5 are cleared.
        if (score != 3) {
            score = 3;
            ivStar1.setSelected(true);
            ivStar2.setSelected(true);
            ivStar3.setSelected(true);
            ivStar4.setSelected(false);
            ivStar5.setSelected(false);
        } else {
            score = 0;
            ivStar1.setSelected(false);
            ivStar2.setSelected(false);
            ivStar3.setSelected(false);
            ivStar4.setSelected(false);
            ivStar5.setSelected(false);
        }
        isScoreAdded = true;
        enableHandIn();
    }

    /**
     * 2分下的点击
     */
    private void star2() {
        // Same toggle for 2. Only stars 1 and 2 are selected.
        if (score != 2) {
            score = 2;
            ivStar1.setSelected(true);
            ivStar2.setSelected(true);
            ivStar3.setSelected(false);
            ivStar4.setSelected(false);
            ivStar5.setSelected(false);
        } else {
            score = 0;
            ivStar1.setSelected(false);
            ivStar2.setSelected(false);
            ivStar3.setSelected(false);
            ivStar4.setSelected(false);
            ivStar5.setSelected(false);
        }
        isScoreAdded = true;
        enableHandIn();
    }

    /**
     * 1分下的点击
     */
    private void star1() {
        // Same toggle for 1. Only star 1 is selected, and a second tap clears it back to 0.
        if (score != 1) {
            score = 1;
            ivStar1.setSelected(true);
            ivStar2.setSelected(false);
            ivStar3.setSelected(false);
            ivStar4.setSelected(false);
            ivStar5.setSelected(false);
        } else {
            score = 0;
            ivStar1.setSelected(false);
            ivStar2.setSelected(false);
            ivStar3.setSelected(false);
            ivStar4.setSelected(false);
            ivStar5.setSelected(false);
        }
        isScoreAdded = true;
        enableHandIn();
    }

    /**
     * 当填写了评论内容和至少上传了一张图片，则提交按钮可用
     */
    private void enableHandIn() {
        // Both the note and at least one image are required. The score does not take part, so a
        // score of 0 can still be submitted.
        btSubmit.setEnabled(isNoteAdded && isImageAdded);
    }
}
