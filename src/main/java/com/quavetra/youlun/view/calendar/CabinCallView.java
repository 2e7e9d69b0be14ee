/*
 * Inflates a cabin cell that shows only the cabin type and, when tapped, writes its price and
 * sailing into the shared MemoryStorage.selectedCabin selection. setPrice must run before any tap,
 * since the click handler passes the stored fields, which stay null until then.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.common.data.MemoryStorage;
import com.quavetra.youlun.common.data.SailingsSerializable;
import com.quavetra.youlun.domain.SingleTicketDetail;

public class CabinCallView extends RelativeLayout {
    LayoutInflater inflater;
    TextView cabinTypeTextView;

    SingleTicketDetail.Sailing.Price price;
    SailingsSerializable.SailingInfo sailingInfo;

    public CabinCallView(Context context) {
        super(context);
        init();
    }

    public CabinCallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CabinCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        // Inflating with this as the root adds the layout's views as children of this cell, so
        // findViewById below can reach them.
        inflater.inflate(R.layout.calendar_cabin_call,this);

        cabinTypeTextView = (TextView)findViewById(R.id.cabinType);

        setOnClickListener();
    }

    /**
     * Stores the pair that the click handler will publish; price must not be null because its
     * formatted type is read at once.
     */
    public void setPrice(SingleTicketDetail.Sailing.Price price,SailingsSerializable.SailingInfo sailingInfo) {
        this.price = price;
        this.sailingInfo = sailingInfo;

        cabinTypeTextView.setText(price.getType_formatted());
    }

    private void setOnClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike CabinView, this cell changes no visual state of its own on a tap; it only
                // updates the shared selection.
                MemoryStorage.selectedCabin.setCabin(price,sailingInfo);

            }
        });
    }
}
