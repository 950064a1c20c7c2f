/*
 * Registers an account by phone number through an SMS code. The user enters a phone, requests a
 * code ("sendSms"), types the code and a password, and ticks the agreement. The submit button is
 * enabled only while five flags, kept up to date by text watchers and taps, are all true. On
 * submit, the typed code is checked against the code the server returned, then "userRegist" is
 * posted with an MD5 hash of the password. Success stores the phone under "userAccount" and opens
 * the login screen. A Timer created in initRegisterFromLocal drives a 60-second resend countdown,
 * so getData must run before the code button is used.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.VerifyCodeBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.LogUtils;
import com.dorrivik.shengxianshangcheng.util.MD5Utils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_agreement)
    ImageView ivAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    /**
     * One Timer serves every countdown; each new request schedules a fresh TimerTask on it.
     */
    private Timer getVerifyCodeTimer;
    /**
     * Seconds left in the countdown, post-decremented on the UI thread by each tick.
     */
    private int getVerifyCodeTimerCount;
    private static final int RE_GET_VERIFY_CODE_TIME = 60;
    /**
     * True once a code was requested for the current phone; cleared when the phone changes or the
     * countdown ends.
     */
    private boolean isGotVerifyCode;
    /**
     * Non-null while a countdown runs; the phone watcher uses this to decide whether tv_code may
     * be re-enabled.
     */
    private TimerTask getVerifyCodeTimerTask;

    private boolean isAccountAdded;
    private boolean isVerifyCodeAdded;
    private boolean isPasswordAdded;
    private boolean isRePasswordAdded;
    private boolean isAgreementAdded;
    /**
     * The code from the last successful sendSms response; it stays null until one arrives.
     */
    private String code;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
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
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any phone edit discards an earlier code request. Because this nulls the task, a
                // non-empty phone then always re-enables tv_code.
                reSetGetVerifyCode();

                if (TextUtils.isEmpty(s)) {
                    isAccountAdded = false;
                } else {
                    isAccountAdded = true;
                    if (getVerifyCodeTimerTask == null) {
                        tvCode.setEnabled(true);
                    }
                }
                enableHandIn();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isVerifyCodeAdded = !TextUtils.isEmpty(s);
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

    private void enableHandIn() {
        // Example: phone, code and password typed and agreement ticked, but no code requested,
        // leaves isGotVerifyCode false, so the button stays disabled.
        btSubmit.setEnabled(isAccountAdded && isGotVerifyCode && isVerifyCodeAdded && isPasswordAdded && isAgreementAdded);
    }

    private void reSetGetVerifyCode() {
        isGotVerifyCode = false;
        tvCode.setEnabled(false);
        tvCode.setText("获取");
        if (getVerifyCodeTimerTask != null) {
            getVerifyCodeTimerTask.cancel();
            getVerifyCodeTimerTask = null;
        }
    }

    @Override
    protected void getData() {
        initTopBar();
        initRegister();
    }

    private void initRegister() {
        initRegisterFromLocal();
        initRegisterFromServer();
    }

    private void initRegisterFromServer() {
    }

    private void initRegisterFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        if (getVerifyCodeTimer == null) {
            getVerifyCodeTimer = new Timer();
        }
    }

    private void getBundleData() {
    }

    private void getSharedPreferencesData() {
    }

    private void initTopBar() {
    }

    @Override
    protected void registerReceiver() {

    }

    @Override
    protected void startService() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void reGetData() {

    }

    @OnClick({R.id.tv_code, R.id.bt_submit, R.id.ll_agreement, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                gotoGetVerifyCode();
                break;
            case R.id.bt_submit:
                // Fails when no code has been received yet or the trimmed input differs; the field
                // is cleared and refocused for re-entry.
                if (TextUtils.isEmpty(code) || !code.equals(etCode.getText().toString().trim())) {
                    Toast.makeText(this, "验证码有误，请重新输入", Toast.LENGTH_LONG).show();
                    etCode.setText("");
                    etCode.requestFocus();
                } else {
                    submit();
                }
                break;
            case R.id.ll_agreement:
                agreeAgreement();
                break;
            case R.id.tv_agreement:
                agreement();
                break;
            default:
                break;
        }
    }

    private void agreeAgreement() {
        // Each tap flips the selection, and the flag mirrors the new state.
        ivAgreement.setSelected(!ivAgreement.isSelected());
        isAgreementAdded = ivAgreement.isSelected();
        enableHandIn();
    }

    private void agreement() {
        // 用户协议
        Intent agreementIntent = new Intent(this, WebActivity.class);
        agreementIntent.putExtra("topTitle", "用户协议");
        agreementIntent.putExtra("url", "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=7");
        startActivity(agreementIntent);
    }

    /**
     * Phone, password and code are trimmed before sending; the password is sent only as its MD5
     * hash.
     */
    private void submit() {

        Map<String, Object> params = new HashMap<>();

        params.put("cmd", "userRegist");
        params.put("phone", etAccount.getText().toString().trim());
        params.put("password", MD5Utils.getMD5Code(etPassword.getText().toString().trim()));
        params.put("code", etCode.getText().toString().trim());

        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(this) {

            @Override
            public void onSuccess(Response response, BaseBean getRegisterBean) {
                // setRegisterData runs for any non-null bean and does not read its fields; onError
                // adds no handling here.
                if (getRegisterBean != null) {
                    setRegisterData(getRegisterBean);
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

    private void setRegisterData(BaseBean RegisterBean) {
        // The phone is saved from the field text, and LoginActivity opens on top; this activity is
        // not finished.
        SPUtils.put(this, "userAccount", etAccount.getText().toString());

        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Clearing etCode fires its watcher, which turns isVerifyCodeAdded off before a new code is
     * sent. Any running countdown is cancelled first, so only one task ticks at a time.
     */
    private void gotoGetVerifyCode() {
        tvCode.setEnabled(false);
        etCode.setText("");
        etCode.requestFocus();
        if (getVerifyCodeTimerTask != null) {
            getVerifyCodeTimerTask.cancel();
            getVerifyCodeTimerTask = null;
        }
        getVerifyCodeTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on the Timer's own thread, so view updates are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: count 60 → the first tick shows "(59s)". The tick with count 1
                        // shows "(0s)". The next tick finds 0, leaves count at -1 and calls
                        // reGetVerifyCode, roughly 60 s after the request.
                        if (getVerifyCodeTimerCount-- > 0) {
                            tvCode.setText("已发送(" + getVerifyCodeTimerCount + "s)");
                        } else {
                            reGetVerifyCode();
                        }
                    }
                });
            }
        };
        // Set before scheduling because with a delay of 0 the first tick can fire at once.
        getVerifyCodeTimerCount = RE_GET_VERIFY_CODE_TIME;
        getVerifyCodeTimer.schedule(getVerifyCodeTimerTask, 0, 1000);

        getVerifyCode();

        // Set as soon as the request is sent, not when the server replies, so the button can
        // enable before the code arrives.
        isGotVerifyCode = true;
    }

    private void getVerifyCode() {

        Map<String, Object> params = new HashMap<>();

        params.put("cmd", "sendSms");
        params.put("phone", etAccount.getText().toString().trim());

        OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<VerifyCodeBean>(this) {

            @Override
            public void onSuccess(Response response, VerifyCodeBean getVerifyCodeBean) {
                if (getVerifyCodeBean != null) {
                    setVerifyCodeData(getVerifyCodeBean);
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

    private void setVerifyCodeData(VerifyCodeBean verifyCodeBean) {
        Toast.makeText(this, "验证码已发送，请注意查收", Toast.LENGTH_LONG).show();

        // Stored for the comparison made when the submit button is tapped; the log line records
        // only a fixed message, not the code.
        code = verifyCodeBean.getCode();

        LogUtils.e("[RegisterActivity]", "[code] received");
    }

    /**
     * Runs when the countdown ends. Clearing etCode first fires its watcher, which disables
     * submit. The task is then cancelled so the Timer stops calling it, and tv_code offers a
     * resend.
     */
    private void reGetVerifyCode() {
        etCode.setText("");
        etCode.requestFocus();
        isGotVerifyCode = false;
        tvCode.setEnabled(true);
        tvCode.setText("重新发送");
        if (getVerifyCodeTimerTask != null) {
            getVerifyCodeTimerTask.cancel();
            getVerifyCodeTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the soft keyboard from whichever view still holds focus, if any.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // This runs after super.onBackPressed(), using the view that is still focused at that
        // point.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
