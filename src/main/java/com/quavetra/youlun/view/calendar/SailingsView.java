/*
 * Holds a vertical list of sailing cards for one calendar cell, plus a shadow image on either
 * side. addSailings replaces the whole list. An empty list shows a single placeholder; otherwise
 * each sailing becomes a phone-booking or a direct-booking card, depending on whether it needs a
 * call, and the cards are stacked in list order at the same size. isEmptyView tracks whether the
 * placeholder is currently shown, so repeated empty lists don't rebuild it.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavetra.youlun.R;
import com.quavetra.youlun.common.NumberGrouper;
import com.quavetra.youlun.common.data.SailingsSerializable;
import com.quavetra.youlun.utils.DisplayUtil;

import java.util.List;

public class SailingsView extends RelativeLayout {

    LayoutInflater inflater;
    LinearLayout contentView;
    ImageView leftShadow;
    ImageView rightShadow;
    boolean isEmptyView;

    List<SailingsSerializable.SailingInfo> sailings;

    public SailingsView(Context context) {
        super(context);
        init();
    }

    public SailingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SailingsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.calendar_sailings_view,this);
        leftShadow = (ImageView) findViewById(R.id.leftShadow);
        rightShadow = (ImageView) findViewById(R.id.rightShadow);
        contentView = (LinearLayout) findViewById(R.id.contentView);

    }

    private void emptyStyle() {

        if (!isEmptyView) {
            contentView.removeAllViews();
            contentView.addView(new EmptySailingsView(getContext()));
            isEmptyView = true;
        }
    }

    public void addSailings(List<SailingsSerializable.SailingInfo> sailings,NumberGrouper grouper) {
        this.sailings = sailings;
        if (sailings.size() == 0) {
            emptyStyle();
        } else {
            // Cleared before rebuilding, so that a later empty list knows the placeholder must be
            // added again.
            isEmptyView = false;
            contentView.removeAllViews();
            for (int i = 0;i < sailings.size();i++){
                SailingsSerializable.SailingInfo item = sailings.get(i);

                if (item.isNeedCall()) {
                    SailingsCallView callView = new SailingsCallView(getContext());
                    // Only the first card gets no top margin, so cards sit 10dp apart with no gap
                    // above the first.
                    callView.setLayoutParams(sailingParams(i == 0));
                    callView.setSailingInfo(sailings.get(i),grouper);
                    contentView.addView(callView);
                } else {
                    SailingsNormalView normalView = new SailingsNormalView(getContext());
                    normalView.setLayoutParams(sailingParams(i == 0));
                    normalView.setSailingInfo(item,grouper);
                    contentView.addView(normalView);
                }
            }
        }
    }

    private LinearLayout.LayoutParams sailingParams(boolean isFirst) {
        // Each card spans the full width at a fixed 150dp height, converted to pixels for the
        // current screen density.
        LinearLayout.LayoutParams sailingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(),150));
        if (!isFirst) {
            sailingParams.topMargin = DisplayUtil.dip2px(getContext(),10);
        }
        return sailingParams;

    }

    /**
     * Both shadows are hidden first so exactly one ends up visible: the left one when true, the
     * right one when false.
     */
    public void setIsLeftShadowShow(boolean isLeftShadowShow) {
        leftShadow.setVisibility(View.INVISIBLE);
        rightShadow.setVisibility(View.INVISIBLE);
        if (isLeftShadowShow) {
            leftShadow.setVisibility(View.VISIBLE);
        } else {
            rightShadow.setVisibility(View.VISIBLE);
        }
    }
}
