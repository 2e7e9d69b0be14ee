/*
 * Shows one sailing that can be booked directly, with four cabin prices and a background chosen by
 * how cheap the sailing is. Setup inflates a fixed layout into this view and caches its port,
 * date, cabin and background children. setSailingInfo stores the sailing, fills the text fields
 * and passes each price to its cabin child by position. It then asks the supplied grouper which
 * level the sailing's lowest price falls in, to pick the background image. The stored sailing
 * stays readable through getSailingInfo.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.common.NumberGrouper;
import com.quavetra.youlun.common.data.SailingsSerializable;
import com.quavetra.youlun.domain.SingleTicketDetail;

import java.util.List;

public class SailingsNormalView extends RelativeLayout {

    LayoutInflater inflater;

    TextView departurePortTextView;
    TextView departureDayTextView;
    TextView departureYearAndWeekTextView;

    TextView arrivalPortTextView;
    TextView arrivalDayTextView;
    TextView arrivalYearAndWeekTextView;

    CabinView firstCabinView;
    CabinView secondCabinView;
    CabinView thirdCabinView;
    CabinView fourthCabinView;

    /**
     * Child whose background image reflects the price level picked in generatePriceLevels.
     */
    RelativeLayout backgroundView;
    SailingsSerializable.SailingInfo sailingInfo;

    public SailingsNormalView(Context context) {
        super(context);
        init();
    }

    public SailingsNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SailingsNormalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.calendar_sailing_normal,this);
        findViews();

    }

    private void findViews() {

        departurePortTextView = (TextView) findViewById(R.id.departurePort);
        departureDayTextView = (TextView) findViewById(R.id.departureDateDay);
        departureYearAndWeekTextView = (TextView) findViewById(R.id.departureDateYear);

        arrivalPortTextView = (TextView) findViewById(R.id.arrivalPort);
        arrivalDayTextView = (TextView) findViewById(R.id.arrivalDateDay);
        arrivalYearAndWeekTextView = (TextView) findViewById(R.id.arrivalDateYear);

        firstCabinView = (CabinView) findViewById(R.id.firstCabin);
        secondCabinView = (CabinView) findViewById(R.id.secondCabin);
        thirdCabinView = (CabinView) findViewById(R.id.thirdCabin);
        fourthCabinView = (CabinView) findViewById(R.id.fourthCabin);
        backgroundView = (RelativeLayout) findViewById(R.id.backgroundView);

    }

    /**
     * Returns the sailing last passed to setSailingInfo, or null if none has been set yet.
     */
    public SailingsSerializable.SailingInfo getSailingInfo() {
        return sailingInfo;
    }

    /**
     * Order matters here: sailingInfo is stored first because both setPrices and
     * generatePriceLevels read the field rather than the argument.
     */
    public void setSailingInfo(SailingsSerializable.SailingInfo info,NumberGrouper grouper) {
        sailingInfo = info;
        departurePortTextView.setText(info.getDeparturePort());
        departureDayTextView.setText(info.getDepartureDay());
        departureYearAndWeekTextView.setText(info.getDepartureYearWeek());

        arrivalPortTextView.setText(info.getArrivalPort());
        arrivalDayTextView.setText(info.getArrivalDay());
        arrivalYearAndWeekTextView.setText(info.getArrivalYearWeek());

        setPrices(info.getSailingPrices());
        generatePriceLevels(grouper);

    }

    private void generatePriceLevels(NumberGrouper grouper) {

        // A null level is shown as sold out. A key matching none of the three known levels leaves
        // the background as it was.
        String levelkey = grouper.levelForNumber(sailingInfo.lowestPrice());

        if (levelkey == null) {
            backgroundView.setBackgroundResource(R.mipmap.price_bg_sold_out);
        } else if (levelkey.equals(NumberGrouper.kHighLevel)) {
            backgroundView.setBackgroundResource(R.mipmap.price_bg_expensive);
        } else if (levelkey.equals(NumberGrouper.kNormalLevel)) {
            backgroundView.setBackgroundResource(R.mipmap.price_bg_normal);
        } else if (levelkey.equals(NumberGrouper.kLowLevel)) {
            backgroundView.setBackgroundResource(R.mipmap.price_bg_low);
        }
    }

    /**
     * Same positional mapping as the phone-booking card: exactly four prices fill the four cabins
     * in order, and any other count changes nothing.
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
