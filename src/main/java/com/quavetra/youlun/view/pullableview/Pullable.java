package com.quavetra.youlun.view.pullableview;

/**
 * A content view that tells PullLayout whether it may be pulled down (it is at its top) or up
 * (it is at its bottom). Other contents are asked canScrollVertically instead.
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
