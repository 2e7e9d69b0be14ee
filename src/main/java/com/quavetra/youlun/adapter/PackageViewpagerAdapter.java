package com.quavetra.youlun.adapter;

import android.view.View;

import java.util.List;

/**
 * The four pages of a package's lower layout, in the order that PackageListFragment adds them:
 * fees, schedule, booking information, visa.
 */
public class PackageViewpagerAdapter extends ViewListPagerAdapter {
	public PackageViewpagerAdapter(List<View> views) {
		super(views, "费用说明", "行程安排", "预订须知", "签证信息");
	}
}
