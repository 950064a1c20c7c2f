/*
 * Shows the activity_invest layout and does nothing else; every BaseActivity hook it overrides has
 * an empty body.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.os.Bundle;
import android.view.View;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;

public class InvestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No view binding is done, so the layout is displayed as it is.
        setContentView(R.layout.activity_invest);
        initView();
    }

    @Override
    protected void getData() {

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
    protected void addView() {

    }

    @Override
    protected void reGetData() {

    }

}
