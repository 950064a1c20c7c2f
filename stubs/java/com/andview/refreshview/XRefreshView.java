// Stand-in for XRefreshView (com.andview.refreshview): a pull-to-refresh container around one child. A pull down
// while the child is at its top calls onRefresh; a push up, or a scroll that brings the child to its end, calls
// onLoadMore; each only when enabled and not already running.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {
    public boolean mPullRefreshing;
    public boolean mPullLoading;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private XRefreshViewListener listener;
    private float downY;
    private boolean topAtDown;
    private final int touchSlop;
    private boolean atEnd;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View child = getChildAt(0);
            boolean end = child != null && child.canScrollVertically(-1) && !child.canScrollVertically(1);
            if (end && !atEnd) loadMore();
            atEnd = end;
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void startRefresh() {
        mPullRefreshing = true;
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    /**
     * success is ignored and no header is shown; this stub only clears the refreshing flag, while
     * the real view also moves its header back.
     */
    public void stopRefresh(boolean success) {
        mPullRefreshing = false;
    }

    /**
     * hideFooter is ignored, as this stub has no footer, unlike the real view; clearing the
     * loading flag lets the next load more start.
     */
    public void stopLoadMore(boolean hideFooter) {
        mPullLoading = false;
    }

    private void loadMore() {
        if (!pullLoadEnable || mPullLoading || mPullRefreshing || listener == null) return;
        mPullLoading = true;
        listener.onLoadMore(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        View child = getChildAt(0);
        float dy = ev.getY() - downY;
        float full = 60 * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                topAtDown = child == null || !child.canScrollVertically(-1);
                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (topAtDown && dy > 0 && pullRefreshEnable && listener != null) {
                    listener.onHeaderMove(Math.min(1, dy / full), (int) dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (topAtDown && dy >= full && pullRefreshEnable && !mPullRefreshing
                        && (child == null || !child.canScrollVertically(-1))) {
                    if (listener != null) listener.onRelease(dy);
                    startRefresh();
                } else if (dy < -touchSlop && (child == null || !child.canScrollVertically(1))) {
                    loadMore();
                }
                break;
        }
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
