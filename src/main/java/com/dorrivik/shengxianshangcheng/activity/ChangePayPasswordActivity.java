/*
 * Changes the user's payment password. Three text watchers record whether the old, new and
 * repeated fields hold text, and enableHandIn enables submit only when all three do. Submit checks
 * that the two new entries match after trimming. It then sends editPayPassword with the user id
 * and the MD5Utils hashes of the trimmed old and new passwords. On a non-null reply it posts a
 * Bundle tagged 1003 carrying the new hash on the EventBus and closes the screen.
 */
package com.dorrivik.shengxianshangcheng.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.MD5Utils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChangePayPasswordActivity extends BaseActivity {
	@BindView(R.id.fl_left)
	FrameLayout flLeft;
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.et_oldPassword)
	EditText etOldPassword;
	@BindView(R.id.et_password)
	EditText etPassword;
	@BindView(R.id.et_password2)
	EditText etPassword2;
	@BindView(R.id.bt_submit)
	Button btSubmit;
	/**
	 * Each flag tracks whether its field holds any raw text, so a field holding only spaces counts
	 * as filled, though submit trims it before comparing and hashing.
	 */
	private boolean isOldPasswordAdded;
	private boolean isPasswordAdded;
	private boolean isPasswordAdded2;
	private String userID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pay_password);
		ButterKnife.bind(this);

		initView();
	}

	@Override
	protected void getData() {
		initTopBar();
		initChangePayPassword();
	}

	//初始化修改支付密码
	private void initChangePayPassword() {
		getBundleData();
		getSharedPreferencesData();
	}

	/**
	 * 获取共享参数数据
	 */
	private void getSharedPreferencesData() {
		// Read when getData runs; the value is an empty string when no uid is stored.
		userID = (String) SPUtils.get(this, "uid", "");
	}

	//初始化顶部图
	private void initTopBar() {
		ivLeft.setImageResource(R.mipmap.left_white);
		flLeft.setVisibility(View.VISIBLE);
		tvTitle.setText("修改支付密码");
		tvTitle.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		etOldPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isOldPasswordAdded = !TextUtils.isEmpty(s);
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

	//使提交按钮可用
	private void enableHandIn() {
		btSubmit.setEnabled(isOldPasswordAdded && isPasswordAdded && isPasswordAdded2);
	}

	@OnClick({R.id.fl_left, R.id.bt_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.fl_left:
				// The top-bar back arrow takes the same path as the system back key.
				onBackPressed();
				break;
			case R.id.bt_submit:
				submit();
				break;
		}
	}

	//提交
	private void submit() {
		//两次输入的新密码必须一致
		if (!etPassword.getText().toString().trim().equals(etPassword2.getText().toString().trim())) {
			// Both sides are trimmed, so "abc " and "abc" count as equal. On a mismatch nothing is
			// sent and both fields keep their text.
			Toast.makeText(this,"两次输入的密码不一致",Toast.LENGTH_LONG).show();
			return;
		}

		Map<String, Object> map = new HashMap<>();
		map.put("cmd", "editPayPassword");
		map.put("uid", userID);
		// Only the hashes of the old and new passwords go into the request, not the entered text.
		map.put("oldPayPassword", MD5Utils.getMD5Code(etOldPassword.getText().toString().trim()));
		map.put("newPayPassword", MD5Utils.getMD5Code(etPassword.getText().toString().trim()));

		OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", map, new SpotsCallBack<BaseBean>(this) {

			@Override
			public void onFailure(Request request, Exception e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(Response response, BaseBean result) {
				// A null reply, onError and onFailure all leave the screen open with the fields
				// unchanged.
				if (result != null)
					setChangePayPasswordData(result);
			}

			@Override
			public void onError(Response response, int code, Exception e) {
			}

		});
	}

	/**
	 * 设置修改支付密码数据
	 *
	* @param baseBean	修改支付密码基础数据实体
	 */
	private void setChangePayPasswordData(BaseBean baseBean) {
		Toast.makeText(this,"修改成功",Toast.LENGTH_LONG).show();

		Bundle bundle = new Bundle();
		bundle.putInt("requestCode",1003);
		// The hash is recomputed from the field, which still holds the new password because finish
		// is only called after the post.
		bundle.putString("payPassword",MD5Utils.getMD5Code(etPassword.getText().toString().trim()));
		EventBus.getDefault().post(bundle);
		finish();
	}


	private void getBundleData() {}

	@Override
	protected void addView() {}

	@Override
	protected void findView() {}

	@Override
	protected void registerReceiver() {}

	@Override
	protected void startService() {}

	@Override
	protected void setAdapter() {}

	@Override
	protected void reGetData() {}

	@Override
	public void onClick(View v) {}

}
