package com.quavetra.youlun.view.phoenix;

import android.content.Context;
import android.util.AttributeSet;

import com.quavetra.youlun.view.PullLayout;

/**
 * Holds one list. A pull down at its top shows "正在刷新…" and calls onRefresh until
 * setRefreshing(false); it is never pulled up.
 */
public class PullToRefreshView extends PullLayout {

    private OnRefreshListener listener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"下拉刷新", "释放立即刷新", "正在刷新…"}, null);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            showRefreshing();
        } else {
            springBack();
        }
    }

    @Override
    protected void onPulledDown() {
        listener.onRefresh();
    }

    @Override
    protected void onPulledUp() {
    }

    @Override
    protected boolean canPullUp() {
        return false;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
