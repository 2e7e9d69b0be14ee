package com.quavetra.youlun.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The two pages of a cruise's lower layout, in the order that SingleTicketCalenderFragment adds
 * them: sailing calendar with prices, schedule.
 */
public class SingleTicketViewpagerAdapter extends PagerAdapter {
	private static final String[] TITLES = { "航期价格", "行程安排" };
	private List<View> views;

	public SingleTicketViewpagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
