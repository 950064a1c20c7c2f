/*
 * Runs a password-reset screen. The user enters a phone number, requests an SMS code, types the
 * code and a new password, and submits. Three TextWatchers keep one boolean per input, and
 * enableHandIn turns the submit button on only when those flags and isGotVerifyCode are all true.
 * Requesting a code starts a once-per-second countdown on a shared Timer; its task updates tvCode
 * on the UI thread and resets the code state when the count runs out. The code returned by the
 * server is kept in code and checked locally before the reset request is posted. On success the
 * account is saved and the login screen opens.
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

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Countdown length in ticks. The task is scheduled every 1000 ms, so this is roughly the
     * number of seconds before a new code can be requested.
     */
    private static final int RE_GET_VERIFY_CODE_TIME=60;
    /**
     * Created once in initForgetPasswordFromLocal and reused; each code request replaces only the
     * TimerTask.
     */
    private Timer getVerifyCodeTimer;
    /**
     * Non-null while a countdown is running. The account watcher uses this to decide whether
     * tvCode may be enabled again.
     */
    private TimerTask getVerifyCodeTimerTask;
    /**
     * Written on the click and then decremented once per tick inside runOnUiThread, so every
     * change happens on the UI thread.
     */
    private int getVerifyCodeTimerCount;//验证码倒计时

    /**
     * Each flag records whether its input is non-empty; isGotVerifyCode records whether a code was
     * requested in the current countdown. enableHandIn ANDs all four.
     */
    private boolean isAccountAdded;
    private boolean isGotVerifyCode;
    private boolean isVerifyCodeAdded;
    private boolean isPasswordAdded;

    /**
     * SMS code from the sendSms response. It stays null until a response arrives, and while it is
     * null the submit check fails.
     */
    private String code;

    private String userID;
    private String userAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void getData() {
        initTopBar();
        initForgetPassword();
    }

    private void initForgetPassword() {
        initForgetPasswordFromLocal();
        initForgetPasswordFromServer();
    }

    /**
     * Prefills the account and creates the Timer. gotoGetVerifyCode schedules on
     * getVerifyCodeTimer without a null check, so this must run before tvCode is clicked.
     */
    private void initForgetPasswordFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        if (getVerifyCodeTimer==null){
            getVerifyCodeTimer = new Timer();
        }
    }

    /**
     * Reads uid and the last saved account. A saved account is put in the field with the cursor at
     * its end and counts as entered.
     */
    private void getSharedPreferencesData() {
        userID = (String) SPUtils.get(this, "uid", "");
        userAccount=(String) SPUtils.get(this,"userAccount","");
        if (!TextUtils.isEmpty(userAccount)){
            etAccount.setText(userAccount);
            etAccount.setSelection(userAccount.length());
            isAccountAdded=true;
        }
    }

    private void getBundleData() {

    }

    private void initForgetPasswordFromServer() {

    }

    private void initTopBar() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the account cancels the countdown and clears isGotVerifyCode, so a
                // code requested for one number can't be submitted with another.
                reSetGetVerifyCode();

                if (TextUtils.isEmpty(s)){
                    isAccountAdded=false;
                }else{
                    isAccountAdded=true;
                    // reSetGetVerifyCode has just nulled the task, so a non-empty account enables
                    // tvCode here; an empty account leaves it disabled.
                    if (getVerifyCodeTimerTask==null) {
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
                if (TextUtils.isEmpty(s)){
                    isVerifyCodeAdded=false;
                }else{
                    isVerifyCodeAdded=true;
                }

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
                if (TextUtils.isEmpty(s)){
                    isPasswordAdded=false;
                }else{
                    isPasswordAdded=true;
                }

                enableHandIn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void enableHandIn() {
        // Example: with the account filled and a code requested but the password empty, the result
        // is false and the button stays disabled.
        btSubmit.setEnabled(isAccountAdded&&isGotVerifyCode&&isVerifyCodeAdded&&isPasswordAdded);
    }

    /**
     * Puts the code controls back to their starting state: label "获取", disabled, and the countdown
     * task cancelled so it stops updating tvCode.
     */
    private void reSetGetVerifyCode() {
        isGotVerifyCode=false;

        tvCode.setEnabled(false);
        tvCode.setText("获取");
        if (getVerifyCodeTimerTask!=null){
            getVerifyCodeTimerTask.cancel();
            getVerifyCodeTimerTask=null;
        }
    }

    @Override
    protected void addView() {

    }

    @Override
    protected void reGetData() {

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.tv_code, R.id.bt_submit})
    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.tv_code:
                gotoGetVerifyCode();//获取验证码操作
                break;
            case R.id.bt_submit:
                // The trimmed input must equal the code the server returned. A missing or empty
                // stored code always takes the error branch, and clearing etCode there disables
                // submit again through its watcher.
                if (!TextUtils.isEmpty(code)&&code.equals(etCode.getText().toString().trim())){
                    submit();
                }else{
                    Toast.makeText(this, "验证码有误，请重新输入", Toast.LENGTH_LONG).show();
                    etCode.setText("");
                    etCode.requestFocus();
                }

                break;
        }
    }

    /**
     * Builds the forgotPassword request. The password goes as its MD5 digest, while the phone and
     * code go as trimmed text.
     */
    private void submit() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd","forgotPassword");
        map.put("phone",etAccount.getText().toString().trim());
        map.put("password", MD5Utils.getMD5Code(etPassword .getText() .toString() .trim()));
        map.put("code", etCode.getText().toString().trim());

        OkHttpHelper.getInstance().post_json(ForgetPasswordActivity.this, "https://api.example/fresh/api/service", map, new SpotsCallBack<BaseBean>(this) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // Any non-null body is passed on without reading its fields; onError does nothing,
                // so the screen stays as it is.
                if (baseBean != null) {
                    setForgetPasswordData(baseBean);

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
     * Stores the account under the key getSharedPreferencesData reads, then opens LoginActivity
     * without finishing this activity.
     */
    private void setForgetPasswordData(BaseBean baseBean) {
        SPUtils.put(this,"userAccount",etAccount .getText() .toString());
        startActivity(new Intent(this,LoginActivity.class));
    }

    private void gotoGetVerifyCode() {
        // Disables tvCode and clears the code field, whose watcher then clears isVerifyCodeAdded.
        // Cancelling any previous task leaves only the new task updating tvCode.
        tvCode.setEnabled(false);
        etCode.setText("");
        etCode.requestFocus();

        if (getVerifyCodeTimerTask!=null){
            getVerifyCodeTimerTask.cancel();
            getVerifyCodeTimerTask=null;
        }

        getVerifyCodeTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is a post-decrement. With the count at 60, the first tick (delay 0)
                        // shows 59s and the tick at 1 shows 0s. The next tick sees 0, leaves -1
                        // and calls reGetVerifyCode, so the reset comes about 61 seconds after the
                        // click.
                        if (getVerifyCodeTimerCount-->0){
                            tvCode.setText("已发送("+getVerifyCodeTimerCount+"s)");
                        }else{
                            reGetVerifyCode();//重新获取验证码操作
                        }
                    }
                });
            }
        };

        // Set before scheduling so the first tick, which runs immediately, reads the full count.
        getVerifyCodeTimerCount=RE_GET_VERIFY_CODE_TIME;
        getVerifyCodeTimer.schedule(getVerifyCodeTimerTask,0,1000);
        getVerifyCode();//获取验证码的网络请求
        // Set as soon as the request is sent, not when the response arrives. Submit can therefore
        // be enabled before code is known, and the check then shows the error toast.
        isGotVerifyCode=true;
    }

    /**
     * Posts sendSms with the trimmed phone. Only a non-null VerifyCodeBean reaches
     * setVerifyCodeData, and onError leaves the countdown running.
     */
    private void getVerifyCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd","sendSms");
        map.put("phone",etAccount .getText() .toString() .trim());
        OkHttpHelper.getInstance().post_json(ForgetPasswordActivity.this, "https://api.example/fresh/api/service", map, new SpotsCallBack<VerifyCodeBean>(this) {
            @Override
            public void onSuccess(Response response, VerifyCodeBean verifyCodeBean) {
                if (verifyCodeBean != null) {
                    setVerifyCodeData(verifyCodeBean);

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

    private void setVerifyCodeData(VerifyCodeBean verifyCodeBean) {
        Toast.makeText(this, "验证码已发送，请注意查收", Toast.LENGTH_LONG).show();
        // Replaces any earlier code, so only the most recently received code passes the submit
        // check.
        code=verifyCodeBean.getCode();
        LogUtils.e("[ForgetPasswordActivity]", "[code] received");
    }

    /**
     * Called from inside the countdown task when the count runs out. Cancelling stops further
     * ticks, and tvCode is enabled with the label "重新发送" for a new request.
     */
    private void reGetVerifyCode() {
        etCode.setText("");
        etCode.requestFocus();

        isGotVerifyCode = false;
        tvCode.setEnabled(true);
        tvCode.setText("重新发送");
        if (getVerifyCodeTimerTask!=null){
            getVerifyCodeTimerTask.cancel();
            getVerifyCodeTimerTask=null;
        }
    }

    @Override
    protected void startService() {

    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void registerReceiver() {

    }

    /**
     * Hides the soft keyboard from whichever view holds focus; nothing happens if no view is
     * focused.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
