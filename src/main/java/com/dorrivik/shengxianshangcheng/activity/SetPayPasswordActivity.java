/*
 * Lets the logged-in user set a payment password with SMS confirmation. It reads the stored uid
 * and account, asks the server to text a code to that account, and runs a one-second countdown on
 * a Timer that blocks resending until it expires. Three text watchers plus the code request keep
 * five flags that decide whether submit is enabled. On submit it checks that the two passwords
 * match and that the typed code equals the one the server returned, then posts the MD5 of the
 * password; on success it broadcasts the hash on EventBus and closes. The Timer is only created
 * from getData, so the resend path needs getData to have run before any tap on the code label.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 设置支付密码
 */

public class SetPayPasswordActivity extends BaseActivity {
    /**
     * Countdown length in ticks of one second. Trace: the counter starts at 60, and the first tick
     * runs at once, turning it into 59 and showing "(59s)". The tick that finds 1 shows "(0s)",
     * and the next one finds 0 and re-enables resending, about 60 seconds after the request.
     */
    private static final int RE_GET_VERIFY_CODE_TIME = 60;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    /**
     * Phone number shown at the top and sent to sendSms; empty when nothing is stored.
     */
    private String userAccount;
    /**
     * Set as soon as a code is requested, before the server answers, and cleared when the
     * countdown ends.
     */
    private boolean isGotVerifyCode;
    private boolean isAccountAdded;
    private TimerTask getVerifyCodeTimerTask;
    private Timer getVerifyCodeTimer;
    private int getVerifyCodeTimerCount;
    /**
     * These two and isPasswordAdded2 mirror whether their fields are non-empty, before any trim.
     */
    private boolean isVerifyCodeAdded;
    private boolean isPasswordAdded;
    /**
     * Code returned by the server and compared on the client in gotoSubmit. It stays null until a
     * sendSms call succeeds and is replaced by each later resend.
     */
    private String code;
    private boolean isPasswordAdded2;
    private String userID;
    //region Activity Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void getData() {
        initTopBar();
        initSetPayPassword();
    }

    private void initSetPayPassword() {
        initSetPayPasswordFromLocal();
        initSetPayPasswordFromServer();
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected void setListener() {
        // Each watcher updates its own flag and then recomputes the button state. The button only
        // changes when one of these three fields changes.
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
        etPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isPasswordAdded2 = !TextUtils.isEmpty(s);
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

    @Override
    protected void reGetData() {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void addView() {

    }

    @Override
    protected void startService() {

    }

    @Override
    protected void registerReceiver() {

    }
    //endregion
    //region Init Data
    private void initSetPayPasswordFromServer() {
    }

    private void initSetPayPasswordFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        // One Timer serves every resend; only the TimerTask is replaced each time.
        if (getVerifyCodeTimer == null) {
            getVerifyCodeTimer = new Timer();
        }
    }

    private void getBundleData() {

    }

    private void getSharedPreferencesData() {
        // An empty default leaves isAccountAdded false, and then submit can never be enabled.
        userID = (String) SPUtils.get(this, "uid", "");
        userAccount = (String) SPUtils.get(this, "userAccount", "");
        if (!TextUtils.isEmpty(userAccount)) {
            tvPhone.setText(userAccount);
            isAccountAdded = true;
        }
    }

    private void initTopBar() {
        ivLeft.setImageResource(R.mipmap.left_white);
        flLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("设置支付密码");
        tvTitle.setVisibility(View.VISIBLE);
    }
    //endregion

    private void enableHandIn() {
        // Needs all five: an account, a requested code, and text in the code field and both
        // password fields.
        btSubmit.setEnabled(isAccountAdded && isGotVerifyCode && isVerifyCodeAdded
                && isPasswordAdded && isPasswordAdded2);
    }

    /**
     * Unlike reGetVerifyCode, this leaves the code label disabled and shows the first-request
     * text.
     */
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
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard if a view still holds focus as the screen goes away.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //region Click Event
    @OnClick({R.id.bt_submit, R.id.fl_left, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                onBackPressed();
                break;
            case R.id.tv_code:
                gotoGetVerifyCode();
                break;
            case R.id.bt_submit:
                gotoSubmit();
                break;
        }
    }

    //endregion
    private void gotoSubmit() {
        // Both passwords are trimmed before the check, so values differing only in outer spaces
        // count as equal.
        if (etPassword.getText().toString().trim().equals(etPassword2.getText().toString().trim())) {
            // Without a successful sendSms, code is null and this branch always reports a wrong
            // code.
            if (!TextUtils.isEmpty(code) && code.equals(etCode.getText().toString().trim())) {
                submit();
            } else {
                Toast.makeText(this, "验证码有误，请重新输入", Toast.LENGTH_LONG).show();
                // Clearing the field fires its watcher, which turns the button off until a new
                // code is typed.
                etCode.setText("");
                etCode.requestFocus();
            }
        } else {
            Toast.makeText(this, "密码不一致，请重新输入", Toast.LENGTH_LONG).show();
            // Clearing both fields turns the button off through the watchers, so the user must
            // retype both.
            etPassword.setText("");
            etPassword2.setText("");
            etPassword.requestFocus();
        }
    }

    private void submit() {
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "setPayPassword");
        param.put("uid", userID);
        // Only the MD5 of the trimmed password is sent, and the code goes along in plain form.
        param.put("payPassword", MD5Utils.getMD5Code(etPassword.getText().toString().trim()));
        param.put("code", etCode.getText().toString().trim());
        OkHttpHelper.getInstance().post_json(this, "https://api.example/fresh/api/service", param, new SpotsCallBack<BaseBean>(this) {

            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // Any non-null body takes the success path, because no field of the bean is read.
                if (baseBean != null) {
                    setSetPayPasswordData(baseBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * The hash is recomputed from the field, so it equals the value that was submitted. Listeners
     * can filter on requestCode 1003.
     */
    private void setSetPayPasswordData(BaseBean baseBean) {
        Toast.makeText(this, "设置成功", Toast.LENGTH_LONG).show();
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode",1003);
        bundle.putString("payPassword", MD5Utils.getMD5Code(etPassword.getText().toString().trim()));
        EventBus.getDefault().post(bundle);
        finish();
    }

    private void gotoGetVerifyCode() {
        // The label stays disabled during the countdown, so the user can't fire a second request.
        tvCode.setEnabled(false);
        etCode.setText("");
        etCode.requestFocus();
        // Cancelling the old task first matters. Otherwise two tasks would both decrement the
        // shared counter, and the countdown would run twice as fast.
        if (getVerifyCodeTimerTask != null) {
            getVerifyCodeTimerTask.cancel();
            getVerifyCodeTimerTask = null;
        }
        getVerifyCodeTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so all view changes are passed to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Post-decrement compares the old value. At 1 the label shows "(0s)", and
                        // the following tick, seeing 0, resets the controls.
                        if (getVerifyCodeTimerCount-- > 0) {
                            tvCode.setText("已发送(" + getVerifyCodeTimerCount + "s)");
                        } else {
                            reGetVerifyCode();
                        }
                    }
                });
            }
        };
        // The counter is reset before scheduling because the first tick fires with no delay.
        getVerifyCodeTimerCount = RE_GET_VERIFY_CODE_TIME;
        getVerifyCodeTimer.schedule(getVerifyCodeTimerTask, 0, 1000);
        getVerifyCode();
        // Set no matter how the request turns out, so the button can enable even if no code was
        // ever received.
        isGotVerifyCode = true;
    }

    private void getVerifyCode() {
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "sendSms");
        param.put("phone", userAccount);
        OkHttpHelper.getInstance().post_json(this, "https://api.example/fresh/api/service", param, new SpotsCallBack<VerifyCodeBean>(this) {

            @Override
            public void onSuccess(Response response, VerifyCodeBean verifyCodeBean) {
                if (verifyCodeBean != null) {
                    setVerifyCodeData(verifyCodeBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void setVerifyCodeData(VerifyCodeBean verifyCodeBean) {
        Toast.makeText(this, "验证码已发送，请注意查收", Toast.LENGTH_LONG).show();
        // Each response overwrites the stored code, so only the latest one is accepted.
        code = verifyCodeBean.getCode();
        LogUtils.e("[ForgetPasswordActivity]", "[code] received");
    }

    /**
     * Runs when the countdown expires. It clears the typed code, drops the code-requested flag,
     * re-enables the label as a resend button and stops the task, so the Timer stops ticking.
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
}
