/*
 * Shows a package's price categories as list rows, one row per entry in the PackageDetail price
 * list, which the adapter reads on every call rather than keeping its own copy. getView picks a
 * row layout from the total number of prices and caches the row's views in a ViewHolder stored as
 * the view tag. It then fills the cabin label, four price fields and an occupancy range, and fades
 * each row's background by its position.
 */
package com.quavetra.youlun.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.domain.PackageDetail;
import com.nineoldandroids.view.ViewHelper;

public class PriceCatagoryAdapter extends BaseAdapter {

	private Context context;
	private Resources res;
	private LayoutInflater inflater;
	/**
	 * Source of all rows: getCount and getView both index into its price list, so the list's size
	 * decides both the row count and the row layout.
	 */
	private PackageDetail packageDetail;

	public PriceCatagoryAdapter(LayoutInflater inflater, Context context,
			PackageDetail packageDetail) {
		this.inflater = inflater;
		this.context = context;
		this.packageDetail = packageDetail;
		res = context.getResources();
	}

	@Override
	public int getCount() {
		return packageDetail.getPrices().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int item, View convertView, ViewGroup parent) {
		// The row layout depends on how many price categories there are
		switch (packageDetail.getPrices().size()) {
		case 1:
			// Every row uses the same layout because the switch keys on the list size, not on the
			// row position, and a recycled convertView is reused as is.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listitem_pricecatagory_one, null);
			}
			break;

		case 2:
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listitem_pricecatagory_two, null);
			}
			break;

		case 3:
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listitem_pricecatagory_three, null);
			}
			break;

		default:
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.listitem_pricecatagory, null);
			}
			break;
		}

		// The holder is built once per inflated view and kept as its tag, so later binds of that
		// view skip the findViewById lookups.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			viewHolder.tv_tag = (TextView) convertView
					.findViewById(R.id.tv_listitem_price_tag);
			viewHolder.tv_price1 = (TextView) convertView
					.findViewById(R.id.tv_listitem_price_1);
			viewHolder.tv_price2 = (TextView) convertView
					.findViewById(R.id.tv_listitem_price_2);
			viewHolder.tv_price3 = (TextView) convertView
					.findViewById(R.id.tv_listitem_price_3);
			viewHolder.tv_price4 = (TextView) convertView
					.findViewById(R.id.tv_listitem_price_4);
			viewHolder.tv_price5 = (TextView) convertView
					.findViewById(R.id.tv_listitem_price_5);
			viewHolder.tv_bg = (RelativeLayout) convertView.findViewById(R.id.tv_listitem_price_bg);
			convertView.setTag(viewHolder);
		}

		PackageDetail.Price price = packageDetail.getPrices().get(item);
		// A cabin name takes priority, and the cabin type is the fallback label when the name is
		// null.
		if (price.getCabin_name() != null) {
			viewHolder.tv_tag.setText(price.getCabin_name());
		} else {
			viewHolder.tv_tag.setText(price.getCabin_type());
		}
		// Each price that is null shows "--" instead.
		viewHolder.tv_price1
				.setText(price.getFirst_second_adult_price() == null ? "--"
						: price.getFirst_second_adult_price());
		viewHolder.tv_price2
				.setText(price.getThird_fourth_adult_price() == null ? "--"
						: price.getThird_fourth_adult_price());
		viewHolder.tv_price3
				.setText(price.getThird_fourth_child_price() == null ? "--"
						: price.getThird_fourth_child_price());
		viewHolder.tv_price4
				.setText(price.getSingle_occupancy_price() == null ? "--"
						: price.getSingle_occupancy_price());
		// Equal minimum and maximum occupancy give a single figure such as "2人"; otherwise a
		// minimum of 2 and a maximum of 4 give "2-4人".
		viewHolder.tv_price5
				.setText(TextUtils.equals(price.getOccupancy_min(), price.getOccupancy_max()) ? (price
						.getOccupancy_min() + "人")
						: (price.getOccupancy_min() + "-"
								+ price.getOccupancy_max() + "人"));

		Log.e("hlvtestpos", String.valueOf(item));
		Log.e("hlvtest", String.valueOf(item / (float) packageDetail.getPrices().size()));
		// Background alpha is the row index over the row count, so with four rows the alphas are
		// 0, 0.25, 0.5 and 0.75; a lone row is left untouched, since its value would be 0.
		if(packageDetail.getPrices().size() != 1)
			ViewHelper.setAlpha(viewHolder.tv_bg, item / (float) packageDetail.getPrices().size());
		return convertView;
	}

	class ViewHolder {
		TextView tv_tag, tv_price1, tv_price2, tv_price3, tv_price4, tv_price5;
		RelativeLayout tv_bg;
	}
}
