/*
 * Adds and removes the same prebuilt View objects as the pager moves. Each page object is its own
 * View, so isViewFromObject matches them by identity, and the page count is the number of views.
 */
package com.quavetra.youlun.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over the given views, titled in order: the base of the app's pagers.
 */
class ViewListPagerAdapter extends PagerAdapter {
	private List<View> views;
	private String[] titles;

	ViewListPagerAdapter(List<View> views, String... titles) {
		this.views = views;
		this.titles = titles;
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
		// titles needs an entry for every position the tab strip asks about. Subclasses that pass
		// no titles, such as the header picture pagers, override this method.
		return titles[position];
	}
}
