/*
 * Passes a package detail's image list to the header picture pager, so page i of the given views
 * shows image i, and any further views show the loading picture.
 */
package com.quavetra.youlun.adapter;

import android.content.Context;
import android.view.View;

import com.quavetra.youlun.domain.PackageDetail;

import java.util.List;

/**
 * Header pictures of a package: its images.
 */
public class PackageHeaderViewpagerAdapter extends HeaderPicturePagerAdapter {
	public PackageHeaderViewpagerAdapter(List<View> views, Context context, PackageDetail packageDetail) {
		super(views, context, packageDetail.getImages());
	}
}
