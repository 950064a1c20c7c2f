/*
 * Collects an after-sales request for one order, made of a note and uploaded images, and posts it
 * as an addRefund command. Images pass through a chain of calls. onSelect checks the limit and
 * selectImage checks or requests permissions. The picker result reaches onActivityResult, and
 * uploadFiles compresses on a worker thread, then uploads on the UI thread. setUploadFilesData
 * adds the returned strings to imageArrayList, which is kept ending in a null add-image slot that
 * the count checks and the join in submit allow for. The submit button is enabled only while both
 * a note and an uploaded image are present.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.Manifest;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * 申请售后
 */
public class ApplyActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.gv_image)
    MyGridView gvImage;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    /**
     * Both flags feed enableHandIn. The note flag follows the text field; the image flag is set
     * after a successful upload and rechecked after each delete.
     */
    private boolean isImageAdded, isNoteAdded;
    /**
     * orderId comes from the orderID extra and is null when the starting intent has none; userID
     * comes from shared preferences.
     */
    private String userID, orderId;
    private SelectImageGridViewAdapter selectImageGridViewAdapter;
    /**
     * Holds server-returned image strings followed by one null placeholder, so the real image
     * count is size minus one.
     */
    private ArrayList<String> imageArrayList;
    /**
     * Request code matched in onRequestPermissionsResult to resume image selection.
     */
    private final int REQUEST_PERMISSIONS_SELECT_IMAGE = 0x00;
    /**
     * Limit on real images; checks against imageArrayList.size() must allow for the placeholder.
     */
    private final int MAX_SELECT_IMAGE_COUNT = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void addView() {

    }

    @Override
    protected void getData() {
        initTopBar();
        initApply();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit so the button follows the current text, including being
                // disabled again when the note is cleared.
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

    @OnClick({R.id.fl_left, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    @Override
    protected void setAdapter() {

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

    private void submit() {
        // Disabled before the request so repeated taps cannot send a second refund while this one
        // is in flight. onFailure and onError turn it back on, and success leaves the screen.
        btSubmit.setEnabled(false);

        String images = null;
        // Joins non-empty entries with a pipe and skips the null placeholder: [a, b, null] gives
        // a|b. images stays null if no entry is non-empty.
        for (String image : imageArrayList) {
            if (TextUtils.isEmpty(image)) {
                continue;
            }
            if (TextUtils.isEmpty(images)) {
                images = image;
            } else {
                images = images + "|" + image;
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "addRefund");
        params.put("uid", userID);
        params.put("orderId", orderId);
        // The note is trimmed only here; the enable check above looks at the untrimmed text.
        params.put("content", etNote.getText().toString().trim());
        params.put("images", images);
        OkHttpHelper.getInstance().post_json(ApplyActivity.this, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(this) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                btSubmit.setEnabled(true);
            }

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setApplyData(baseBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                btSubmit.setEnabled(true);
            }
        });
    }

    /**
     * Reached only with a non-null response. The bean's content is not read, and onBackPressed
     * closes the form.
     */
    private void setApplyData(BaseBean baseBean) {
        Toast.makeText(ApplyActivity.this, "提交成功", Toast.LENGTH_LONG).show();
        onBackPressed();
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("申请售后");
        tvTitle.setVisibility(View.VISIBLE);
    }

    private void initApply() {
        getApplyFromLocal();
        getApplyFromServer();
    }

    private void getApplyFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        initSelectImage();
    }

    private void initSelectImage() {
        // Creating the list lazily lets the adapter below be given the same object that uploads
        // and deletes later modify.
        if (imageArrayList == null) {
            imageArrayList = new ArrayList<>();
        }
        // trailing null entry is the "add image" slot
        imageArrayList.add(null);
        if (selectImageGridViewAdapter == null) {
            // The adapter is made once and bound to the grid. Its callbacks read and change
            // imageArrayList directly and then notify it.
            selectImageGridViewAdapter = new SelectImageGridViewAdapter(ApplyActivity.this, R.layout.item_select_image, imageArrayList, new SelectImageGridViewAdapter.Callback() {
                @Override
                public void onShow(ImageView imageView, int position) {//显示
                    ShowUtils.showImage(ApplyActivity.this, imageArrayList.get(position), imageView);
                }

                @Override
                public void onSelect() {//选择
                    // size() counts the placeholder, so picking is allowed while there are at most
                    // 5 real images. With 5 images size is 6 and passes; with 6 images size is 7
                    // and the limit toast shows.
                    if (imageArrayList.size() <= MAX_SELECT_IMAGE_COUNT) {
                        selectImage();
                    } else {
                        Toast.makeText(ApplyActivity.this, "最多可上传 " + MAX_SELECT_IMAGE_COUNT + " 张图片", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onDelete(int position) {//删除
                    // isImageAdded becomes false once only the placeholder remains. Deleting the
                    // single image leaves size 1, which also disables submit.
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

    private void selectImage() {
        boolean hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(ApplyActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(ApplyActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(ApplyActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (hasReadExternalStoragePermission && hasWriteExternalStoragePermission && hasCameraPermission) {
            // The picker count is the remaining room, 6 - size + 1, so with 2 images (size 3) up
            // to 4 more may be chosen. Request code 10086 is the one onActivityResult checks.
            SelectPictureUtils.INSTANCE.selectPicture(ApplyActivity.this, (MAX_SELECT_IMAGE_COUNT - imageArrayList.size()) + 1, 10086, false);
        } else {
            // The result arrives in onRequestPermissionsResult, which calls selectImage again once
            // everything is granted.
            ActivityCompat.requestPermissions(ApplyActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSIONS_SELECT_IMAGE);
            if (ActivityCompat.shouldShowRequestPermissionRationale(ApplyActivity.this, Manifest.permission.READ_CONTACTS)) {
                Toast.makeText(ApplyActivity.this, "授予相关权限，方可选取图片", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_SELECT_IMAGE) {
            // Starts false for an empty result array, which a cancelled request produces, and then
            // requires every result to be granted. Retrying selectImage then passes its check and
            // opens the picker.
            boolean hasAllPermissions = grantResults.length > 0;
            for (int grantResult : grantResults) {
                hasAllPermissions = hasAllPermissions && grantResult == PackageManager.PERMISSION_GRANTED;
            }
            if (hasAllPermissions) {
                selectImage();
            } else {
                Toast.makeText(ApplyActivity.this, "授予相关权限，方可选取图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a successful return from the picker started with 10086 is ignored,
        // and an empty selection uploads nothing.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            List<LocalMedia> selectImageArray = PictureSelector.obtainMultipleResult(data);
            if (selectImageArray == null || selectImageArray.isEmpty()) {
                return;
            }
            uploadFiles(selectImageArray);
        }
    }

    private void uploadFiles(List<LocalMedia> selectImageArray) {
        // Paths are copied out on the UI thread before the worker thread starts.
        List<String> originalImagePathArray = new ArrayList<>();
        for (LocalMedia media : selectImageArray) {
            originalImagePathArray.add(media.getPath());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> fileArray = new ArrayList<>();
                try {
                    // Luban's get() compresses synchronously, which is why this runs on a separate
                    // thread. On IOException nothing is added, so the empty check below reports
                    // failure.
                    fileArray.addAll(Luban.with(ApplyActivity.this).load(originalImagePathArray).get());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Switches back to the UI thread because the toast and the request with its
                // progress callback touch the activity's views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fileArray.isEmpty()) {
                            Toast.makeText(ApplyActivity.this, "上传失败，图片为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Map<String, List<File>> params = new HashMap<>();
                        // All compressed files go under the single form key file in one request.
                        params.put("file", fileArray);
                        OkHttpHelper.getInstance().post_file(ApplyActivity.this, "https://app.shop.example/fresh/api/addimgs", params, new SpotsCallBack<UploadFilesBean>(ApplyActivity.this) {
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
                    }
                });
            }
        }).start();
    }

    private void setUploadFilesData(UploadFilesBean uploadFilesBean) {
        ArrayList<String> objects = uploadFilesBean.getObjects();
        // A missing or empty objects list counts as a failed upload and leaves imageArrayList
        // unchanged.
        if (objects == null || objects.isEmpty()) {
            Toast.makeText(ApplyActivity.this, "上传失败", Toast.LENGTH_LONG).show();
            return;
        }

        // Removing the placeholder, appending, then re-adding it keeps the add slot last: [a,
        // null] plus [b, c] becomes [a, b, c, null].
        imageArrayList.remove(imageArrayList.size() - 1);
        imageArrayList.addAll(objects);
        imageArrayList.add(null);
        if (selectImageGridViewAdapter != null) {
            selectImageGridViewAdapter.notifyDataSetChanged();
        }
        isImageAdded = true;
        enableHandIn();
    }

    private void enableHandIn() {
        // Both conditions are needed; either flag turning false disables submit again.
        btSubmit.setEnabled(isNoteAdded && isImageAdded);
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read under the key orderID; orderId stays null when the extras or that key are
            // absent.
            orderId = bundle.getString("orderID", null);
        }
    }

    private void getSharedPreferencesData() {
        // Passes an empty-string default for the uid lookup; the value is sent as uid on submit.
        userID = (String) SPUtils.get(ApplyActivity.this, "uid", "");
    }

    private void getApplyFromServer() {

    }

}
