/*
 * Follows each touch gesture. A down event seen while intercepting sets the dragging and
 * first-scroll flags and records the starting scrollY. Each scroll change then reports the new
 * scrollY together with those flags. Up or cancel clears the flags and reports whether the view
 * ended further down, further up or where it started. Through Scrollable, callers set the
 * callbacks, jump to a y and read the last y seen.
 */
package com.quavetra.youlun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position and touches to ObservableScrollViewCallbacks.
 */
public class ObservableScrollView extends ScrollView implements Scrollable {

    private ObservableScrollViewCallbacks mCallbacks;
    private int mPrevScrollY;
    private int mScrollY;
    /**
     * Starts false, so scrolls that happen before any touch, such as from scrollVerticallyTo, are
     * reported as neither the first scroll nor dragging.
     */
    private boolean mFirstScroll;
    private boolean mDragging;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Stored even when no callbacks are set, so getCurrentScrollY stays current.
        mScrollY = t;
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
            // Only the first report after a touch down is flagged as the first scroll.
            mFirstScroll = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A ViewGroup is always offered the down event for interception, even when a child later
        // takes the touch, so the start position is recorded for each gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFirstScroll = mDragging = true;
            mPrevScrollY = mScrollY;
            if (mCallbacks != null) {
                mCallbacks.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFirstScroll = mDragging = false;
                if (mCallbacks != null) {
                    // UP means the content moved up, i.e. scrollY grew during the touch.
                    ScrollState state = ScrollState.STOP;
                    // Example: down at scrollY 100 and release at 340 gives UP, release at 40
                    // gives DOWN, and release at 100 gives STOP.
                    if (mPrevScrollY < mScrollY) {
                        state = ScrollState.UP;
                    } else if (mScrollY < mPrevScrollY) {
                        state = ScrollState.DOWN;
                    }
                    mCallbacks.onUpOrCancelMotionEvent(state);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        // Touches are not handed to a parent; nothing calls this.
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    @Override
    public void scrollVerticallyTo(int y) {
        // x stays 0, since this view scrolls only vertically.
        scrollTo(0, y);
    }

    @Override
    public int getCurrentScrollY() {
        return mScrollY;
    }
}
