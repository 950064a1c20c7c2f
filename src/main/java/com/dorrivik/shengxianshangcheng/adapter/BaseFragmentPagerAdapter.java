/*
 * Backs a view pager with a fixed list of prebuilt fragments and a parallel array of tab titles.
 * As a state pager adapter, it may destroy off-screen fragments while keeping their saved state.
 */
package com.dorrivik.shengxianshangcheng.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorrivik.shengxianshangcheng.base.BaseFragment;

import java.util.ArrayList;

public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * It is indexed by the same position as the fragment list, so it needs at least as many
     * entries as there are fragments or getPageTitle throws.
     */
    private String[] titles;
    private ArrayList<BaseFragment> baseFragmentArrayList;

    public BaseFragmentPagerAdapter(FragmentManager supportFragmentManager, String[] titles,
                                    ArrayList<BaseFragment> baseFragmentArrayList) {
        super(supportFragmentManager);
        this.titles = titles;
        this.baseFragmentArrayList = baseFragmentArrayList;
    }

    @Override
    public BaseFragment getItem(int position) {
        return baseFragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return baseFragmentArrayList.size();
    }

    @Override
    public String getPageTitle(int position) {
        return titles[position];
    }
}
