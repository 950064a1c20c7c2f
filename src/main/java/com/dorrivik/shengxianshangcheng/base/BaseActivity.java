package com.dorrivik.shengxianshangcheng.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorrivik.shengxianshangcheng.manager.MyActivityManager;

/**
 * Every screen: registers itself with MyActivityManager, and initView runs the screen's hooks in
 * one order (views, data, adapters, then what dresses the views the data built, listeners last).
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MyActivityManager.getInstance().addActivity(this);
    }

    protected void initView() {
        findView();
        addView();
        getData();
        setAdapter();
        reGetData();
        setListener();
        registerReceiver();
        startService();
    }

    protected abstract void findView();

    protected abstract void addView();

    protected abstract void getData();

    protected abstract void setAdapter();

    protected abstract void reGetData();

    protected abstract void setListener();

    protected abstract void registerReceiver();

    protected abstract void startService();

    @Override
    protected void onDestroy() {
        MyActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
