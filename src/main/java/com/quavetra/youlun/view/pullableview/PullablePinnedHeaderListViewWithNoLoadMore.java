package com.quavetra.youlun.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;

import com.quavetra.youlun.view.PinnedHeaderListView;

/**
 * A PinnedHeaderListView that can be pulled down at its top and never pulled up.
 */
public class PullablePinnedHeaderListViewWithNoLoadMore extends PinnedHeaderListView implements Pullable {

    public PullablePinnedHeaderListViewWithNoLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return false;
    }
}
