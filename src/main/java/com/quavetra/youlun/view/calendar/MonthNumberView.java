/*
 * Inflates a small label that shows a month number padded to two digits.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavetra.youlun.R;

public class MonthNumberView extends LinearLayout {
    TextView textView;
    LayoutInflater inflater;

    public MonthNumberView(Context context) {
        super(context);
        init();
    }

    public MonthNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Public, unlike init in the sibling views; each call inflates the layout again into this
     * view.
     */
    public void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.calendar_month_number,this);

        textView = (TextView)findViewById(R.id.textView);
    }

    public void setMonth(int month) {
        // Any value up to 9 gets a leading zero: 3 gives "03" and 12 gives "12", while 0 gives
        // "00" and -1 gives "0-1".
        if (month <= 9) {
            textView.setText("0" + month);
        } else {
            textView.setText(month + "");
        }
    }

}
