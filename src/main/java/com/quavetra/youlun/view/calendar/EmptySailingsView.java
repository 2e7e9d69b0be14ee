/*
 * A grey, centred text row with 20dp padding on every side, laid out full width in a LinearLayout.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavetra.youlun.utils.DisplayUtil;

/**
 * The row shown in place of the sailings when the month has none.
 */
public class EmptySailingsView extends TextView {

    public EmptySailingsView(Context context) {
        super(context);
        // The LinearLayout params assume the row is added to a LinearLayout.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int padding = DisplayUtil.dip2px(context, 20);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setText("本月暂无航期");
    }
}
