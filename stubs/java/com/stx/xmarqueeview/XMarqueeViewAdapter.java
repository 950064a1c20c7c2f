// Stand-in for XMarqueeView's adapter (com.stx.xmarqueeview): makes and fills one view per item for the marquee.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;
    XMarqueeView marqueeView;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas;
    }

    public void setData(List<T> datas) {
        mDatas = datas;
    }

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract View onCreateView(XMarqueeView parent);

    // parent: the marquee; view: the item view onCreateView made, to fill for position
    public abstract void onBindView(View parent, View view, int position);

    public void notifyDataChanged() {
        if (marqueeView != null) marqueeView.fill();
    }
}
