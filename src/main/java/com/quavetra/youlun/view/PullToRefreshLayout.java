package com.quavetra.youlun.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Holds one list. A pull down at its top shows "正在刷新…" and calls onRefresh, a pull up at its
 * bottom shows "正在加载…" and calls onLoadMore; refreshFinish and loadmoreFinish show the result
 * and spring back.
 */
public class PullToRefreshLayout extends PullLayout {

    private static final int SUCCEED = 0;
    private static final int NO_MORE = 6;

    private OnRefreshListener listener;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"下拉刷新", "释放立即刷新", "正在刷新…"},
                new String[]{"上拉加载更多", "释放立即加载", "正在加载…"});
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPulledDown() {
        listener.onRefresh(this);
    }

    @Override
    protected void onPulledUp() {
        listener.onLoadMore(this);
    }

    /** result: 0 done, otherwise failed. */
    public void refreshFinish(int result) {
        showResult(header, result == SUCCEED ? "刷新成功" : "刷新失败");
    }

    /** result: 0 done, 6 nothing more to load, otherwise failed. */
    public void loadmoreFinish(int result) {
        showResult(footer, result == SUCCEED ? "加载成功" : result == NO_MORE ? "没有更多数据了" : "加载失败");
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
