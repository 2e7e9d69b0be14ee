/*
 * Styles a month grid of WeekView rows and DayView cells taken from the layout, by the sailing on
 * each date. setDateComponent stores the month, then walks every WeekView child of the content
 * view and every DayView inside it; a cell's grid index is the sum of its week's and its day's
 * numeric string tags. Cells outside the month's days get the other style, days without a sailing
 * the normal style, and days with one are styled by its lowest price through numberGrouper.
 * sailingsSerializable and numberGrouper must be set before setDateComponent, as
 * CalendarItem.setInfo does.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quavetra.youlun.R;
import com.quavetra.youlun.common.NumberGrouper;
import com.quavetra.youlun.common.data.CalendarDate;
import com.quavetra.youlun.common.data.SailingsSerializable;

public class MonthView extends LinearLayout {
    LayoutInflater inflater;

    LinearLayout contentView;

    /**
     * Package-private so CalendarItem can assign this and the next field directly before
     * setDateComponent.
     */
    NumberGrouper numberGrouper;
    SailingsSerializable sailingsSerializable;

    CalendarDate.DateComponent dateComponent;


    public MonthView(Context context) {
        super(context);
        init();
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.calendar_month,this);

        contentView = (LinearLayout)findViewById(R.id.contentView);
    }

    public CalendarDate.DateComponent getDateComponent() {
        return dateComponent;
    }

    public void setDateComponent(CalendarDate.DateComponent dateComponent) {
        this.dateComponent = dateComponent;

        enumerateWeekView();
    }

    private void enumerateWeekView() {
        for (int i=0;i<contentView.getChildCount();i++) {
            View v = contentView.getChildAt(i);
            if (v instanceof WeekView) {
                WeekView weekView = (WeekView)v;
                enumerateDayView(weekView);
            }
        }
    }

    private void enumerateDayView(WeekView weekView) {
        for (int i=0;i<weekView.getContentView().getChildCount();i++) {
            View v = weekView.getContentView().getChildAt(i);
            if (v instanceof DayView) {
                DayView dayView = (DayView)v;
                // the week and day tags add up to the cell index in the month grid
                int row = Integer.valueOf((String)weekView.getTag());
                // Both tags must be strings holding integers, or the cast or Integer.valueOf
                // throws.
                int column = Integer.valueOf((String)v.getTag());

                // Example: week tag "7" and day tag "2" give index 9; with a start index of 3 the
                // day set below is 9 - 3 + 1 = 7.
                int index = row+column;

                // Written into the shared component for every cell, even outside the month, where
                // it falls below 1 or past the month's length; after the loop it holds the last
                // cell's day.
                dateComponent.setDay(index - dateComponent.getStartIndex()+1);

                // Covers startIndex through startIndex + numberOfDays - 1; for example start 3 and
                // 30 days covers indices 3 to 32.
                if (index >= dateComponent.getStartIndex() && index < dateComponent.getStartIndex() + dateComponent.getNumberOfDays()) {
                    SailingsSerializable.SailingInfo sailingInfo = sailingsSerializable.sailingInfo(dateComponent.getYear(),
                            dateComponent.getMonth(),
                            dateComponent.getDay()
                    );

                    if (sailingInfo != null) {

                        // A lowest price of 0 gets its own style and is never passed to
                        // numberGrouper.
                        if (sailingInfo.lowestPrice() == 0) {
                            dayView.noneStyle();

                        } else {
                            String level = numberGrouper.levelForNumber(sailingInfo.lowestPrice());

                            // A null level, or one matching none of the three constants, leaves
                            // the cell's style as it was.
                            if (level != null) {

                                if (level.equals(NumberGrouper.kLowLevel)) {
                                    dayView.priceLevelLow();
                                } else if (level.equals(NumberGrouper.kHighLevel)) {
                                    dayView.priceLevelHigh();
                                } else if (level.equals(NumberGrouper.kNormalLevel)){
                                    dayView.priceLevelNormal();
                                }
                            }
                        }
                    } else {
                        dayView.normalStyle();
                    }
                } else {
                    dayView.otherStyle();
                }
            }
        }
    }
}
