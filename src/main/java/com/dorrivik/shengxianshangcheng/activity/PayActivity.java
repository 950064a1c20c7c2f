/*
 * Lets the user pay an order, VIP fee or top-up either through WeChat or Alipay via the BeeCloud
 * SDK, or from the account balance via a JSON post to the server. getData reads the intent extras
 * and the stored user id, builds the BeeCloud callback and progress dialog, and registers for
 * EventBus. Tapping a channel row sets currentPayType, and the submit button dispatches on it.
 * Each successful path ends in showPaySuccess, which posts an EventBus Bundle chosen by payForType
 * and opens a popup whose confirm navigates onward. The submit button is disabled while a payment
 * runs and re-enabled on cancel, failure or when the password popup is dismissed.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.MD5Utils;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.ShowUtils;
import com.dorrivik.shengxianshangcheng.view.ConfirmTextView;
import com.dorrivik.shengxianshangcheng.view.InputPayPasswordView;
import com.dorrivik.shengxianshangcheng.view.PaySuccessView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Function:订单支付
 */
public class PayActivity extends BaseActivity {
	@BindView(R.id.fl_left)
	FrameLayout flLeft;
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_wx)
	ImageView ivWx;
	@BindView(R.id.tv_wx)
	TextView tvWx;
	@BindView(R.id.ll_wx)
	LinearLayout llWx;
	@BindView(R.id.v_ali)
	View vAli;
	@BindView(R.id.iv_ali)
	ImageView ivAli;
	@BindView(R.id.tv_ali)
	TextView tvAli;
	@BindView(R.id.ll_ali)
	LinearLayout llAli;
	@BindView(R.id.iv_balance)
	ImageView ivBalance;
	@BindView(R.id.tv_balance)
	TextView tvBalance;
	@BindView(R.id.ll_balance)
	LinearLayout llBalance;
	@BindView(R.id.tv_money)
	TextView tvMoney;
	@BindView(R.id.bt_submit)
	Button btSubmit;
	/**
	 * -1 until a channel row is tapped; 0 is balance, 1 WeChat, 2 Alipay, matching the cases in
	 * submit, so -1 matches no case there.
	 */
	private int currentPayType; //当前支付方式
	/**
	 * Written by bcCallback before it sends a message, then read by mHandler when the toast is
	 * shown.
	 */
	private String toastMsg;

	/**
	 * Built in initBeecloud without an explicit Looper, so it uses the looper of the creating
	 * thread, which is the main thread here.
	 */
	private Handler mHandler;
	private BCCallback bcCallback;
	private ProgressDialog loadingDialog;

	private String userID; //用户id
	private int payForType; //支付类型
	private String chargeBalance; //支付类型充值余额，当payForType==5时有效
	private String orderId; //订单id
	/**
	 * Decimal string in yuan, parsed with Double.parseDouble wherever it is used, so a non-numeric
	 * value throws NumberFormatException.
	 */
	private String amount; //订单总金额
	/**
	 * Passed to InputPayPasswordView and sent unchanged by its no-argument onSuccess; replaced
	 * when an EventBus Bundle with requestCode 1003 arrives.
	 */
	private String payPassword; //支付密码
	private String balance; //账户余额
	/**
	 * True only when the "isSet" extra equals "1", or after onEvent receives a non-empty password.
	 */
	private boolean isSetPayPassword; //是否设置支付密码
	@BindView(R.id.v_balance)
	View vBalance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// Binding comes before initView so the @BindView fields are non-null when the later setup
		// reads and changes them.
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void getData() {
		initTopBar();
		initPay();
	}

	@Override
	protected void setAdapter() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View view) {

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

	@Override
	protected void addView() {

	}

	private void initPay() {
		// Local state comes first: the extras, the user id and the BeeCloud setup must exist
		// before anything tries to pay.
		initPayFromLocal();
		initPayFromServer();
	}

	private void initPayFromServer() {

	}

	private void initPayFromLocal() {
		getBundleData();
		getSharedPreferencesData();
		// Builds loadingDialog and bcCallback, which payByWX and payByALI rely on.
		initBeecloud();
		//订阅EventBus
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		currentPayType = -1;
	}

	private void initBeecloud() {
		//Toast提示
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Every message shows toastMsg; what == 1 also sets result 989 and adds a second
				// success toast.
				Toast.makeText(PayActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
				if (msg.what == 1) {
					setResult(989);
					Toast.makeText(PayActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});
		//支付回调函数
		bcCallback = new BCCallback() {
			@Override
			public void done(BCResult bcResult) {
				final BCPayResult bcPayResult = (BCPayResult) bcResult;
				loadingDialog.dismiss();
				//根据你的业务处理支付结果
				String result = bcPayResult.getResult();
				Message msg = mHandler.obtainMessage();
				// 2 means toast only; it is switched to 1 just for SUCCESS, which also triggers
				// setResult in mHandler.
				msg.what = 2;

				if (result.equals("SUCCESS")) {
					//显示支付成功界面
					msg.what = 1;
					toastMsg = "用户支付成功";

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showPaySuccess();
						}
					});
				} else if (result.equals("CANCEL")) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (btSubmit != null) {
								btSubmit.setEnabled(true);
							}
						}
					});
					toastMsg = "用户取消支付";
				} else if (result.equals("FAIL")) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (btSubmit != null) {
								btSubmit.setEnabled(true);
							}
						}
					});
					// Error code -12 gets a short message; any other code joins code, message and
					// detail with " # ", e.g. "支付失败, 原因: 7 # X # Y".
					if (bcPayResult.getErrCode() == -12) {
						toastMsg = "支付失败";
					} else {
						toastMsg = "支付失败, 原因: "
								+ bcPayResult.getErrCode()
								+ " # "
								+ bcPayResult.getErrMsg()
								+ " # "
								+ bcPayResult.getDetailInfo();
					}
					// This check runs after the lines above, so for this error message and detail
					// prefix its text replaces whichever message they built.
					if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
						toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
					}
					Log.e("error", toastMsg);
				} else if (result.equals("UNKNOWN")) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (btSubmit != null) {
								btSubmit.setEnabled(true);
							}
						}
					});
					toastMsg = "订单状态未知";
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (btSubmit != null) {
								btSubmit.setEnabled(true);
							}
						}
					});
					toastMsg = "invalid return";
				}
				// Sent last, so the handler reads the toastMsg chosen by the branch above.
				mHandler.sendMessage(msg);
			}
		};

		String appId = "YOUR_BEECLOUD_APP_ID";
		String appSecret = "YOUR_BEECLOUD_APP_SECRET";

		// Credentials are set once here, before any reqPaymentAsync call.
		BeeCloud.setAppIdAndSecret(appId, appSecret);

		// A non-null return describes why WeChat setup failed and is shown in a toast; null means
		// success.
		String s = BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
		if (s != null) {
			Toast.makeText(this, "微信初始化失败！" + s, Toast.LENGTH_SHORT).show();
		}
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("处理中，请稍候...");
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(true);
	}

	/**
	 * Posts the EventBus Bundle for the payment type first: 3 sends requestCode 1019, 4 sends 1010
	 * with isVip "1", 5 sends 1004 with chargeBalance; 1, 2 and any other value post nothing. It
	 * then opens the success popup.
	 */
	private void showPaySuccess() {
		if (payForType != -1) {
			//支付类型：1商家离店付款，2 商家到店付款，3 普通订单支付，4成为VIP，5 充值
			switch (payForType) {
				case 1:
				case 2:
					break;
				case 3:
					Bundle bundle0 = new Bundle();
					bundle0.putInt("requestCode", 1019);
					EventBus.getDefault().post(bundle0);
					break;
				case 4:
					Bundle bundle1 = new Bundle();
					bundle1.putInt("requestCode", 1010);
					bundle1.putString("isVip", "1");
					EventBus.getDefault().post(bundle1);
					break;
				case 5:
					Bundle bundle2 = new Bundle();
					bundle2.putInt("requestCode", 1004);
					bundle2.putString("chargeBalance", chargeBalance);
					EventBus.getDefault().post(bundle2);
					break;
			}
		}
		String title = null;
		String content = null;

		// Touching outside, pressing back and auto-dismiss are all turned off, so the user cannot
		// close the popup by those means and reaches the next screen through its confirm callback.
		new XPopup.Builder(this)
				.popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
				.hasShadowBg(true)
				.dismissOnTouchOutside(false)
				.dismissOnBackPressed(false)
				.autoDismiss(false)
				.asCustom(new PaySuccessView(this, title, content, null, null, R.layout.pop_pay_success, new PaySuccessView.Callback() {
					@Override
					public void onConfirm() {
						//支付类型：1商家离店付款，2 商家到店付款，3 普通订单支付，4成为VIP，5 充值
						switch (payForType) {
							case 1: //商家离店付款
								Intent intent1 = new Intent(PayActivity.this, OrderMerchantHistoryActivity.class);
								intent1.putExtra("merchantType", 1); //离店商家
								intent1.putExtra("orderType", 2);
								startActivity(intent1);
								finish();
								break;
							case 2: //商家到店付款
								Intent intent2 = new Intent(PayActivity.this, OrderMerchantHistoryActivity.class);
								intent2.putExtra("merchantType", 0); //到店商家
								intent2.putExtra("orderType", 2);
								startActivity(intent2);
								finish();
								break;
							case 3: //普通订单支付
								Intent intent3 = new Intent(PayActivity.this, MyOrderActivity.class);
								intent3.putExtra("orderType", 2);
								startActivity(intent3);
								finish();
								break;
							case 4: //成为VIP
								Intent intent4 = new Intent(PayActivity.this, VIPActivity.class);
								startActivity(intent4);
								finish();
								break;
							case 5://充值
								onBackPressed();
								break;
						}
					}
				}))
				.show();
	}

	/**
	 * 获取SharedPreferences数据
	 */
	private void getSharedPreferencesData() {
		// Defaults to "" when no user id is stored, and this value is sent as buyerId and uid.
		userID = (String) SPUtils.get(this, "uid", "");
	}

	/**
	 * 获取Bundle数据
	 */
	private void getBundleData() {
		// Without extras every field keeps its default, e.g. payForType stays 0 and amount stays
		// null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			payForType = bundle.getInt("payForType", -1);
			//充值时不提供余额支付
			if (payForType == 5) {
				vBalance.setVisibility(View.GONE);
				llBalance.setVisibility(View.GONE);
			}

			orderId = bundle.getString("orderID", null);

			amount = bundle.getString("money", null);
			if (!TextUtils.isEmpty(amount)) {
				double amountD = Double.parseDouble(amount);
				// E.g. "12.5" shows as "12.50". A zero or negative amount hides the WeChat and
				// Alipay rows and the dividers, leaving the balance row.
				tvMoney.setText(new DecimalFormat("0.00").format(amountD));
				if (amountD <= 0) {
					llAli.setVisibility(View.GONE);
					llWx.setVisibility(View.GONE);
					vAli.setVisibility(View.GONE);
					vBalance.setVisibility(View.GONE);
				}
			}

			balance = bundle.getString("balance", null);
			if (!TextUtils.isEmpty(balance)) {
				tvBalance.setText("余额 (" + balance + ")");
				if (!TextUtils.isEmpty(amount)) {
					// The balance row is enabled only when balance ≥ amount; e.g. balance "20",
					// amount "25" disables it, so a tap does not select it.
					llBalance.setEnabled((Double.parseDouble(balance) >= Double.parseDouble(amount)));
				}
			}

			String isSet = bundle.getString("isSet", null);
			if (TextUtils.isEmpty(isSet) || !"1".equals(isSet)) {
				isSetPayPassword = false;
			} else {
				isSetPayPassword = true;
			}
			payPassword = bundle.getString("payPassword", null);
			chargeBalance = bundle.getString("chargeBalance", null);
		}
	}

	/**
	 * 初始化顶部TopBar
	 */
	private void initTopBar() {
		ivLeft.setImageResource(R.mipmap.left_white);
		flLeft.setVisibility(View.VISIBLE);
		tvTitle.setText("订单支付");
		tvTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * Single ButterKnife handler for the back button, the three channel rows and submit.
	 */
	@OnClick({R.id.fl_left, R.id.ll_wx, R.id.ll_ali, R.id.ll_balance, R.id.bt_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.fl_left:
				onBackPressed();
				break;
			case R.id.ll_wx:
				wx();
				break;
			case R.id.ll_ali:
				ali();
				break;
			case R.id.ll_balance:
				balance();
				break;
			case R.id.bt_submit:
				submit();
				break;
		}
	}

	/**
	 * 确定支付
	 */
	private void submit() {
		// Disabled first so repeated taps cannot start a second payment; callbacks re-enable it on
		// cancel, failure, popup dismiss or a missing password.
		btSubmit.setEnabled(false);
		switch (currentPayType) {
			case 0:
				gotoPayByBalance();
				break;
			case 1:
				payByWX(); //微信支付
				break;
			case 2:
				payByALI(); //阿里支付
				break;
		}
	}

	/**
	 * 阿里支付
	 */
	private void payByALI() {
		loadingDialog.show();
		BCPay.PayParams aliParams = new BCPay.PayParams();
		aliParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
		aliParams.billTitle = "订单支付";
		aliParams.buyerId = userID;
		// 12.34 * 100 gives 1233.9999999999998 in double arithmetic, so the value is rounded
		// before the int cast to get 1234 fen.
		double billTotalFee = Double.parseDouble(amount) * 100;
		aliParams.billTotalFee = (int) Math.round(billTotalFee); //支付金额是整数值 , 单位为分 , 比如支付1块钱则这个参数值为100
		// Appends a random integer from 1000 to 9999, e.g. "A1" + 4567 gives "A14567", so each
		// attempt sends a new bill number for the same order.
		aliParams.billNum = orderId + (int) ((Math.random() * 9 + 1) * 1000); //每次订单号不一致
		aliParams.optional = new HashMap<>();
		// Sends payForType as an extra field with the bill.
		aliParams.optional.put("orderType", String.valueOf(payForType));
		Log.e("[payByALi]", "[aliParam]" + aliParams.toString());

		BCPay.getInstance(this).reqPaymentAsync(aliParams, bcCallback);
	}

	/**
	 * 微信支付
	 */
	private void payByWX() {
		loadingDialog.show();
		// Requires WeChat to be installed and to support payment; otherwise a toast is shown and
		// the dialog is closed without sending a request.
		if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
			BCPay.PayParams payParams = new BCPay.PayParams();
			payParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
			payParams.billTitle = "订单支付";
			payParams.buyerId = userID;
			double billTotalFee = Double.parseDouble(amount) * 100;
			payParams.billTotalFee = (int) Math.round(billTotalFee); //支付金额是整数值 , 单位为分 , 比如支付1块钱则这个参数值为100
			payParams.billNum = orderId + (int) ((Math.random() * 9 + 1) * 1000); //每次订单号不一致
			payParams.optional = new HashMap<>();
			payParams.optional.put("orderType", String.valueOf(payForType));
			Log.e("[payByWX]", "[payParams]" + payParams.toString());
			BCPay.getInstance(this).reqPaymentAsync(payParams, bcCallback);
		} else {
			Toast.makeText(this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
			loadingDialog.dismiss();
		}
	}

	/**
	 * 余额支付
	 */
	private void gotoPayByBalance() {
		// Without a password the button is re-enabled and the set-password screen opens; onEvent
		// sets the flag once a password comes back.
		if (!isSetPayPassword) {
			Toast.makeText(this, "暂未设置支付密码", Toast.LENGTH_LONG).show();
			btSubmit.setEnabled(true);
			Intent intent = new Intent(this, SetPayPasswordActivity.class);
			startActivity(intent);
		} else {
			checkPayPassword();
		}
	}

	/**
	 * Shows the amount with two decimals. Dismissing the popup re-enables submit.
	 * onSuccess(String) sends the MD5 of the typed password; the no-argument onSuccess sends the
	 * stored payPassword as it is.
	 */
	private void checkPayPassword() {
		new XPopup.Builder(this)
				.dismissOnTouchOutside(true)
				.dismissOnBackPressed(true)
				.popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
				.hasShadowBg(true)
				.setPopupCallback(new XPopupCallback() {
					@Override
					public void onCreated() {

					}

					@Override
					public void onShow() {

					}

					@Override
					public void onDismiss() {
						if (btSubmit != null) {
							btSubmit.setEnabled(true);
						}
					}

					@Override
					public boolean onBackPressed() {
						return false;
					}
				})
				.asCustom(new InputPayPasswordView(this, "请输入支付密码", new DecimalFormat("0.00").format(Double.parseDouble(amount)), payPassword, R.layout.input_pay_password, new InputPayPasswordView.Callback() {
					@Override
					public void onConfirm() {

					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onSuccess(String password) {
						payByBalance(MD5Utils.getMD5Code(password));
					}

					@Override
					public void onSuccess() {
						payByBalance(payPassword);
					}

					@Override
					public void onFailure() {
						Toast.makeText(PayActivity.this, "密码不正确，请重新输入", Toast.LENGTH_LONG).show();
					}
				}))
				.show();
	}

	/**
	 * Posts cmd, uid, type, orderId and payPassword as JSON; a non-null response body leads to
	 * setPayData.
	 */
	private void payByBalance(String payPassword) {
		Map<String, Object> params = new HashMap<>();
		params.put("cmd", "payByBalance");
		params.put("uid", userID);
		//支付类型：1商家离店付款，2 商家到店付款，3 普通订单支付，4成为VIP，5 充值
		params.put("type", String.valueOf(payForType));
		params.put("orderId", orderId);
		params.put("payPassword", payPassword);
		OkHttpHelper.getInstance().post_json(this, "https://app.shop.example/fresh/api/service", params, new SpotsCallBack<BaseBean>(this) {
			@Override
			public void onFailure(Request request, Exception e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(Response response, BaseBean baseBean) {
				if (baseBean != null) {
					setPayData(baseBean);
				}
			}

			@Override
			public void onError(Response response, int errorCode, Exception e) {

			}
		});
	}

	private void setPayData(BaseBean baseBean) {
		// Goes straight to showPaySuccess without reading baseBean.
		showPaySuccess();
	}

	/**
	 * 余额支付
	 */
	private void balance() {
		// Re-tapping the selected row does nothing; otherwise it selects this row, un-bolds the
		// other two and enables submit. ali and wx follow the same pattern.
		if (currentPayType != 0) {
			currentPayType = 0;

			ivWx.setSelected(false);
			tvWx.setTypeface(Typeface.DEFAULT);
			ivAli.setSelected(false);
			tvAli.setTypeface(Typeface.DEFAULT);
			ivBalance.setSelected(true);
			tvBalance.setTypeface(Typeface.DEFAULT_BOLD);
			btSubmit.setEnabled(true);
		}
	}

	/**
	 * 阿里支付
	 */
	private void ali() {
		if (currentPayType != 2) {
			currentPayType = 2;

			ivWx.setSelected(false);
			tvWx.setTypeface(Typeface.DEFAULT);
			ivAli.setSelected(true);
			tvAli.setTypeface(Typeface.DEFAULT_BOLD);
			ivBalance.setSelected(false);
			tvBalance.setTypeface(Typeface.DEFAULT);
			btSubmit.setEnabled(true);
		}
	}

	/**
	 * 微信支付
	 */
	private void wx() {
		if (currentPayType != 1) {
			currentPayType = 1;

			ivWx.setSelected(true);
			tvWx.setTypeface(Typeface.DEFAULT_BOLD);
			ivAli.setSelected(false);
			tvAli.setTypeface(Typeface.DEFAULT);
			ivBalance.setSelected(false);
			tvBalance.setTypeface(Typeface.DEFAULT);
			btSubmit.setEnabled(true);
		}
	}

	//EventBus
	@Subscribe
	public void onEvent(Bundle bundle) {
		// Only requestCode 1003 is handled. An empty password opens a dialog whose confirm reopens
		// SetPayPasswordActivity; a non-empty one marks the password as set.
		int requestCode = bundle.getInt("requestCode", -1);
		if (requestCode == 1003) { //修改支付密码Bundle
			payPassword = bundle.getString("payPassword", null);
			if (TextUtils.isEmpty(payPassword)) {
				ShowUtils.showText(this, "温馨提示", "设置密码失败，请重新设置！", true, true, true, new ConfirmTextView.Callback() {
					@Override
					public void onConfirm() {
						Intent intent = new Intent(PayActivity.this, SetPayPasswordActivity.class);
						startActivity(intent);
					}

					@Override
					public void onCancel() {

					}
				});
			} else {
				isSetPayPassword = true;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Matches the registration in initPayFromLocal, so the destroyed activity receives no more
		// events.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
}
