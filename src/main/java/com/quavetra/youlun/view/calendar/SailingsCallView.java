/*
 * Shows one sailing that must be booked by phone. It inflates a fixed layout into itself, looks up
 * its port, date and four cabin children once, and fills a prompt text with styled markup. A
 * caller then passes a sailing to setSailingInfo, which writes the departure and arrival fields.
 * It then hands each of the four prices, together with the sailing itself, to the matching cabin
 * child. Every constructor runs the same setup, so the children exist before any setter is called.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.common.NumberGrouper;
import com.quavetra.youlun.common.data.SailingsSerializable;
import com.quavetra.youlun.domain.SingleTicketDetail;

import java.util.List;

public class SailingsCallView extends RelativeLayout {

    LayoutInflater inflater;
    TextView textView;

    TextView departurePortTextView;
    TextView departureDayTextView;
    TextView departureYearAndWeekTextView;

    TextView arrivalPortTextView;
    TextView arrivalDayTextView;
    TextView arrivalYearAndWeekTextView;

    CabinCallView firstCabinView;
    CabinCallView secondCabinView;
    CabinCallView thirdCabinView;
    CabinCallView fourthCabinView;

    /**
     * Holds the last sailing passed to setSailingInfo. It must be set before setPrices runs,
     * because each cabin child receives it alongside its price.
     */
    SailingsSerializable.SailingInfo sailingInfo;

    public SailingsCallView(Context context) {
        super(context);
        init();
    }

    public SailingsCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SailingsCallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        inflater = LayoutInflater.from(getContext());
        // Inflating into this view makes the layout's children its direct descendants, so
        // findViews can resolve them by id right after.
        inflater.inflate(R.layout.calendar_sailing_call,this);
        findViews();

        String text = getResources().getString(R.string.call_to_book_price_section);

        // The resource text is parsed as HTML so its markup appears as styled text instead of
        // literal tags.
        textView.setText(Html.fromHtml(text));

    }

    private void findViews() {
        textView = (TextView) findViewById(R.id.textView);

        departurePortTextView = (TextView) findViewById(R.id.departurePort);
        departureDayTextView = (TextView) findViewById(R.id.departureDateDay);
        departureYearAndWeekTextView = (TextView) findViewById(R.id.departureDateYear);

        arrivalPortTextView = (TextView) findViewById(R.id.arrivalPort);
        arrivalDayTextView = (TextView) findViewById(R.id.arrivalDateDay);
        arrivalYearAndWeekTextView = (TextView) findViewById(R.id.arrivalDateYear);

        firstCabinView = (CabinCallView) findViewById(R.id.firstCabin);
        secondCabinView = (CabinCallView) findViewById(R.id.secondCabin);
        thirdCabinView = (CabinCallView) findViewById(R.id.thirdCabin);
        fourthCabinView = (CabinCallView) findViewById(R.id.fourthCabin);
    }

    public void setSailingInfo(SailingsSerializable.SailingInfo info,NumberGrouper grouper) {

        sailingInfo = info;

        departurePortTextView.setText(info.getDeparturePort());
        departureDayTextView.setText(info.getDepartureDay());
        departureYearAndWeekTextView.setText(info.getDepartureYearWeek());

        arrivalPortTextView.setText(info.getArrivalPort());
        arrivalDayTextView.setText(info.getArrivalDay());
        arrivalYearAndWeekTextView.setText(info.getArrivalYearWeek());

        setPrices(info.getSailingPrices());
    }

    /**
     * Prices map to cabins by position, first to fourth. A list whose size is not exactly four
     * leaves every cabin child untouched, still showing whatever it held before.
     */
    private void setPrices(List<SingleTicketDetail.Sailing.Price> prices) {
        if (prices.size() == 4) {
            firstCabinView.setPrice(prices.get(0),sailingInfo);
            secondCabinView.setPrice(prices.get(1),sailingInfo);
            thirdCabinView.setPrice(prices.get(2),sailingInfo);
            fourthCabinView.setPrice(prices.get(3),sailingInfo);
        }
    }
}
