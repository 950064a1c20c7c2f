/*
 * Backs a view pager with a prebuilt fragment list and a matching title array. As a
 * FragmentPagerAdapter, it keeps visited fragments in the FragmentManager and only detaches their
 * views when they leave the page window. It also holds a Bundle that callers can set and read
 * back.
 */
package com.dorrivik.shengxianshangcheng.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.dorrivik.shengxianshangcheng.base.BaseFragment;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {


    private Bundle bundle;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }


    private String[] titles;
    private ArrayList<BaseFragment> fragmentArrayList;


    public MyFragmentPagerAdapter(FragmentManager fm, String[] titles,
                                  ArrayList<BaseFragment> fragmentArrayList) {
        super(fm);
        this.titles = titles;
        this.fragmentArrayList = fragmentArrayList;


    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs one entry per fragment; a shorter array throws at any position past its
        // end.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {

        return fragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }


    class ViewHolder {


        public ViewHolder(View view) {
            // ButterKnife binds this holder's annotated fields to views found inside the given
            // view.
            ButterKnife.bind(this, view);

        }
    }
}
