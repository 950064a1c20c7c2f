/*
 * Turns a RecyclerView's scroll events into page-change notifications for a snapping list. Raw
 * state changes and scroll deltas are forwarded to the listener unchanged. Each time scrolling
 * comes to rest, the SnapHelper is asked which child it settled on. That child's adapter position
 * is compared with the last one reported, so onPageSelected fires once per real page change, not
 * on every idle state.
 */
package com.dorrivik.shengxianshangcheng.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * RecyclerView 按页吸附后回调吸附到的位置
 */
public class PagerSnapListener extends RecyclerView.OnScrollListener {

    private SnapHelper snapHelper;
    private OnPagerSnapChangeListener onPagerSnapChangeListener;
    /**
     * Starts at NO_POSITION (-1), so the first settle on any page, page 0 included, is reported.
     */
    private int snapPosition = RecyclerView.NO_POSITION;

    public PagerSnapListener(SnapHelper snapHelper, OnPagerSnapChangeListener onPagerSnapChangeListener) {
        this.snapHelper = snapHelper;
        this.onPagerSnapChangeListener = onPagerSnapChangeListener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The listener may be null; every forward checks it.
        if (onPagerSnapChangeListener != null) {
            onPagerSnapChangeListener.onScrollStateChanged(recyclerView, newState);
        }
        // The snapped child is looked up only at idle, while dragging or settling the target can
        // still change.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            View snapView = snapHelper.findSnapView(layoutManager);
            // With no snap view, for example in an empty list, nothing is reported and the last
            // position is kept.
            if (snapView == null) {
                return;
            }
            int position = layoutManager.getPosition(snapView);
            if (position != snapPosition) {
                snapPosition = position;
                if (onPagerSnapChangeListener != null) {
                    onPagerSnapChangeListener.onPageSelected(position);
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (onPagerSnapChangeListener != null) {
            onPagerSnapChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }

    public interface OnPagerSnapChangeListener {
        void onPageSelected(int position);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }
}
