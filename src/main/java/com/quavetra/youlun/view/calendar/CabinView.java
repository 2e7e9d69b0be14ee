/*
 * Inflates a selectable cabin cell showing type and price, and keeps its checked look in step with
 * the shared MemoryStorage.selectedCabin, which it observes. A tap marks this cell selected and
 * writes its price and sailing into that shared selection. update, called when the observed
 * selection notifies, re-runs checkSelected, which compares this cell's pair with the selected
 * pair by reference and selects or deselects the cell. setPrice must be called before the cell is
 * tapped or updated, and the cell is registered while attached and unregistered on detach.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.common.data.MemoryStorage;
import com.quavetra.youlun.common.data.SailingsSerializable;
import com.quavetra.youlun.domain.SingleTicketDetail;

import java.util.Observable;
import java.util.Observer;

public class CabinView extends RelativeLayout implements Observer {
    LayoutInflater inflater;

    ImageView topMaskImageView;
    ImageView bottomMaskImageView;
    ImageView checkIcon;
    ImageView unCheckIcon;

    TextView cabinTypeTextView;
    TextView priceTextView;

    /**
     * Own flag behind isSelected and setSelected below, which override View's methods without
     * calling super, so the framework's selected state is left as it was.
     */
    boolean selected;
    SingleTicketDetail.Sailing.Price price;
    SailingsSerializable.SailingInfo sailingInfo;

    public CabinView(Context context) {
        super(context);
        init();
    }

    public CabinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CabinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.calendar_cabin_view,this);

        findViews();
        setOnClickListener();

        // Every instance registers on the shared selection. The matching deleteObserver call is in
        // onDetachedFromWindow, and onAttachedToWindow registers it again.
        MemoryStorage.selectedCabin.addObserver(this);
    }

    public void setPrice(SingleTicketDetail.Sailing.Price price,SailingsSerializable.SailingInfo sailingInfo) {
        this.price = price;
        this.sailingInfo = sailingInfo;

        cabinTypeTextView.setText(price.getType_formatted());
        priceTextView.setText(price.getValue_formatted());
        // Sold-out state is set before checkSelected so the icon resource is in place whichever
        // visibility setSelected then applies.
        setSoldOut(sailingInfo.isPriceSold(price));
        checkSelected();
    }

    // true marks the cabin as sold out and disables clicks
    public void setSoldOut(boolean soldOut) {
        if (soldOut) {
            setClickable(false);
            // Sold out and unselected share the unCheckIcon slot, so the sold-out icon is visible
            // only while the cell is not selected.
            unCheckIcon.setImageResource(R.mipmap.cabin_sold_out_icon);

        } else {
            setClickable(true);
            unCheckIcon.setImageResource(R.mipmap.cabin_unselected_icon);

        }
    }

    private void findViews() {
        topMaskImageView = (ImageView)findViewById(R.id.topMaskView);
        bottomMaskImageView = (ImageView)findViewById(R.id.bottomMaskView);
        checkIcon = (ImageView)findViewById(R.id.checkIcon);
        unCheckIcon = (ImageView)findViewById(R.id.unCheckIcon);
        cabinTypeTextView = (TextView)findViewById(R.id.cabinType);
        priceTextView = (TextView)findViewById(R.id.price);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // Calls with an unchanged value do nothing, so the scale animation on the check mark plays
        // only on a change from false to true.
        if (this.selected != selected) {

            this.selected = selected;
            if (selected) {
                topMaskImageView.setVisibility(View.VISIBLE);
                bottomMaskImageView.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.VISIBLE);
                unCheckIcon.setVisibility(View.INVISIBLE);

                Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.cabin_selected_scale);
                checkIcon.startAnimation(anim);
            } else {
                topMaskImageView.setVisibility(View.INVISIBLE);
                bottomMaskImageView.setVisibility(View.INVISIBLE);
                checkIcon.setVisibility(View.INVISIBLE);
                unCheckIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkSelected() {
        SailingsSerializable.SailingInfo selectedSailingInfo = MemoryStorage.selectedCabin.getSailingInfo();
        SingleTicketDetail.Sailing.Price selectedPrice = MemoryStorage.selectedCabin.getPriceInfo();

        // Reference comparison: the cell counts as selected only when it holds the very same Price
        // and SailingInfo objects stored in the shared selection, so equal copies do not match.
        if (this.sailingInfo ==selectedSailingInfo && this.price == selectedPrice) {
            setSelected(true);
        } else {
            setSelected(false);
        }
    }

    private void setOnClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell is marked before the shared selection changes, so the check mark shows
                // even before update re-runs checkSelected.
                setSelected(true);

                MemoryStorage.selectedCabin.setCabin(price,sailingInfo);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach removed the cell, so a view that is detached and attached
        // again keeps following the selection.
        MemoryStorage.selectedCabin.addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering keeps a removed cell from being updated by the shared selection and from
        // being held in its observer list.
        MemoryStorage.selectedCabin.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Ignores both arguments and re-reads the shared selection.
        checkSelected();
    }
}
