/*
 * Binds a phone number to the stored user id through a verification code. Typing a number enables
 * the send link, and clicking it starts a once-per-second countdown on a Timer and asks the server
 * to text a code. The code in the reply is kept in the code field. Submit is enabled only when a
 * number is typed, a code was requested and a code is entered. Clicking submit compares the entry
 * with the kept code on the device before posting bindPhone, and on success a Bundle tagged 1002
 * is posted on the EventBus and the screen closes.
 */
package com.dorrivik.shengxianshangcheng.activity;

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
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity {
	@BindView(R.id.et_account)
	EditText etAccount;
	@BindView(R.id.tv_code)
	TextView tvCode;
	@BindView(R.id.et_code)
	EditText etCode;
	@BindView(R.id.bt_submit)
	Button btSubmit;
	/**
	 * One of the three flags, with isGotVerifyCode and isVerifyCodeAdded, that enableHandIn ANDs
	 * to decide whether submit is enabled.
	 */
	private boolean isAccountAdded;
	private boolean isGotVerifyCode;
	private boolean isVerifyCodeAdded;
	/**
	 * Code taken from the sendSms reply; it stays null until the first reply arrives, and submit
	 * rejects any entry while it is null or empty.
	 */
	private String code;
	private String userID;
	/**
	 * Created once in initBindPhoneFromServer; gotoGetVerifyCode schedules on it, so that setup
	 * must run before the send link is clicked.
	 */
	private Timer getVerifyCodeTimer;
	private TimerTask getVerifyCodeTimerTask;
	/**
	 * Seconds left in the countdown; it is set to RE_GET_VERIFY_CODE_TIME before each schedule and
	 * each tick decrements it.
	 */
	private int getVerifyCodeTimerCount;
	private static final int RE_GET_VERIFY_CODE_TIME = 60;//重新获取验证码时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		ButterKnife.bind(this);

		initView();
	}

	@Override
	protected void getData() {
		initTopBar();
		initBindPhone();
	}

	//初始化绑定手机号
	private void initBindPhone() {
		initBindPhoneFromLocal();
		initBindPhoneFromServer();
	}

	//初始化绑定手机号数据和计时器
	private void initBindPhoneFromServer() {
		getBundleData();
		getSharedPreferencesData();
		// The timer is reused across sends: each send cancels the old task and schedules a new one
		// on this same timer.
		if (getVerifyCodeTimer == null)
			getVerifyCodeTimer = new Timer();
	}

	/**
	 * 获取共享参数数据
	 */
	private void getSharedPreferencesData() {
		userID = (String) SPUtils.get(this, "uid", "");
	}

	@Override
	protected void setListener() {
		etAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit to the number drops the requested-code state and stops a running
				// countdown, so a code sent for the previous number can no longer unlock submit.
				reSetGetVerifyCode();
				if (TextUtils.isEmpty(s)) {
					isAccountAdded = false;
				} else {
					isAccountAdded = true;
					// reSetGetVerifyCode has just nulled the task, so a non-empty number always
					// re-enables the send link here.
					if (getVerifyCodeTimerTask == null)
						tvCode.setEnabled(true);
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
				// This also fires when gotoGetVerifyCode or reGetVerifyCode clears the field,
				// which turns submit back off.
				isVerifyCodeAdded = !TextUtils.isEmpty(s);
				enableHandIn();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	//使提交按钮可用
	private void enableHandIn() {
		btSubmit.setEnabled(isAccountAdded && isGotVerifyCode && isVerifyCodeAdded);
	}

	//重新设置获取验证码(文字、可用性、计时)
	private void reSetGetVerifyCode() {
		isGotVerifyCode = false;
		tvCode.setEnabled(false);
		tvCode.setText("获取");
		if (getVerifyCodeTimerTask != null) {
			getVerifyCodeTimerTask.cancel();
			getVerifyCodeTimerTask = null;
		}
	}

	@OnClick({R.id.tv_code, R.id.bt_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_code:
				gotoGetVerifyCode();
				break;
			case R.id.bt_submit:
				// The check runs on the device against the code from the server reply. Clicking
				// before that reply arrives leaves code null, so the click falls into this branch
				// and the field is cleared.
				if (TextUtils.isEmpty(code) || !code.equals(etCode.getText().toString().trim())) {
					Toast.makeText(this,"验证码有误，请重新输入",Toast.LENGTH_LONG).show();
					etCode.setText("");
					etCode.requestFocus();
				} else
					submit();
				break;
		}
	}

	//提交
	private void submit() {
		Map<String, Object> map = new HashMap<>();
		map.put("cmd", "bindPhone");
		map.put("uid", userID);
		map.put("phone", etAccount.getText().toString().trim());
		map.put("code", etCode.getText().toString().trim());

		OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", map, new SpotsCallBack<BaseBean>(this) {

			@Override
			public void onFailure(Request request, Exception e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(Response response, BaseBean result) {
				if (result != null)
					setBindPhoneData(result);
			}

			@Override
			public void onError(Response response, int code, Exception e) {
			}

		});
	}

	/**
	 * 设置绑定手机号数据
	 *
	* @param baseBean	绑定手机号基础数据实体
	 */
	private void setBindPhoneData(BaseBean baseBean) {
		Toast.makeText(this, "绑定成功", Toast.LENGTH_LONG).show();

		Bundle bundle = new Bundle();
		bundle.putInt("requestCode", 1002);
		bundle.putString("userAccount", etAccount.getText().toString());
		bundle.putString("userPhone", etAccount.getText().toString());
		EventBus.getDefault().post(bundle);
		finish();
	}

	//获取验证码
	private void gotoGetVerifyCode() {
		// The link stays disabled for the countdown; reGetVerifyCode or an edit to the number
		// re-enables it.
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
				// The TimerTask runs on the timer's background thread, so view updates are moved
				// to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// This is a post-decrement: the test sees the old value and the text shows
						// the new one. Starting from 60, the first tick runs at once (delay 0) and
						// shows 59s, and the tick where the count is 1 shows 0s. The next tick
						// sees 0, leaves the count at -1 and calls reGetVerifyCode, so the
						// countdown spans 61 ticks about a second apart.
						if (getVerifyCodeTimerCount-- > 0)
							tvCode.setText("已发送("+getVerifyCodeTimerCount+"s)");
						else
							reGetVerifyCode();
					}
				});
			}
		};
		getVerifyCodeTimerCount = RE_GET_VERIFY_CODE_TIME;
		getVerifyCodeTimer.schedule(getVerifyCodeTimerTask, 0, 1000);
		getVerifyCode();
		// The flag is set as soon as the request is sent, not when it succeeds, so submit can be
		// enabled while code is still null.
		isGotVerifyCode = true;
	}

	//获取验证码
	private void getVerifyCode() {
		Map<String, Object> map = new HashMap<>();
		map.put("cmd", "sendSms");
		map.put("phone", etAccount.getText().toString().trim());

		OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", map, new SpotsCallBack<VerifyCodeBean>(this) {

			@Override
			public void onFailure(Request request, Exception e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(Response response, VerifyCodeBean result) {
				if (result != null)
					setVerifyCodeData(result);
			}

			@Override
			public void onError(Response response, int code, Exception e) {
			}

		});
	}

	/**
	 * 设置验证码数据
	 *
	* @param verifyCodeBean	验证码基础数据实体
	 */
	private void setVerifyCodeData(VerifyCodeBean verifyCodeBean) {
		Toast.makeText(this, "验证码已发送，请注意查收", Toast.LENGTH_LONG).show();
		// This replaces any earlier code, so only the latest reply's code passes the submit check.
		code = verifyCodeBean.getCode();
		LogUtils.e("[BindPhoneActivity]", "[code] received");
	}

	//重新获取验证码(文字、可用性)
	private void reGetVerifyCode() {
		etCode.setText("");
		etCode.requestFocus();
		// Once the countdown runs out, the code counts as not requested and submit stays off until
		// the user sends again.
		isGotVerifyCode = false;
		tvCode.setEnabled(true);
		tvCode.setText("重新发送");
		if (getVerifyCodeTimerTask != null) {
			getVerifyCodeTimerTask.cancel();
			getVerifyCodeTimerTask = null;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The keyboard is hidden after super.onBackPressed, using whichever view still holds
		// focus.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	@Override
	protected void reGetData() {}

	@Override
	protected void addView() {}

	private void initTopBar() {}

	private void initBindPhoneFromLocal() {}

	@Override
	protected void setAdapter() {}

	private void getBundleData() {}

	@Override
	protected void startService() {}

	@Override
	protected void findView() {}

	@Override
	protected void registerReceiver() {}

	@Override
	public void onClick(View v) {}

}
