/*
 * Inflates one calendar row holding up to two months side by side, each a MonthView grid with a
 * MonthNumberView label, plus a year label, a top line and two highlight masks. setInfo fills the
 * row from a list of month components: the first drives the left month and the year, a second, if
 * present, drives the right month, and any later entries are ignored. Clicks on either month go to
 * OnMonthSelectedListener with the side, that month's component and this row's position.
 * shouldExpand shows a mask only in the row whose position matches, so setPosition must follow the
 * row's place in its list.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.common.NumberGrouper;
import com.quavetra.youlun.common.data.CalendarDate;
import com.quavetra.youlun.common.data.SailingsSerializable;

import java.util.List;

public class CalendarItem extends RelativeLayout {

    MonthView leftMonthView;
    MonthView rightMonthView;
    MonthNumberView leftMonthNumberView;
    MonthNumberView rightMonthNumberView;
    TextView yearTextView;
    ImageView yearBgImageView;
    ImageView topLineImageView;
    LinearLayout maskContainer;
    ImageView leftMaskView;
    ImageView rightMaskView;

    LayoutInflater inflater;

    /**
     * Must hold at least one entry, since the year and left month read index 0.
     */
    List<CalendarDate.DateComponent> datesInfo;
    /**
     * Row index from setPosition, 0 until set; compared in shouldExpand and sent with each click.
     */
    int position;
    OnMonthSelectedListener onMonthSelectedListener;

    public CalendarItem(Context context) {
        super(context);
        init();

    }

    public CalendarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.calendar_item,this);

        leftMonthView = (MonthView)findViewById(R.id.leftMonthView);
        rightMonthView = (MonthView)findViewById(R.id.rightMonthView);

        leftMonthNumberView = (MonthNumberView)findViewById(R.id.leftMonthNumberView);
        rightMonthNumberView = (MonthNumberView)findViewById(R.id.rightMonthNumberView);

        yearTextView = (TextView)findViewById(R.id.yearTextView);

        yearBgImageView = (ImageView)findViewById(R.id.yearBgImageView);

        topLineImageView = (ImageView)findViewById(R.id.topLineImageView);

        maskContainer = (LinearLayout)findViewById(R.id.maskContainer);

        leftMaskView = (ImageView)findViewById(R.id.leftMaskView);
        rightMaskView = (ImageView)findViewById(R.id.rightMaskView);

        setOnClickListener();

        // Runs after the views are looked up, so the mask container is moved behind the month
        // views that are already in place.
        bringMaskToBack();
    }

    private void bringMaskToBack() {
        // Re-adding the mask container at index 0 makes its parent draw it first, under the
        // months; with no parent the order is left unchanged.
        ViewGroup parent = (ViewGroup)maskContainer.getParent();
        if (parent != null) {
            parent.removeView(maskContainer);
            parent.addView(maskContainer,0);
        }
    }

    public List<CalendarDate.DateComponent> getDatesInfo() {
        return datesInfo;
    }

    private void setDatesInfo(List<CalendarDate.DateComponent> datesInfo) {
        this.datesInfo = datesInfo;

        // For a one-month row the right side keeps its space (INVISIBLE, not GONE) and is made
        // unclickable, so its old month cannot be reported by a tap.
        if (datesInfo.size() >= 2) {
            rightMonthView.setVisibility(View.VISIBLE);
            rightMonthNumberView.setVisibility(View.VISIBLE);
            rightMonthView.setClickable(true);

        } else {
            rightMonthView.setVisibility(View.INVISIBLE);
            rightMonthNumberView.setVisibility(View.INVISIBLE);
            rightMonthView.setClickable(false);
        }

        // The year comes from the first month only; a row spanning December and January shows
        // December's year.
        yearTextView.setText(datesInfo.get(0).getYear()+"");
    }

    public void setInfo(List<CalendarDate.DateComponent>datesInfo,SailingsSerializable sailings,NumberGrouper numberGrouper) {
        setDatesInfo(datesInfo);

        // Data sources are set before setDateComponent because that call styles every day cell
        // from them at once.
        leftMonthView.sailingsSerializable = sailings;
        leftMonthView.numberGrouper = numberGrouper;
        leftMonthView.setDateComponent(datesInfo.get(0));
        leftMonthNumberView.setMonth(datesInfo.get(0).getMonth());

        // A one-month row leaves the right MonthView holding whatever month it was last given;
        // setDatesInfo only hides it.
        if (datesInfo.size() >= 2) {
            rightMonthView.sailingsSerializable = sailings;
            rightMonthView.numberGrouper = numberGrouper;
            rightMonthView.setDateComponent(datesInfo.get(1));
            rightMonthNumberView.setMonth(datesInfo.get(1).getMonth());
        }
    }

    public void setNeedYearAreaShow(boolean willShow) {
        if (willShow) {
            yearTextView.setVisibility(View.VISIBLE);
            yearBgImageView.setVisibility(View.VISIBLE);
        } else {
            yearTextView.setVisibility(View.INVISIBLE);
            yearBgImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setIsFirstLine(boolean isFirstLine) {
        if (isFirstLine) {
            topLineImageView.setVisibility(View.VISIBLE);
        } else {
            topLineImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void shouldExpand(int position,boolean leftExpand) {
        // Both masks are cleared first, so calling this on every row with one position leaves a
        // mask on that row alone; for example shouldExpand(3, false) shows rightMaskView on row 3
        // and nothing on rows 2 and 4.
        leftMaskView.setVisibility(View.INVISIBLE);
        rightMaskView.setVisibility(View.INVISIBLE);

        if (position == this.position) {
            if (leftExpand) {
                leftMaskView.setVisibility(View.VISIBLE);
            } else {
                rightMaskView.setVisibility(View.VISIBLE);
            }
        }
    }

    // MARK Interaction

    private void setOnClickListener() {
        leftMonthView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMonthSelectedListener != null) {
                    // position is read at click time, so it reflects the latest setPosition, not
                    // the value when the listener was set.
                    onMonthSelectedListener.onMonthClicked(true, leftMonthView.getDateComponent(), position);
                }
            }
        });

        rightMonthView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMonthSelectedListener != null) {
                    onMonthSelectedListener.onMonthClicked(false,rightMonthView.getDateComponent(),position);
                }
            }
        });
    }

    // MARK Getter Setter
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener onMonthSelectedListener) {
        this.onMonthSelectedListener = onMonthSelectedListener;
    }

    // MARK Listener
    public interface OnMonthSelectedListener {
        /**
         * left is true for the left month; position is the clicked row's position field.
         */
        void onMonthClicked(boolean left, CalendarDate.DateComponent dateComponent, int position);
    }
}
