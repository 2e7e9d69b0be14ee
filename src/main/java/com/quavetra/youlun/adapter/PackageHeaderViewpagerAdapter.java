package com.quavetra.youlun.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.domain.PackageDetail;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Header pictures of a package: page i is the ImageView of views.get(i) and shows image i. A
 * package without pictures keeps its single page with the loading picture.
 */
public class PackageHeaderViewpagerAdapter extends PagerAdapter {
	private List<View> views;
	private Context context;
	private PackageDetail packageDetail;

	public PackageHeaderViewpagerAdapter(List<View> views, Context context, PackageDetail packageDetail) {
		this.views = views;
		this.context = context;
		this.packageDetail = packageDetail;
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
		ImageView imageView = (ImageView) views.get(position);
		if (position < packageDetail.getImages().size()) {
			Picasso.with(context).load(packageDetail.getImages().get(position)).placeholder(R.mipmap.loading_pic).into(imageView);
		} else {
			imageView.setImageResource(R.mipmap.loading_pic);
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// The tab strip under the header asks every page for a title; its text size is 0.
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}
}
