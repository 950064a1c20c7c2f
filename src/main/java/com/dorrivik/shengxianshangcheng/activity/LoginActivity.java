/*
 * Login screen that signs a user in with phone and password, or through third-party authorization
 * using the Umeng social SDK (WEIXIN, QQ) or the Alipay OpenAuthTask. Each path ends in a JSON
 * POST through OkHttpHelper to the same service URL, with a different cmd value. A successful
 * reply stores the account, uid and a login timestamp through SPUtils. The screen then returns to
 * the caller when the isForceLogin extra was set, and opens MainActivity otherwise. A third-party
 * reply whose binded flag is not "1" leads to BindPhoneActivity instead, and onEvent reacts to
 * EventBus bundles posted later.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.OpenAuthTask;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.LoginBean;
import com.dorrivik.shengxianshangcheng.bean.LoginByThirdBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.manager.MyActivityManager;
import com.dorrivik.shengxianshangcheng.util.LogUtils;
import com.dorrivik.shengxianshangcheng.util.MD5Utils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.ShowUtils;
import com.dorrivik.shengxianshangcheng.util.UserStateUtils;
import com.dorrivik.shengxianshangcheng.view.ConfirmTextView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ＜p＞登录界面＜/p＞
 */
public class LoginActivity extends BaseActivity {
    private static final int BIND_PHONE = 0;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.ll_weiXin)
    LinearLayout llWeiXin;
    @BindView(R.id.ll_QQ)
    LinearLayout llQQ;
    private BasePopupView confirmPopupView;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long backTime;

    private String userAccount;
    private String userID;
    /**
     * The two flags record whether each text field holds text, and enableHandIn combines them to
     * drive the login button.
     */
    private boolean isAccountAdded;
    private boolean isPasswordAdded;
    /**
     * Read from the intent extras in getBundleData. When true, a successful login and the back key
     * close only this screen instead of opening MainActivity or exiting the app.
     */
    private boolean isForceLogin;//是否强制登录
    private UMAuthListener umAuthListener;
    private UMShareAPI umShareAPI;
    private OpenAuthTask.Callback openAuthCallback;


    @Override
    protected void onResume() {
        super.onResume();
        // Both fields are cleared before getLoginFromLocal refills the account from storage, so on
        // every return to this screen the password has to be typed again.
        etAccount.setText("");
        etPassword.setText("");
        getLoginFromLocal();//onResume完成登录信息的从本地获取
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // When UserStateUtils reports an existing login, the screen hands over to MainActivity and
        // finishes itself.
        if(UserStateUtils.isLogin(this)){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        initView();
    }

    @Override
    protected void getData() {
        initTopBar();
        initLogin();
    }

    private void initLogin() {
        getLoginFromLocal();//从本地获取用户登录信息
        getLoginFromServer();
    }

    /**
     * Reads the isForceLogin extra and the saved account, then builds both SDK callbacks and
     * registers with EventBus. The isRegistered check keeps the calls from onResume and initLogin
     * from registering twice.
     */
    private void getLoginFromLocal() {
        getBundleData();
        getSharedPreferencesData();

        /** 初始化用户管理类 */
        umShareAPI = UMShareAPI.get(this);

        // Receives the platform profile requested by loginByWeiXin and loginByQQ. Only onComplete
        // carries the login forward; the other callbacks only log.
        umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.e("onStart", "onStart: ");
            }

            /** 授权结果分情况进行回调 */
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.e("onComplete", "onComplete: " + "授权成功 [map]" + map.keySet().toString());
                // A key missing from the map gives null, and that null is passed on to the request
                // body as is.
                String openId = map.get("openid");
                String nickName = map.get("name");
                String icon = map.get("iconurl");
                // The platform decides the loginType tag, "wx" or "qq". A result from any other
                // platform is ignored.
                if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                    loginByThirdParty(openId, nickName, icon, "wx");
                } else if (SHARE_MEDIA.QQ.equals(share_media)) {
                    loginByThirdParty(openId, nickName, icon, "qq");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtils.e("onError", "onError: 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.e("onCancel", "onCancel: " + "授权取消");
            }
        };

        // Called when the OpenAuthTask started in gotoLoginByAli finishes. The full result is
        // logged. A non-empty auth_code in extraData continues with loginByAli, and anything else
        // shows a failure toast.
        openAuthCallback = new OpenAuthTask.Callback() {

            @Override
            public void onResult(int status, String resultStr, Bundle extraData) {
                String result = "\n结果码: " + status
                        + "\n结果信息: " + resultStr
                        + "\n结果数据: " + bundleToString(extraData);
                LogUtils.e("[onResult]", "[支付宝授权][result]" + result);
                String auth_code = extraData.getString("auth_code");
                if (!TextUtils.isEmpty(auth_code)) {
                    loginByAli(auth_code);
                } else {
                    Toast.makeText(LoginActivity.this, "支付宝授权登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        };

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sends the Alipay authorization code with cmd authAlipay. A non-null reply goes through
     * setLoginByThirdData, the same path the WEIXIN and QQ logins use.
     */
    private void loginByAli(String auth_code) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("cmd", "authAlipay");
        bodyMap.put("authCode", auth_code);

        OkHttpHelper.getInstance().post_json(this, "https://app.example/fresh/api/service", bodyMap, new SpotsCallBack<LoginByThirdBean>(this) {
            @Override
            public void onSuccess(Response response, LoginByThirdBean loginByThirdBean) {
                if (loginByThirdBean != null) {
                    setLoginByThirdData(loginByThirdBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            // This override has an empty body, so SpotsCallBack's own onError does not run for
            // these replies.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * Shows a dialog with a single confirm button; this overload passes no dismiss listener.
     */
    private static void showAlert(Context context, String info) {
        showAlert(context, info, null);
    }

    private static void showAlert(Context context, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(context)
                .setMessage(info)
                .setPositiveButton("确定", null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    private static void showToast(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    /**
     * Writes each entry as key=>value followed by a newline. For example, a bundle holding
     * auth_code=abc gives "auth_code=>abc\n". A null bundle gives the text "null", so the log line
     * in onResult can always be built.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

    /**
     * 第三方登录
     */
    private void loginByThirdParty(String openId, String nickName, String icon, String loginType) {
        // The body carries cmd otherLogin, the platform tag, the profile fields and the JPush
        // registration ID under token.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("cmd", "otherLogin");
        bodyMap.put("loginType", loginType);
        bodyMap.put("openId", openId);
        bodyMap.put("icon", icon);
        bodyMap.put("nickName", nickName);
        bodyMap.put("token", JPushInterface.getRegistrationID(this));

        OkHttpHelper.getInstance().post_json(this, "https://app.example/fresh/api/service", bodyMap, new SpotsCallBack<LoginByThirdBean>(this) {
            @Override
            public void onSuccess(Response response, LoginByThirdBean loginByThirdBean) {
                if (loginByThirdBean != null) {
                    setLoginByThirdData(loginByThirdBean);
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

    /**
     * The account saved here is whatever the account field holds at that moment, not a value taken
     * from the reply.
     */
    private void setLoginByThirdData(LoginByThirdBean loginByThirdBean) {
        /** 本地记录用户名*/
        SPUtils.put(this, "userAccount", etAccount.getText().toString());
        SPUtils.put(this, "uid", loginByThirdBean.getUid());

        /** 本地记录登录时间戳 */
        SPUtils.put(this, "loginTimestamp", System.currentTimeMillis());

        String binded = loginByThirdBean.getBinded();//绑定状态 1-已绑定，其他：未绑定
        // Only the exact string "1" counts as bound. A null, empty or any other value leads to
        // BindPhoneActivity, and onEvent's 1002 case reacts to a binding result bundle.
        if (!TextUtils.isEmpty(binded) && "1".equals(binded)) {//已绑定
            if (isForceLogin) {//如果是强制登录的界面，则登录成功之后要通知上一个页面刷新界面
                // Posts a Bundle with requestCode 1011 so the previous screen can refresh. This
                // activity's own onEvent also receives it but has no case for 1011.
                Bundle bundle = new Bundle();
                bundle.putInt("requestCode", 1011);
                EventBus.getDefault().post(bundle);
                // Because isForceLogin is true, onBackPressed goes straight to the default back
                // handling and closes only this screen.
                onBackPressed();//登录成功，关闭当前页面
            } else {//不是强制登录的页面直接跳转到首页
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {//未绑定
            startActivity(new Intent(this, BindPhoneActivity.class));
        }
    }

    private void getSharedPreferencesData() {
        /**取出本地保存的用户名和UID */
        userAccount = (String) SPUtils.get(this, "userAccount", "");
        if (!TextUtils.isEmpty(userAccount)) {
            etAccount.setText(userAccount);
            etAccount.setSelection(userAccount.length());//光标移到末尾
            isAccountAdded = true;
        }
        userID = (String) SPUtils.get(this, "uid", "");
    }

    private void enableHandIn() {
        // The button is enabled only when both flags are true; an empty account or an empty
        // password disables it.
        btLogin.setEnabled(isAccountAdded && isPasswordAdded);
    }

    private void getBundleData() {
        // Without extras, isForceLogin keeps its current value, which is false on a new activity.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isForceLogin = bundle.getBoolean("isForceLogin", false);
        }
    }


    private void getLoginFromServer() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void setListener() {
        // The watchers recompute each flag from the full current text on every change. Clearing a
        // field, as onResume does, therefore also disables the button.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isAccountAdded = !TextUtils.isEmpty(s);
                enableHandIn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isPasswordAdded = !TextUtils.isEmpty(s);
                enableHandIn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void addView() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void findView() {

    }

    @OnClick({R.id.tv_register, R.id.tv_forget, R.id.bt_login, R.id.ll_weiXin, R.id.ll_QQ,R.id.ll_Ali})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_Ali:
                gotoLoginByAli();
                break;
            case R.id.ll_QQ:
                loginByQQ();
                break;
            case R.id.ll_weiXin:
                loginByWeiXin();
                break;
            case R.id.bt_login://登录
                login();
                break;
            case R.id.tv_register://注册
                register();
                break;
            case R.id.tv_forget://忘记密码
                forget();
                break;
        }
    }

    private void gotoLoginByAli() {
        String pidId = "YOUR_ALIPAY_APP_ID";
        Map<String, String> params = new HashMap<>();
        // The authorization page address is built from the app id and handed to OpenAuthTask under
        // the url key. The result arrives in openAuthCallback.
        String url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + pidId + "&scope=auth_user&state=init";
        params.put("url", url);
        OpenAuthTask openAuthTask = new OpenAuthTask(this);
        openAuthTask.execute("__alipaysdk_lxkj__", OpenAuthTask.BizType.AccountAuth, params, openAuthCallback, false);

    }

    private void loginByWeiXin() {
        // getPlatformInfo reports back through umAuthListener, which getLoginFromLocal has already
        // built in onResume before any click can reach this method.
        if (umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {//判断是否安装了微信客户端
            umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else {
            Toast.makeText(this, "暂未安装 微信", Toast.LENGTH_LONG).show();
        }
    }

    private void loginByQQ() {
        if (umShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {//判断是否安装了QQ客户端
            umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
        } else {
            Toast.makeText(this, "暂未安装 QQ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Phone and password are trimmed first. Only the MD5 of the trimmed password is sent, together
     * with the JPush registration ID as token.
     */
    private void login() {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("cmd", "userLogin");
        bodyMap.put("phone", etAccount.getText().toString().trim());
        bodyMap.put("password", MD5Utils.getMD5Code(etPassword.getText().toString().trim()));
        bodyMap.put("token", JPushInterface.getRegistrationID(this));

        OkHttpHelper.getInstance().post_json(this, "https://app.example/fresh/api/service", bodyMap, new SpotsCallBack<LoginBean>(this) {
            @Override
            public void onSuccess(Response response, LoginBean loginBean) {
                if (loginBean != null) {
                    setLoginData(loginBean);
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


    /**
     * Stores the same three values as the third-party path. No bind check is made here, and the
     * activity is not finished after MainActivity is opened.
     */
    private void setLoginData(LoginBean loginBean) {
        /** 本地记录用户名*/
        SPUtils.put(this, "userAccount", etAccount.getText().toString());
        SPUtils.put(this, "uid", loginBean.getUid());

        /** 本地记录登录时间戳 */
        SPUtils.put(this, "loginTimestamp", System.currentTimeMillis());

        if (isForceLogin) {
            onBackPressed();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    private void register() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    private void forget() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI, which needs them to complete the WEIXIN or QQ
        // authorizations started by getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void reGetData() {

    }

    /**
     * Receives every Bundle posted on EventBus. requestCode defaults to -1, so a bundle without
     * one falls through the switch unhandled.
     */
    @Subscribe
    public void onEvent(Bundle bundle) {
        int requestCode = bundle.getInt("requestCode", -1);//来源界面请求标志
        switch (requestCode) {
            case 1002://绑定手机号成功
                // An empty or missing userAccount counts as a failed binding. The dialog's confirm
                // button reopens BindPhoneActivity, and cancel does nothing.
                if (TextUtils.isEmpty(bundle.getString("userAccount", null))) {
                    //未绑定提示
                    ShowUtils.showText(this, "温馨提示", "绑定账号失败，请重新验证！", true, true, true, new ConfirmTextView.Callback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // On a successful binding, the result follows the same isForceLogin rule as a
                    // direct login.
                    if (isForceLogin) {//强制登录的界面，登录成功之后返回上一个页面
                        onBackPressed();
                    } else {//不是强制登录的页面直接跳转到首页
                        startActivity(new Intent(this, MainActivity.class));
                    }
                }

                break;
        }
    }

    /**
     * 界面返回默认退出程序
     */
    @Override
    public void onBackPressed() {
        // The soft keyboard is hidden first, so it does not stay open over the previous screen or
        // while the exit toast is shown.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (isForceLogin) {//强制登录的情况下点击返回仅返回上一个页面
            super.onBackPressed();
        } else {
            // Two presses within 2000 ms exit. For example, a press at t=10000 with backTime 0
            // gives a gap over 2000, so the toast shows and backTime becomes 10000. A second press
            // at 11500 gives a gap of 1500, which finishes every activity. A gap of exactly 2000
            // also exits.
            if (System.currentTimeMillis() - backTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                backTime = System.currentTimeMillis();
            } else {
                MyActivityManager.getInstance().finishAllActivity();
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    private void initTopBar() {

    }

    @Override
    public void onDestroy() {
        // Matches the registration made in getLoginFromLocal. Without it the bus would keep
        // delivering bundles to this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
