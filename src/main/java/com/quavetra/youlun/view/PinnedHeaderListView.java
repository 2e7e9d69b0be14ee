package com.quavetra.youlun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quavetra.youlun.adapter.SectionedBaseAdapter;

/**
 * A ListView of SectionedBaseAdapter rows that draws the current section's header over the top
 * of the list. The next section's header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {

    private SectionedBaseAdapter mAdapter;
    /**
     * One pinned header view per header view type, reused as the convertView.
     */
    private View[] mHeaders;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = (SectionedBaseAdapter) adapter;
        mHeaders = new View[mAdapter.getSectionHeaderViewTypeCount()];
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (mAdapter == null || first < 0 || first >= mAdapter.getCount()) {
            return;
        }
        int section = mAdapter.getSectionForPosition(first);
        int type = mAdapter.getSectionHeaderViewType(section);
        View header = mAdapter.getSectionHeaderView(section, mHeaders[type], this);
        mHeaders[type] = header;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // The next section's header row, once on screen, pushes the pinned one up.
        int offset = 0;
        if (section + 1 < mAdapter.getSectionCount()) {
            int next = mAdapter.getHeaderPosition(section + 1) + getHeaderViewsCount() - getFirstVisiblePosition();
            if (next < getChildCount()) {
                offset = Math.min(0, getChildAt(next).getTop() - header.getMeasuredHeight());
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        header.draw(canvas);
        canvas.restore();
    }
}
