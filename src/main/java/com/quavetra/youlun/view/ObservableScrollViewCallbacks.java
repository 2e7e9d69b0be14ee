/*
 * Declares callbacks for scroll offset changes, a touch going down, and a touch ending.
 */
package com.quavetra.youlun.view;

public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
    void onDownMotionEvent();
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
