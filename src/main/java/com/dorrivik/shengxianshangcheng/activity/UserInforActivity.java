/*
 * Profile screen that shows the user's avatar, nickname, gender and phone, and lets each of them
 * be changed. Starting values come from the launching Intent's extras, and the uid comes from
 * SPUtils. Nickname and gender edits go straight to the service endpoint as JSON commands. An
 * avatar edit goes through a permission check, the picture picker, background compression, a file
 * upload and then an editIcon command. The temp fields hold the pending value of each edit and are
 * copied into the shown fields only after the server replies, and then a Bundle tagged with a
 * request code is posted on EventBus. The activity also subscribes to Bundle events to pick up a
 * new phone number; it registers during getData and unregisters in onDestroy.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.UpdateIconBean;
import com.dorrivik.shengxianshangcheng.bean.UploadFilesBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.SelectPictureUtils;
import com.dorrivik.shengxianshangcheng.view.InputTextView;
import com.dorrivik.shengxianshangcheng.view.SelectGenderView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInforActivity extends BaseActivity {

    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_icon)
    LinearLayout llIcon;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_gender)
    TextView tvGender;

    /**
     * Confirmed values, received from the Intent or accepted by the server; icon may be a full
     * http URL or a path relative to the server.
     */
    private String icon;//头像
    private String nickname; // 昵称
    private String phone; // 手机号
    private String sex; // 性别
    private String userID;
    /**
     * Pending value of an edit in flight. tempIcon is reused across the avatar flow: first the
     * local picked path, then the uploaded path returned by addimgs, then the icon confirmed by
     * the editIcon reply.
     */
    private String tempIcon;
    private String tempNickname;
    private String tempSex;
    private String tempPhone;

    /**
     * Request code for the three-permission request made in icon() and matched in
     * onRequestPermissionsResult; it is separate from 10086, which tags the picture picker result.
     */
    private static final int REQUEST_PERMISSIONS_SELECT_ICON = 0; //选取头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_infor);
        // Binding runs before initView so the @BindView fields are set before anything initView
        // runs uses them.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The top bar is set up first, then the profile data.
     */
    @Override
    protected void getData() {
        initTopBar();
        initUserInfor();
    }

    /**
     * The local step sets userID and registers with EventBus, so it must run before anything that
     * sends uid or expects events.
     */
    private void initUserInfor() {
        getUserInforFromLocal();
        getUserInforFromServer();
    }

    private void getUserInforFromServer() {

    }

    private void getUserInforFromLocal() {
        //接收bundle数据
        getBundleData();
        //拿取sp中的userID
        getSharedPreferencesData();
        //注册Eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void getSharedPreferencesData() {
        // The stored uid is read with an empty-string default and cast to String; every edit
        // command sends this value as uid.
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void getBundleData() {
        // Extras may be absent, in which case every field stays null and the views keep their
        // layout text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //接收  头像
            icon = bundle.getString("userIcon", null);
            if (!TextUtils.isEmpty(icon)) {
                // A relative path is prefixed with the server base address, so /upload/a.png
                // becomes base plus /upload/a.png; a value already starting with http is used as
                // it is, and circleCrop draws the avatar as a circle.
                GlideUtils.getInstance().glideLoad(this, icon.startsWith("http") ? icon : "http://shop-server.example" + icon, ivIcon, new RequestOptions().circleCrop().autoClone());
            }
            //接收  昵称
            nickname = bundle.getString("userNickname", null);
            if (!TextUtils.isEmpty(nickname)) {
                tvName.setText(nickname);
            }
            //接收  性别
            sex = bundle.getString("userSex", null);
            if (!TextUtils.isEmpty(sex)) {
                // Gender code 0 shows 女, and any other value, for example 1, shows 男.
                tvGender.setText(TextUtils.isEmpty(sex) ? "男" : "0".equals(sex) ? "女" : "男");
            }
            //接收  手机号
            phone = bundle.getString("userPhone", null);
            if (!TextUtils.isEmpty(phone)) {
                tvPhone.setText(phone);
            }
        }
    }

    private void initTopBar() {
        // 设置左按钮
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        // 设置title
        tvTitle.setText("我的资料");
        tvTitle.setVisibility(View.VISIBLE);
    }


    @Override
    protected void findView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void addView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void startService() {

    }

    @OnClick({R.id.fl_left, R.id.ll_icon, R.id.ll_name, R.id.ll_gender, R.id.ll_phone})
    public void onViewClicked(View view) {
        // Routes the five bound click targets; the back arrow calls onBackPressed so it behaves
        // like the system back key.
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.ll_icon:
                icon();
                break;
            case R.id.ll_name:
                name();
                break;
            case R.id.ll_gender:
                gender();
                break;
            case R.id.ll_phone:
                phone();
                break;
        }
    }

    private void phone() {
        // The number is changed in BindPhoneActivity, and this screen picks up a new one only
        // through onEvent with tag 1002, not through an activity result.
        startActivity(new Intent(this, BindPhoneActivity.class));
    }

    /**
     * 设置性别
     */
    private void gender() {
        // Male is preselected when sex is empty, and otherwise only when sex is 1, so 0 or any
        // other code preselects female. Confirming maps back to 1 or 0, so tempSex is always one
        // of those two.
        SelectGenderView selectGenderView = new SelectGenderView(this, "设置性别", true, TextUtils.isEmpty(sex) ? true : "1".equals(sex), R.layout.pop_select_gender, new SelectGenderView.Callback() {
            @Override
            public void onConfirm(boolean isMale) {
                tempSex = isMale ? "1" : "0";
                updateGender();
            }

            @Override
            public void onCancel() {

            }
        });
        // The popup can be dismissed by an outside tap or a back press, which sends nothing; only
        // onConfirm leads to updateGender.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .hasShadowBg(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {

                    }
                }).asCustom(selectGenderView).show();
    }

    private void updateGender() {
        // editSex command carrying uid and the pending 1 or 0; the shown gender changes only after
        // a non-null reply.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "editSex");
        map.put("uid", userID);
        map.put("sex", tempSex);
        OkHttpHelper.getInstance().post_json(this, "https://shop-server.example/fresh/api/service", map, new SpotsCallBack<BaseBean>(this) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setUpdateGenderData(baseBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

        });
    }

    private void setUpdateGenderData(BaseBean baseBean) {
        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
        // Commits the pending value, refreshes the label with the same mapping used on load, then
        // broadcasts tag 1007. This activity's own onEvent also receives the Bundle but ignores
        // every tag except 1002.
        sex = tempSex;
        tvGender.setText(TextUtils.isEmpty(sex) ? "男" : "0".equals(sex) ? "女" : "男");
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1007);
        bundle.putString("userSex", sex);
        EventBus.getDefault().post(bundle);
    }

    /**
     * 设置昵称
     */
    private void name() {
        // The dialog is prefilled with the current nickname, which may be null.
        InputTextView inputTextView = new InputTextView(this, "设置昵称", nickname, "请输入昵称", R.layout.pop_input, new InputTextView.Callback() {
            @Override
            public void onConfirm(String inputContent) {
                // A request is sent only for a non-empty value that differs from the current
                // nickname. With nickname Tom, confirming Tom or an empty box sends nothing, while
                // confirming Tim sends editNickname.
                if (!TextUtils.isEmpty(inputContent) && (TextUtils.isEmpty(nickname) || !nickname.equals(inputContent))) {
                    tempNickname = inputContent;
                    updateNickname();
                }

            }

            @Override
            public void onCancel() {

            }
        });
        new XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .hasShadowBg(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {

                    }
                }).asCustom(inputTextView).show();
    }

    private void updateNickname() {
        Map<String, Object> map = new HashMap<>();
        // editNickname command carrying uid and the pending nickname.
        map.put("cmd", "editNickname");
        map.put("uid", userID);
        map.put("nickname", tempNickname);
        OkHttpHelper.getInstance().post_json(this, "https://shop-server.example/fresh/api/service", map, new SpotsCallBack<BaseBean>(this) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setUpdateNicknameData(baseBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

        });
    }

    private void setUpdateNicknameData(BaseBean baseBean) {
        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
        // The nickname is committed and broadcast with tag 1008 only after the server answers with
        // a non-null body.
        nickname = tempNickname;
        tvName.setText(nickname);
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1008);
        bundle.putString("userNickname", nickname);
        EventBus.getDefault().post(bundle);
    }

    /**
     * 设置头像
     */
    private void icon() {
        // The picker opens only when read, write and camera permissions are all granted. If any is
        // missing, all three are requested together and the picker is opened later from
        // onRequestPermissionsResult.
        int checkReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int checkWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (checkReadPermission != PackageManager.PERMISSION_GRANTED
                || checkWritePermission != PackageManager.PERMISSION_GRANTED
                || checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    REQUEST_PERMISSIONS_SELECT_ICON);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                //恢复拒绝授权
                Toast.makeText(this, "授予相关权限，方可选取头像", Toast.LENGTH_LONG).show();
            }
        } else {
            // 10086 is the request code that onActivityResult matches to read the picked image.
            SelectPictureUtils.INSTANCE.selectPicture(this, 1, 10086, false);
        }
    }

    /**
     * 授权回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            //头像
            case REQUEST_PERMISSIONS_SELECT_ICON:
                // isAllowed starts true only when results exist, and once any entry is denied the
                // !isAllowed test keeps it false. So {0, -1, 0} ends false, and an empty array, as
                // returned when the request is interrupted, counts as denied.
                boolean isAllowed = grantResults.length > 0 ? true : false;
                for (int result : grantResults) {
                    if (!isAllowed || result != PackageManager.PERMISSION_GRANTED) {
                        isAllowed = false;
                    } else {
                        isAllowed = true;
                    }
                }
                if (isAllowed) {
                    //用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                    //这里进行授权被允许的处理
                    SelectPictureUtils.INSTANCE.selectPicture(this, 1, 10086, false);
                } else {
                    //这里进行权限被拒绝的处理
                    Toast.makeText(UserInforActivity.this, "授予相关权限，方可选取头像", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择图片回调
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result 10086 is handled. A cancelled pick or an empty selection returns
        // before tempIcon is touched.
        switch (requestCode) {
            case 10086:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list == null || list.isEmpty()) return;
                // Only the first picked item is used; its local path feeds uploadImage.
                tempIcon = list.get(0).getPath();
                if (!TextUtils.isEmpty(tempIcon)) {
                    uploadImage();
                }
                break;
        }
    }

    /**
     * 上传头像
     */
    private void uploadImage() {
        List<String> paths = new ArrayList<>();
        paths.add(tempIcon);
        Log.e("[uploadImage]", "[tempIcon]" + tempIcon);
        File file = new File(tempIcon);
        Log.e("[uploadImage]", "[length]" + file.length());
        // Luban's get() compresses synchronously, so it runs on a new thread; the upload call and
        // any Toast go back to the UI thread through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> fileList = new ArrayList<>();
                try {
                    // An IOException leaves fileList empty, and the UI-thread step then reports
                    // the image as empty.
                    fileList.addAll(Luban.with(UserInforActivity.this).load(paths).get());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!fileList.isEmpty()) {
                            Log.e("[uploadImage]", "[AbsolutePath]" + fileList.get(0).getAbsolutePath());
                            Log.e("[uploadImage]", "[length]" + fileList.get(0).length());
                            Map<String, List<File>> files = new HashMap<>();
                            // The compressed files are sent under the form key file;
                            // setUploadFilesData takes the first entry of the reply's objects as
                            // the uploaded path.
                            files.put("file", fileList);
                            OkHttpHelper.getInstance().post_file(UserInforActivity.this, "https://shop-server.example/fresh/api/addimgs", files, new SpotsCallBack<UploadFilesBean>(UserInforActivity.this) {
                                @Override
                                public void onSuccess(Response response, UploadFilesBean uploadFilesBean) {
                                    if (uploadFilesBean != null) {
                                        setUploadFilesData(uploadFilesBean);
                                    }
                                }

                                @Override
                                public void onError(Response response, int errorCode, Exception e) {

                                }


                            });
                        } else {
                            Toast.makeText(UserInforActivity.this, "上传失败，图片为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 处理上传的图片返回数据
     */
    private void setUploadFilesData(UploadFilesBean uploadFilesBean) {
        // The first returned path replaces the local path in tempIcon and is then sent as
        // editIcon; a null or empty list stops the flow without a message.
        ArrayList<String> list = uploadFilesBean.getObjects();
        if (list != null && !list.isEmpty()) {
            tempIcon = list.get(0);
            if (!TextUtils.isEmpty(tempIcon)) {
                updateIcon();
            }
        }
    }

    /**
     * 上传头像
     */
    private void updateIcon() {
        Map<String, Object> map = new HashMap<>();
        // editIcon command with the uploaded path; the icon in the reply, not this request value,
        // is what gets displayed.
        map.put("cmd", "editIcon");
        map.put("uid", userID);
        map.put("icon", tempIcon);
        OkHttpHelper.getInstance().post_json(this, "https://shop-server.example/fresh/api/service", map, new SpotsCallBack<UpdateIconBean>(this) {
            @Override
            public void onSuccess(Response response, UpdateIconBean updateIconBean) {
                if (updateIconBean != null) {
                    setIconData(updateIconBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

        });
    }

    private void setIconData(UpdateIconBean updateIconBean) {
        // An empty icon in the reply keeps the old avatar, shows no toast and posts nothing.
        // Otherwise the avatar reloads with the same http prefix rule used on load, and tag 1006
        // is broadcast.
        tempIcon = updateIconBean.getIcon();
        if (!TextUtils.isEmpty(tempIcon)) {
            icon = tempIcon;
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
            GlideUtils.getInstance().glideLoad(this, icon.startsWith("http") ? icon : "http://shop-server.example" + icon, ivIcon, new RequestOptions().circleCrop().autoClone());
            Bundle bundle = new Bundle();
            bundle.putInt("requestCode", 1006);
            bundle.putString("userIcon", icon);
            EventBus.getDefault().post(bundle);
        }
    }

    @Subscribe
    public void onEvent(Bundle bundle) {
        // A missing requestCode reads as -1 and matches nothing. Only 1002 with a non-empty
        // userPhone updates phone, and the 1006 to 1008 Bundles this screen posts itself fall
        // through.
        switch (bundle.getInt("requestCode", -1)) {
            case 1002:
                String userPhone = bundle.getString("userPhone", null);
                if (!TextUtils.isEmpty(userPhone)) {
                    phone = userPhone;
                    tvPhone.setText(phone);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering Bundles to a
        // destroyed activity; the guard covers the case where registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
