package com.quavetra.youlun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavetra.youlun.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Header pictures: page i is the ImageView of views.get(i) and shows picture i. An item without
 * pictures keeps its single page with the loading picture.
 */
class HeaderPicturePagerAdapter extends ViewListPagerAdapter {
	private Context context;
	private List<String> pictures;

	HeaderPicturePagerAdapter(List<View> views, Context context, List<String> pictures) {
		super(views);
		this.context = context;
		this.pictures = pictures;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = (ImageView) super.instantiateItem(container, position);
		if (position < pictures.size()) {
			Picasso.with(context).load(pictures.get(position)).placeholder(R.mipmap.loading_pic).into(imageView);
		} else {
			imageView.setImageResource(R.mipmap.loading_pic);
		}
		return imageView;
	}

	// The tab strip under the header asks every page for a title; its text size is 0.
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}
}
