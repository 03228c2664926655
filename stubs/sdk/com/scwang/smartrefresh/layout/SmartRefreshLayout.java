// Replacement of com.scwang.smartrefresh.layout (SmartRefreshLayout), doing the real work of the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Wraps a list and calls its OnLoadMoreListener when the list is pulled up at its end; the footer
 * shows at the bottom until finishLoadMore(). Pull-down refresh is not implemented (only its flag).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private View content;
    private View footer;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableRefresh = true;
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // A drag or fling upwards that reached the end of the list.
                    if (dy > 0 && rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An upward drag on a list that can't scroll further (e.g. a short list) also loads more.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop
                && content != null && !content.canScrollVertically(1)) {
            downY = Float.NaN;  // once per gesture
            autoLoadMore();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) removeView(footer);
        footer = (View) refreshFooter;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Starts a load as a pull-up at the end would; false when one is already running. */
    public boolean autoLoadMore() {
        if (loading || onLoadMoreListener == null) return false;
        loading = true;
        if (footer != null) footer.setVisibility(VISIBLE);
        onLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        if (footer != null) footer.setVisibility(GONE);
    }
}
