package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.quavetra.youlun.R;

/**
 * One day cell of a MonthView, filled by the day's state: blank outside the month, light grey
 * without a sailing, grey for a sailing without a price, and the price level backgrounds.
 */
public class DayView extends View {

    public DayView(Context context) {
        super(context);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void normalStyle() {
        setBackgroundColor(0xFFEEEEEE);
    }

    public void otherStyle() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void noneStyle() {
        setBackgroundColor(Color.GRAY);
    }

    public void priceLevelLow() {
        setBackgroundResource(R.mipmap.price_bg_low);
    }

    public void priceLevelNormal() {
        setBackgroundResource(R.mipmap.price_bg_normal);
    }

    public void priceLevelHigh() {
        setBackgroundResource(R.mipmap.price_bg_expensive);
    }
}
