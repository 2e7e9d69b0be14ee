/*
 * Lays out a single ticket's itinerary as a sectioned list. Section 0 is a title header with no
 * items, and each later section is one itinerary day with a header showing the shore name and day
 * number and one item showing the shore description and the local arrival and departure times.
 * Section n reads itinerary entry n-1, so a three-day itinerary yields four sections.
 */
package com.quavetra.youlun.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.domain.SingleTicketDetail;

public class SingleticketScheduleAdapter extends SectionedBaseAdapter {

	private LayoutInflater inflater;
	private SingleTicketDetail singleTicketDetail;

	public SingleticketScheduleAdapter(LayoutInflater inflate,
			SingleTicketDetail singleTicketDetail) {
		super();
		inflater = inflate;
		this.singleTicketDetail = singleTicketDetail;
	}

	/**
	 * Header view types: the title section uses HEADER_TYPE_ALL and every day section uses
	 * HEADER_TYPE_SECTION, and getSectionHeaderViewTypeCount reports both.
	 */
	public final int HEADER_TYPE_ALL = 0;
	public final int HEADER_TYPE_SECTION = 1;

	@Override
	public int getSectionHeaderViewType(int section) {
		return section == 0 ? HEADER_TYPE_ALL : HEADER_TYPE_SECTION;
	}

	@Override
	public int getSectionHeaderViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		// Section 0 is the title, followed by one section per itinerary day
		return singleTicketDetail.getItinerary().size() + 1;
	}

	@Override
	public int getCountForSection(int section) {
		// Only day sections carry a row, exactly one each.
		return section == 0 ? 0 : 1;
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_schedule_singleticket, null);
		}

		ItemViewHolder itemViewHolder = (ItemViewHolder) convertView.getTag();
		if (itemViewHolder == null) {
			itemViewHolder = new ItemViewHolder();
			itemViewHolder.tv_description = (TextView) convertView
					.findViewById(R.id.tv_package_detail_day_description);
			itemViewHolder.tv_leave_time = (TextView) convertView
					.findViewById(R.id.tv_package_detail_leave_time);
			itemViewHolder.tv_place = (TextView) convertView
					.findViewById(R.id.tv_package_detail_place);
		}

		// Sections are shifted by one for the title, so section 2 binds itinerary index 1.
		SingleTicketDetail.Itinerary itinerary = singleTicketDetail.getItinerary().get(section - 1);
		// The shore description is parsed as HTML before display.
		itemViewHolder.tv_description.setText(Html.fromHtml(itinerary
				.getShore().getDescription()));

		// Missing arrival or departure times show "--:--", so a day with arrival 08:00 and no
		// departure reads "当地时间：08:00到达，--:--离港".
		itemViewHolder.tv_leave_time.setText("当地时间："
				+ (itinerary.getArrival() == null ? "--:--" : itinerary
						.getArrival())
				+ "到达，"
				+ (itinerary.getDeparture() == null ? "--:--" : itinerary
						.getDeparture()) + "离港");
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// A new header view is inflated from the layout matching its type: the day header
			// layout for sections 1 and up, and the title layout for section 0.
			if (getSectionHeaderViewType(section) == HEADER_TYPE_SECTION) {
				convertView = inflater.inflate(R.layout.listitem_header, null);
			} else {
				convertView = inflater.inflate(R.layout.listitem_title, null);
			}
		}

		// The title header gets no data binding and no holder; only day headers are filled from
		// the itinerary.
		if (section != 0) {
			HeaderViewHolder headerViewHolder = (HeaderViewHolder) convertView
					.getTag();
			if (headerViewHolder == null) {
				headerViewHolder = new HeaderViewHolder();
				headerViewHolder.tv_day_tag = (TextView) convertView
						.findViewById(R.id.tv_listitem_header_day_count);
				headerViewHolder.tv_day_num = (TextView) convertView
						.findViewById(R.id.tv_listitem_header_day_num);
				convertView.setTag(headerViewHolder);
			}
			headerViewHolder.tv_day_tag
					.setText(singleTicketDetail.getItinerary().get(section - 1)
							.getShore().getName());
			headerViewHolder.tv_day_num
					.setText(singleTicketDetail.getItinerary().get(section - 1)
							.getDay_number());
		}

		return convertView;
	}

	class ItemViewHolder {
		TextView tv_description, tv_place, tv_leave_time;
	}

	class HeaderViewHolder {
		TextView tv_day_tag, tv_day_num;
	}

}
