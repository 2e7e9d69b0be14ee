/*
 * A ScrollView that shows a list of strings as tappable rows and highlights one of them. setData
 * rebuilds the rows and highlights the first one. A tap highlights that row and passes its text to
 * the listener. setSelected highlights a row without calling the listener, then scrolls to centre
 * it once layout has run. Both paths share the selected index and go through select, which
 * recolours every row.
 */
package com.quavetra.youlun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.utils.DisplayUtil;

import java.util.List;

/**
 * Vertical list of strings with one selected, shown in the selected colour. Tapping a row
 * selects it and tells the listener.
 */
public class WheelWidget extends ScrollView {

    /**
     * The ScrollView's single child. It holds one TextView per data item, in data order, and
     * select indexes into it by position.
     */
    private LinearLayout itemsLayout;
    /**
     * The posted scroll runnable reads this field when it runs, not when it is posted, so it
     * centres whichever row is selected at that moment.
     */
    private int selected;
    /**
     * May be null; a tap then only changes the colours.
     */
    private onSelectListener listener;

    public WheelWidget(Context context) {
        super(context);
        init();
    }

    public WheelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // Width matches the ScrollView and height wraps the rows, so a long list grows taller than
        // the view and can be scrolled.
        addView(itemsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each call drops the old rows first. An empty list leaves no rows, and the select(0) at the
     * end then colours nothing.
     */
    public void setData(List<String> data) {
        itemsLayout.removeAllViews();
        int padding = DisplayUtil.dip2px(getContext(), 10);
        for (int i = 0; i < data.size(); i++) {
            // A final copy of the index, so each row's click listener keeps its own position.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(data.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setSingleLine();
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (listener != null) {
                        // The listener gets the row's shown text, not its index.
                        listener.onSelect(((TextView) v).getText().toString());
                    }
                }
            });
            itemsLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The first row is highlighted after every setData, and the listener is not told.
        select(0);
    }

    /**
     * Selects and shows item i without telling the listener.
     */
    public void setSelected(int i) {
        select(i);
        // The rows have their positions only after layout.
        post(new Runnable() {
            @Override
            public void run() {
                // The index must name an existing row when this runs. Example: row top 400, row
                // height 40, view height 200 gives scrollTo(0, 400 - 80) = 320, which leaves 80 px
                // above and below the row.
                View item = itemsLayout.getChildAt(selected);
                scrollTo(0, item.getTop() - (getHeight() - item.getHeight()) / 2);
            }
        });
    }

    private void select(int i) {
        selected = i;
        int selectedColor = getResources().getColor(R.color.orange_font);
        int normalColor = getResources().getColor(R.color.blue_font);
        // Every row is recoloured, so at most one row has the selected colour. An index outside
        // the rows leaves all of them in the normal colour.
        for (int k = 0; k < itemsLayout.getChildCount(); k++) {
            ((TextView) itemsLayout.getChildAt(k)).setTextColor(k == i ? selectedColor : normalColor);
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The listener receives the tapped row's text.
     */
    public interface onSelectListener {
        void onSelect(String text);
    }
}
