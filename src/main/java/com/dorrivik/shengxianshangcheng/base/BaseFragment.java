package com.dorrivik.shengxianshangcheng.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page: its view is made once by initView and kept while the fragment lives, so a pager that
 * drops the view gets the same one back. initData runs when the view is first made,
 * reSetAdapter when the kept view comes back.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    private View rootView;
    private boolean isFirst;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = initView(inflater, container, savedInstanceState);
            isFirst = true;
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isFirst) {
            isFirst = false;
            initData(savedInstanceState);
        } else {
            reSetAdapter();
        }
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void reSetAdapter();
}
