package com.quavetra.youlun.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that can be pulled down at its top and never pulled up.
 */
public class PullableExpandableListViewWithNoLoadMore extends ExpandableListView implements Pullable {

    public PullableExpandableListViewWithNoLoadMore(Context context, AttributeSet attrs) {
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
