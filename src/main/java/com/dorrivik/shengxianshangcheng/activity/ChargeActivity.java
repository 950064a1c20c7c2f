/*
 * Shows recharge options from the server in a grid and starts payment for the chosen one. getData
 * fills the grid from the rechargeOptions reply. Tapping an item marks it as the only selected
 * one, stores its position in currentChargeIndex and enables submit. Submit sends recharge with
 * the user id and that item's rechargeId, then hands the order reply to PayActivity along with the
 * balance the recharge adds. Both submit and the reply handler read the item at currentChargeIndex
 * from dataList.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.bean.ChargeBean;
import com.dorrivik.shengxianshangcheng.bean.OrderChargeBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ChargeActivity extends BaseActivity {
	@BindView(R.id.fl_left)
	FrameLayout flLeft;
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.gv_charge)
	MyGridView gvCharge;
	@BindView(R.id.bt_submit)
	Button btSubmit;
	/**
	 * Position of the tapped item; it stays 0 until a tap, but submit is only enabled after a tap.
	 */
	private int currentChargeIndex;
	/**
	 * Each rechargeOptions reply replaces this list; the item listener, submit and
	 * setOrderChargeData all index into it.
	 */
	private ArrayList<ChargeBean.DataListBean> dataList;
	private ChargeBean.DataListAdapter dataListAdapter;
	private String userID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);
		ButterKnife.bind(this);

		initView();
	}

	@Override
	protected void getData() {
		initTopBar();
		initCharge();
	}

	//初始化充值
	private void initCharge() {
		getChargeFromLocal();
		getChargeFromServer();
	}

	//从网络获取充值数据
	private void getChargeFromServer() {
		getChargeData();
	}

	//获取充值数据
	private void getChargeData() {
		Map<String, Object> map = new HashMap<>();
		map.put("cmd", "rechargeOptions");

		OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", map, new SpotsCallBack<ChargeBean>(this) {

			@Override
			public void onFailure(Request request, Exception e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(Response response, ChargeBean result) {
				if (result != null)
					setChargeData(result);
			}

			@Override
			public void onError(Response response, int code, Exception e) {
			}

		});
	}

	/**
	 * 设置充值数据
	 *
	* @param chargeBean	充值基础数据实体
	 */
	private void setChargeData(ChargeBean chargeBean) {
		dataList = chargeBean.getDataList();
		// A null or empty list leaves the grid as it was.
		if (dataList != null && !dataList.isEmpty()) {
			if (dataListAdapter == null){
				// DataListAdapter is an inner class of ChargeBean, so it needs an enclosing
				// instance, and a fresh ChargeBean serves as one. The adapter is built only for
				// the first non-empty reply; later replies only call notifyDataSetChanged on it.
				dataListAdapter = new ChargeBean().new DataListAdapter(this, R.layout.item_charge, dataList);
				gvCharge.setAdapter(dataListAdapter);
			}else
				dataListAdapter.notifyDataSetChanged();
		}
	}

	//从本地获取数据
	private void getChargeFromLocal() {
		getBundleData();
		getSharedPreferencesData();
	}

	/**
	 * 获取共享参数数据
	 */
	private void getSharedPreferencesData() {
		userID = (String) SPUtils.get(this, "uid", "");
	}

	//初始化顶部图
	private void initTopBar() {
		ivLeft.setImageResource(R.mipmap.left_white);
		flLeft.setVisibility(View.VISIBLE);
		tvTitle.setText("充值");
		tvTitle.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		gvCharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentChargeIndex = position;
				// Marks exactly one item selected: with three items and a tap at position 1, the
				// flags become false, true, false.
				for (int i = 0, length = dataList.size(); i < length; i++) {
					ChargeBean.DataListBean dataListBean = dataList.get(i);
					dataListBean.setSelected(i == currentChargeIndex);
				}
				dataListAdapter.notifyDataSetChanged();

				btSubmit.setEnabled(true);
			}
		});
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

	//提交
	private void submit() {
		// The item is looked up again from the tapped position; its rechargeId tells the server
		// which option was chosen.
		ChargeBean.DataListBean dataListBean = dataList.get(currentChargeIndex);

		Map<String, Object> map = new HashMap<>();
		map.put("cmd", "recharge");
		map.put("uid", userID);
		map.put("rechargeId", dataListBean.getRechargeId());

		OkHttpHelper.getInstance().post_json(this, "https://shop.example/fresh/api/service", map, new SpotsCallBack<OrderChargeBean>(this) {

			@Override
			public void onFailure(Request request, Exception e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(Response response, OrderChargeBean result) {
				// A null reply, onError and onFailure leave the grid and selection as they were,
				// so submit can be pressed again.
				if (result != null)
					setOrderChargeData(result);
			}

			@Override
			public void onError(Response response, int code, Exception e) {
			}

		});
	}

	/**
	 * 设置充值订单数据
	 *
	* @param orderChargeBean	充值订单基础数据实体
	 */
	private void setOrderChargeData(OrderChargeBean orderChargeBean) {
		ChargeBean.DataListBean dataListBean = dataList.get(currentChargeIndex);

		Intent orderChargeIntent = new Intent(this, PayActivity.class);
		orderChargeIntent.putExtra("orderID", orderChargeBean.getOrderId());
		orderChargeIntent.putExtra("payForType", 5);//支付用途(5:充值)
		orderChargeIntent.putExtra("money", orderChargeBean.getAmount());//支付金额
		// The balance is the item's price plus its gift, both parsed from strings: price "100" and
		// gift "20" give "120.0". A null or non-numeric value makes Double.parseDouble throw.
		orderChargeIntent.putExtra("chargeBalance", String.valueOf(Double.parseDouble(dataListBean.getPrice())+Double.parseDouble(dataListBean.getGift())));
		// The charge screen stays open under PayActivity because finish is not called.
		startActivity(orderChargeIntent);
	}


	private void getBundleData() {
	}

	@Override
	protected void reGetData() {
	}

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
	protected void setAdapter() {
	}

	@Override
	protected void findView() {
	}

	@Override
	public void onClick(View v) {
	}

}
