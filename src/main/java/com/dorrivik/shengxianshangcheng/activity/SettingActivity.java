/*
 * Runs the settings screen: it shows the support number, notification switch, cache size and
 * installed version, and routes each row's click to an action. Those actions are dialing support,
 * opening the help and web pages, checking for and downloading an update, toggling push
 * notifications on the server, clearing the cache and logging out. The update path runs from
 * update() to setVersionData, then startDownload, then the download service. It ends in
 * DownloadReceiver, which verifies the package before installing. isDownloading, updateUrl and
 * receiver are shared along that path. Permission prompts return through
 * onRequestPermissionsResult, which resumes the action that needed them.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.VersionBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.manager.MyActivityManager;
import com.dorrivik.shengxianshangcheng.service.DownloadService;
import com.dorrivik.shengxianshangcheng.util.AppUtils;
import com.dorrivik.shengxianshangcheng.util.MemoryUtils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.ShowUtils;
import com.dorrivik.shengxianshangcheng.view.ConfirmTextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人设置
 */
public class SettingActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; every method touching them relies on that
     * bind having run first.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.pb_download)
    ProgressBar pbDownload;

    /**
     * Read from the "uid" preference with an empty default, and sent as the uid parameter when
     * toggling notifications.
     */
    private String userID;//用户id

    /**
     * The two request codes let onRequestPermissionsResult tell a dial request from a download
     * request.
     */
    private final static int REQUEST_PERMISSIONS_CALL = 0x00;//拨打电话
    private final static int REQUEST_PERMISSIONS_UPDATE_VERSION = 0x01;//下载安装包

    /**
     * Set true when a download starts and cleared by the success or fail broadcast; while it is
     * true, setVersionData offers no new download.
     */
    private boolean isDownloading;//是否下载中
    /**
     * Kept so that, once storage permission is granted, onRequestPermissionsResult can restart the
     * download with the same address.
     */
    private String updateUrl;//等待存储权限的安装包地址

    /**
     * A new instance is created and registered by each startDownload call that has permission.
     */
    private DownloadReceiver receiver;
    /**
     * The three actions the receiver filter accepts; DownloadReceiver branches on exactly these
     * strings.
     */
    public static final String ACTION_DOWNLOAD_PROGRESS = "my_download_progress";
    public static final String ACTION_DOWNLOAD_SUCCESS = "my_download_success";
    public static final String ACTION_DOWNLOAD_FAIL = "my_download_fail";


    /**
     * Taken from the "kefuTel" extra; if it is absent, phone() has nothing to dial.
     */
    private String customer;//客服电话
    /**
     * Taken from the "isInfor" extra; only the exact value "1" shows the notification switch as
     * on.
     */
    private String silence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The empty hooks below leave setup to getData and ButterKnife; the download receiver is
     * registered on demand in startDownload instead.
     */
    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void addView() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setAdapter() {

    }

    /**
     * Fills the top bar first, then loads the settings values into the bound views.
     */
    @Override
    protected void getData() {
        initTopBar();//初始化头布局
        initSetting();//初始化设置
    }

    /**
     * Local values are shown first; the server hook is empty, so the screen shows only local data.
     */
    private void initSetting() {
        getSettingFromLocal();
        getSettingFromServer();//从服务器端获取数据
    }

    private void getSettingFromServer() {

    }

    /**
     * Intent extras, the stored user id, cache size and version label are each read independently,
     * so their order does not matter.
     */
    private void getSettingFromLocal() {
        getBundleData();//获取bundle数据
        getSharedPreferencesData();//获取SharedPreferences数据
        getMemorySize();//获取应用缓存大小
        getVersionData();
    }

    /**
     * The same label is reused as the download percentage, and is reset to the version name when a
     * download ends.
     */
    private void getVersionData() {
        tvUpdate.setText(AppUtils.getVersionName(this));
    }

    /**
     * If computing the size throws, the error is only printed and the label keeps its layout text.
     */
    private void getMemorySize() {
        try {
            String memory = MemoryUtils.getTotalCacheSize(this);
            tvData.setText(memory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSharedPreferencesData() {
        // SPUtils.get returns an Object, so the cast relies on "uid" having been stored as a
        // String.
        userID = (String) SPUtils.get(this, "uid", "");
    }

    /**
     * Without extras, both the switch state and the phone label stay at their layout defaults.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            silence = bundle.getString("isInfor", null);
            ivMessage.setSelected(!TextUtils.isEmpty(silence) && "1".equals(silence));
            customer = bundle.getString("kefuTel", null);
            if (!TextUtils.isEmpty(customer)) {
                tvPhone.setText(customer);
            }
        }
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("设置");
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * A single handler for all clickable rows, dispatched by view id to one private method per
     * row.
     */
    @OnClick({R.id.fl_left, R.id.ll_phone, R.id.ll_question, R.id.ll_service, R.id.ll_about, R.id.ll_update, R.id.ll_message, R.id.ll_data, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left://返回
                onBackPressed();
                break;
            case R.id.ll_phone://客服电话
                phone();
                break;
            case R.id.ll_question://常见问题
                question();
                break;
            case R.id.ll_service://服务条款
                service();
                break;
            case R.id.ll_about://关于我们
                about();
                break;
            case R.id.ll_update://版本更新
                update();
                break;
            case R.id.ll_message://信息推送
                message();
                break;
            case R.id.ll_data://缓存数据
                data();
                break;
            case R.id.bt_submit://退出登录
                submit();
                break;
        }
    }

    /**
     * Clears the stored uid to an empty string and loginTimestamp to -1 before closing every
     * tracked activity, then opens the login screen.
     */
    private void submit() {
        SPUtils.put(this, "uid", "");
        SPUtils.put(this, "loginTimestamp", -1L);
        MyActivityManager.getInstance().finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }

    //拨打客服电话
    private void phone() {
        // When permission is already held but no number was passed in, the click does nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            if (!TextUtils.isEmpty(customer)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customer)));
            }
        } else {
            // The answer arrives in onRequestPermissionsResult, which calls phone() again so the
            // granted case then dials.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSIONS_CALL);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                Toast.makeText(this, "授予相关权限，方可联系客服", Toast.LENGTH_LONG).show();
            }
        }
    }

    //常见问题
    private void question() {
        startActivity(new Intent(this, NormalQuestionActivity.class));
    }

    //服务条款
    private void service() {
        // WebActivity receives its title and page address through the "topTitle" and "url" extras;
        // the about page differs only in title and id.
        String url = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=3";
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("topTitle", "服务条款");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //关于我们
    private void about() {
        String url = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=2";
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("topTitle", "关于我们");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //版本更新
    private void update() {
        // Asks the server for the current version with cmd "checkVersion"; SpotsCallBack parses
        // the reply into a VersionBean.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "checkVersion");
        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<VersionBean>(this) {
            @Override
            public void onSuccess(Response response, VersionBean versionBean) {
                // A null bean and a server error (empty onError) both end silently, with no
                // message shown.
                if (versionBean != null) {
                    setVersionData(versionBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }
        });
    }

    private void setVersionData(VersionBean versionBean) {
        // updateNo is what gets compared to the installed version name, while versionNo is only
        // checked for being non-empty.
        String newVersionCode = versionBean.getUpdateNo();//新版本号
        String updateInfo = versionBean.getVersionNo();
        String content = versionBean.getContent();//新版本描述
        String url = versionBean.getUrl();//新版本下载地址
        // A running download, or any empty field among updateNo, versionNo and url, leads to the
        // same "already latest" toast.
        if (!isDownloading && !TextUtils.isEmpty(updateInfo) && !TextUtils.isEmpty(newVersionCode) && !TextUtils.isEmpty(url)) {
            // Plain string inequality decides: for example, updateNo "1.2.0" against installed
            // "1.1.0" opens a dialog titled with "V1.2.0" and the content text. Any mismatch
            // counts, not only a higher number.
            if (!newVersionCode.equals(AppUtils.getVersionName(this))) {
                ShowUtils.showText(this, "版本更新", "发现新版本：V" + newVersionCode + "\n\n" + content, true, true, true, new ConfirmTextView.Callback() {
                    @Override
                    public void onConfirm() {
                        startDownload(url);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                Toast.makeText(SettingActivity.this, "当前已为最新版本", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(SettingActivity.this, "当前已为最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both storage permissions must be granted; otherwise the url is parked in updateUrl and a
     * permission request is made.
     */
    private void startDownload(String url) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The flag is raised and the receiver registered before the service starts, so no
            // progress broadcast arrives unheard.
            isDownloading = true;
            //注册下载广播接收器
            receiver = new DownloadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_DOWNLOAD_PROGRESS);
            intentFilter.addAction(ACTION_DOWNLOAD_SUCCESS);
            intentFilter.addAction(ACTION_DOWNLOAD_FAIL);
            registerReceiver(receiver, intentFilter);
            // The version label becomes the progress text and the bar appears, until
            // DownloadReceiver sees success or failure.
            tvUpdate.setText("0%");
            pbDownload.setVisibility(View.VISIBLE);
            //开启下载服务
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("fag", "splash");
            // A server path such as "/apk/app.apk" gets the app's host prepended; anything already
            // starting with "http" is used unchanged.
            if (!url.startsWith("http")) {
                url = "http://app.shop.example" + url;
            }
            intent.putExtra("url", url);
            startService(intent);
        } else {
            updateUrl = url;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_UPDATE_VERSION);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                Toast.makeText(this, "授予相关权限，方可更新版本", Toast.LENGTH_LONG).show();
            }
        }
    }

    //信息推送
    private void message() {
        // Sends the opposite of the current switch state: switched on sends silence "0", switched
        // off sends "1". The icon itself is flipped only after the call succeeds.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "editSilence");
        params.put("uid", userID);
        params.put("silence", ivMessage.isSelected() ? "0" : "1");
        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(this) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setMessageInforData(baseBean);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }
        });
    }

    private void setMessageInforData(BaseBean baseBean) {
        // The flip happens only here, on success; for example, on before the call sends silence
        // "0", is off afterwards and posts isInfor "0". The value posted always equals the value
        // sent.
        ivMessage.setSelected(!ivMessage.isSelected());
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1009);
        bundle.putString("isInfor", ivMessage.isSelected() ? "1" : "0");
        // Other screens receive the new state as a Bundle posted on the default EventBus, carrying
        // the requestCode and isInfor keys.
        EventBus.getDefault().post(bundle);
        Toast.makeText(SettingActivity.this, "设置成功", Toast.LENGTH_LONG).show();
    }

    //缓存数据
    private void data() {
        // When the label reads exactly "0.00K", no confirmation dialog is shown at all.
        String memory = tvData.getText().toString().trim();
        if (!"0.00K".equals(memory)) {
            ShowUtils.showText(this, "清除缓存", "是否清除应用缓存？", true, true, true, new ConfirmTextView.Callback() {
                @Override
                public void onConfirm() {
                    try {
                        // After clearing, the size is measured again for the label; if either step
                        // throws, neither the label nor the toast is updated.
                        MemoryUtils.clearAllCache(SettingActivity.this);
                        String memory = MemoryUtils.getTotalCacheSize(SettingActivity.this);
                        tvData.setText(memory);
                        Toast.makeText(SettingActivity.this, "缓存已清理", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns true only for an existing file whose archive parses, names this app's package and
     * carries a non-empty signature set equal to the installed app's. Any other case returns
     * false.
     */
    private boolean matchesInstalledPackage(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures element by element and in order, so both
            // arrays must match in length and content.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_CALL) {
            // An empty result array, as when the dialog is dismissed, starts the flag false and is
            // treated as a denial.
            boolean isAllGranted = grantResults.length > 0;
            for (int result : grantResults) {
                isAllGranted = isAllGranted && (result == PackageManager.PERMISSION_GRANTED);
            }
            if (isAllGranted) {
                phone();
            } else {
                Toast.makeText(this, "授予相关权限，方可联系客服", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_PERMISSIONS_UPDATE_VERSION) {
            boolean isAllGranted = grantResults.length > 0;
            for (int result : grantResults) {
                isAllGranted = isAllGranted && (result == PackageManager.PERMISSION_GRANTED);
            }
            if (!isAllGranted) {
                Toast.makeText(this, "授予相关权限，方可更新版本", Toast.LENGTH_LONG).show();
            } else if (!TextUtils.isEmpty(updateUrl)) {
                startDownload(updateUrl);
            }
        }
    }


    /**
     * Runs as an inner class so it can update this activity's views and flags; its callbacks run
     * on the main thread.
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(ACTION_DOWNLOAD_PROGRESS)) {
                    Bundle extras = intent.getExtras();
                    // getInt returns 0 when the "progress" extra is missing, so the label then
                    // reads "0%".
                    int progress = extras.getInt("progress");
                    tvUpdate.setText(progress + "%");
                    pbDownload.setProgress(progress);
                } else if (action.equals(ACTION_DOWNLOAD_SUCCESS)) {
                    // Download state and UI are reset before the file check, so even a rejected
                    // file leaves the screen idle.
                    isDownloading = false;
                    tvUpdate.setText(AppUtils.getVersionName(SettingActivity.this));
                    pbDownload.setVisibility(View.GONE);
                    Intent install = new Intent();
                    install.setAction(Intent.ACTION_VIEW);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle extras = intent.getExtras();
                    File file = (File) extras.getSerializable("file");
                    // The downloaded file must be this app's package with matching signatures;
                    // otherwise the install is skipped and a failure toast is shown.
                    if (!matchesInstalledPackage(file)) {
                        Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(SettingActivity.this, "com.dorrivik.shengxianshangcheng.FileProvider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(install);
                } else if (action.equals(ACTION_DOWNLOAD_FAIL)) {
                    // Failure resets the same state as success but does not install anything.
                    isDownloading = false;
                    tvUpdate.setText(AppUtils.getVersionName(SettingActivity.this));
                    pbDownload.setVisibility(View.GONE);
                    Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
