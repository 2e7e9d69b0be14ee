package com.quavetra.youlun.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Holds one content view of a detail screen. A pull down at its top calls onRefresh, a pull up at
 * its bottom calls onLoadMore (the screens switch between their upper and lower layouts there);
 * the content springs back whether or not the listener finishes the pull.
 */
public class PullToOtherLayout extends PullLayout {

    private OnRefreshListener listener;

    public PullToOtherLayout(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"下拉返回", "释放返回", "正在返回…"},
                new String[]{"上拉查看更多", "释放查看更多", "正在打开…"});
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPulledDown() {
        listener.onRefresh(this);
        if (state == REFRESHING) {
            springBack();
        }
    }

    @Override
    protected void onPulledUp() {
        listener.onLoadMore(this);
        if (state == LOADING) {
            springBack();
        }
    }

    public void refreshFinish(int result) {
        springBack();
    }

    public void loadmoreFinish(int result) {
        springBack();
    }

    public interface OnRefreshListener {
        void onRefresh(PullToOtherLayout pullToRefreshLayout);

        void onLoadMore(PullToOtherLayout pullToRefreshLayout);
    }
}
