package com.quavetra.youlun.adapter;

import android.view.View;

import java.util.List;

/**
 * The two pages of a cruise's lower layout, in the order that SingleTicketCalenderFragment adds
 * them: sailing calendar with prices, schedule.
 */
public class SingleTicketViewpagerAdapter extends ViewListPagerAdapter {
	public SingleTicketViewpagerAdapter(List<View> views) {
		super(views, "航期价格", "行程安排");
	}
}
