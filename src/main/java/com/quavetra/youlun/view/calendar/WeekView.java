/*
 * Lays out a week row of seven day cells as equal squares sized from the width the parent offers.
 * Setup inflates a fixed layout and caches the seven day children and a content container, which
 * callers reach through getContentView. During measuring, until the view first gets a size, each
 * day cell's width and height are set to one seventh of the available width. Only then does the
 * normal measuring pass run.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavetra.youlun.R;

public class WeekView extends RelativeLayout {

    LayoutInflater inflater;
    LinearLayout contentView;

    DayView sundayView;
    DayView mondayView;
    DayView tuesdayView;
    DayView wednesdayView;
    DayView thursdayView;
    DayView fridayView;
    DayView saturdayView;
    /**
     * Set by the first size change. Once it is true, onMeasure stops resizing the day cells, so
     * later width changes keep the first sizes.
     */
    boolean isResized;

    public WeekView(Context context) {
        super(context);
        init();
    }

    public WeekView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public WeekView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.calendar_week, this);
        findDayViews();
    }

    private void findDayViews() {
        sundayView = (DayView) findViewById(R.id.sunday);
        mondayView = (DayView) findViewById(R.id.monday);
        tuesdayView = (DayView) findViewById(R.id.tuesday);
        wednesdayView = (DayView) findViewById(R.id.wednesday);
        thursdayView = (DayView) findViewById(R.id.thursday);
        fridayView = (DayView) findViewById(R.id.friday);
        saturdayView = (DayView) findViewById(R.id.saturday);
        contentView = (LinearLayout) findViewById(R.id.contentView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!isResized) {
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            layoutDayViews(parentWidth);
        }
        // Runs after the resize so the children are measured with their new square layout params
        // in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Setting the flag here, once the first layout has given a real size, ends the resizing
        // done in onMeasure.
        isResized = true;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void layoutDayViews(int parentWidth) {

        // Integer division drops the remainder: a 1080px width gives 154px cells, 1078px in total,
        // leaving 2px unused.
        int unitWidth = parentWidth / 7;

        // The cast requires each day cell's parent to be a LinearLayout; any other parent would
        // throw ClassCastException here.
        LinearLayout.LayoutParams sundayViewLayoutParams = (LinearLayout.LayoutParams) sundayView.getLayoutParams();
        LinearLayout.LayoutParams mondayViewLayoutParams = (LinearLayout.LayoutParams) mondayView.getLayoutParams();
        LinearLayout.LayoutParams tuesdayViewLayoutParams = (LinearLayout.LayoutParams) tuesdayView.getLayoutParams();
        LinearLayout.LayoutParams wednesdayViewLayoutParams = (LinearLayout.LayoutParams) wednesdayView.getLayoutParams();
        LinearLayout.LayoutParams thursdayViewLayoutParams = (LinearLayout.LayoutParams) thursdayView.getLayoutParams();
        LinearLayout.LayoutParams fridayViewLayoutParams = (LinearLayout.LayoutParams) fridayView.getLayoutParams();
        LinearLayout.LayoutParams saturdayViewLayoutParams = (LinearLayout.LayoutParams) saturdayView.getLayoutParams();

        sundayViewLayoutParams.height = unitWidth;
        sundayViewLayoutParams.width = unitWidth;

        mondayViewLayoutParams.height = unitWidth;
        mondayViewLayoutParams.width = unitWidth;

        tuesdayViewLayoutParams.height = unitWidth;
        tuesdayViewLayoutParams.width = unitWidth;

        wednesdayViewLayoutParams.height = unitWidth;
        wednesdayViewLayoutParams.width = unitWidth;

        thursdayViewLayoutParams.height = unitWidth;
        thursdayViewLayoutParams.width = unitWidth;

        fridayViewLayoutParams.height = unitWidth;
        fridayViewLayoutParams.width = unitWidth;

        saturdayViewLayoutParams.height = unitWidth;
        saturdayViewLayoutParams.width = unitWidth;

        // Reassigning the params makes each cell request a new layout at the square size.
        sundayView.setLayoutParams(sundayViewLayoutParams);
        mondayView.setLayoutParams(mondayViewLayoutParams);
        tuesdayView.setLayoutParams(tuesdayViewLayoutParams);
        wednesdayView.setLayoutParams(wednesdayViewLayoutParams);
        thursdayView.setLayoutParams(thursdayViewLayoutParams);
        fridayView.setLayoutParams(fridayViewLayoutParams);
        saturdayView.setLayoutParams(saturdayViewLayoutParams);
    }

    public LinearLayout getContentView() {
        return contentView;
    }
}
