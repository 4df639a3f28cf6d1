/* Stand-in for the pull-to-refresh layout (outside code): a frame around the content whose pull-up,
 * once the content can't scroll further down, calls the load-more listener; nothing calls it again
 * until the load-more is ended. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.pridarex.jcnhx.SizeUtils;

public class SmartRefreshLayout extends FrameLayout {
    private static final float PULL_DP = 50.0F;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private float downY;

    public interface OnLoadMoreListener {
        void onLoadMore(SmartRefreshLayout refreshLayout);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Ends the refresh after delayMillis. */
    public void finishRefresh(int delayMillis) {
        // Clears the load-more guard after delayMillis, unlike SmartRefreshLayout, whose
        // finishRefresh ends only a pull-down refresh; this stub has no pull-down refresh at all.
        postDelayed(() -> loading = false, delayMillis);
    }

    /** Ends the load-more. */
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downY - event.getY() > SizeUtils.dp2px(PULL_DP)
                && !loading && loadMoreListener != null && !contentScrollsDown()) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
        super.dispatchTouchEvent(event);
        // Keeps the gesture's later events coming here even where no child takes the touch.
        return true;
    }

    private boolean contentScrollsDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }
}
