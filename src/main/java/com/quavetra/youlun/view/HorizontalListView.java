/*
 * Puts an adapter's rows into one horizontal LinearLayout inside the scroll view. Every row is
 * rebuilt from scratch on setAdapter and whenever the adapter reports a change or invalidation
 * through the shared observer.
 */
package com.quavetra.youlun.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows an adapter's rows side by side in a sideways scrolling strip. Every row is built at once.
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout itemsLayout;
    private ListAdapter adapter;
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row strip grow wider than the screen, which is what gives
        // the scroll view something to scroll.
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter's notifications from refilling the strip,
        // which fill would now do from the new adapter.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // adapter must not be null, because it is registered and then read at once.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        // Clearing first keeps rows from piling up across refreshes. getView always gets a null
        // convertView, so no row view is recycled.
        itemsLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            itemsLayout.addView(adapter.getView(i, null, itemsLayout));
        }
    }
}
