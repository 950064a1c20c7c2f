/*
 * Inflates the activity_update layout and then calls BaseActivity's initView. Every hook this
 * class overrides, including onClick, has an empty body, so none of its own code loads data or
 * handles clicks.
 */
package com.dorrivik.shengxianshangcheng.activity;

import android.os.Bundle;
import android.view.View;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;

public class UpdateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that any view lookup initView triggers finds the
        // inflated views.
        setContentView(R.layout.activity_update);
        initView();
    }

    @Override
    protected void findView() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void addView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void reGetData() {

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
}
