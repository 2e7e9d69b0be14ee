/*
 * Passes a cruise's ship images to the header picture pager, so page i of the given views shows
 * image i, and any further views show the loading picture.
 */
package com.quavetra.youlun.adapter;

import android.content.Context;
import android.view.View;

import com.quavetra.youlun.domain.SingleTicketDetail;

import java.util.List;

/**
 * Header pictures of a cruise: its ship's images.
 */
public class SingleticketHeaderViewpagerAdapter extends HeaderPicturePagerAdapter {
	public SingleticketHeaderViewpagerAdapter(List<View> views, Context context, SingleTicketDetail singleTicketDetail) {
		super(views, context, singleTicketDetail.getShip().getImages());
	}
}
