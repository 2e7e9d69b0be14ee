/*
 * Builds the itinerary list of a package detail page as sections. Section 0 is a title header with
 * no items, and each later section shows one itinerary day; both its header and its item read
 * itinerary index section minus one. The header shows the first city's name and the day number.
 * The single item shows the day's description and shows or hides the flight, train, bus,
 * departure, hotel and meal rows according to the itinerary data. Header layouts are chosen by
 * getSectionHeaderViewType, so title headers and day headers are recycled separately.
 */
package com.quavetra.youlun.adapter;

import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.domain.PackageDetail;

/**
 * 详情页行程adapter
 * 
 */
public class PackageScheduleAdapter extends SectionedBaseAdapter {

	/**
	 * These values are compared with each transportation's type to decide which detail row it
	 * fills; the ship type feeds the leave-time row.
	 */
	public static String TRANSPORTATION_TYPE_PLANE = "airplane";
	public static String TRANSPORTATION_TYPE_BUS = "bus";
	public static String TRANSPORTATION_TYPE_TRAIN = "trian";
	public static String TRANSPORTATION_TYPE_SHIP = "ship";
	private PackageDetail packageDetail;
	private LayoutInflater inflater;
	/**
	 * Header view types: the title for section 0 and the day header for every other section.
	 */
	final public int HEADER_TYPE_ALL=0;
	final public int HEADER_TYPE_SECTION=1;

	public PackageScheduleAdapter(LayoutInflater inflater, PackageDetail packageDetail) 
	{
		this.inflater = inflater;
		this.packageDetail = packageDetail;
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
		// One section per itinerary plus the leading title section, so two itineraries give three
		// sections.
		return packageDetail.getItineraries().size() + 1;
	}

	@Override
	public int getCountForSection(int section) {
		// The title section has no items and each day section has exactly one.
		return section == 0?0:1;

	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		// Each index stays -1 unless a transportation of that type with a non-empty name is found.
		int flight_position = -1;
		int train_position = -1;
		int bus_position = -1;
		int leavetime_position = -1;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.listitem_schedule, null);
		}
		ItemViewHolder itemViewHolder=(ItemViewHolder) convertView.getTag();
		if(itemViewHolder==null)
		{
			itemViewHolder=new ItemViewHolder();
			itemViewHolder.tv_description=(TextView) convertView.findViewById(R.id.tv_package_detail_day_description);
			itemViewHolder.tv_leave_time=(TextView) convertView.findViewById(R.id.tv_package_detail_leave_time);
			itemViewHolder.tv_meal=(TextView) convertView.findViewById(R.id.tv_package_detail_meal);
			itemViewHolder.tv_place=(TextView) convertView.findViewById(R.id.tv_package_detail_place);
			itemViewHolder.tv_flight=(TextView) convertView.findViewById(R.id.tv_package_detail_flight);
			itemViewHolder.tv_train=(TextView) convertView.findViewById(R.id.tv_package_detail_train);
			itemViewHolder.tv_bus=(TextView) convertView.findViewById(R.id.tv_package_detail_bus);
			itemViewHolder.ll_bus=(LinearLayout) convertView.findViewById(R.id.ll_package_detail_bus);
			itemViewHolder.ll_flight=(LinearLayout) convertView.findViewById(R.id.ll_package_detail_flight);
			itemViewHolder.ll_leave_time=(LinearLayout) convertView.findViewById(R.id.ll_package_detail_leave_time);
			itemViewHolder.ll_meal=(LinearLayout) convertView.findViewById(R.id.ll_package_detail_meal);
			itemViewHolder.ll_place=(LinearLayout) convertView.findViewById(R.id.ll_package_detail_place);
			itemViewHolder.ll_train=(LinearLayout) convertView.findViewById(R.id.ll_package_detail_train);
		}
		// Section 1 maps to the first itinerary; section 0 has no items, so it never reaches this
		// line.
		PackageDetail.Itinerary itinerary = packageDetail.getItineraries().get(
				section - 1);
		// Scans every transportation, and when several share a type the last one with a non-empty
		// name wins: for [airplane "A", airplane "", bus "B"] the flight index is 0 and the bus
		// index is 2, while train and leave time stay -1.
		for (int i = 0; i < itinerary.getTransportations().size(); i++) {
			if (itinerary.getTransportations().get(i)
					.getTransportation_type()
					.equals(TRANSPORTATION_TYPE_PLANE) && !itinerary.getTransportations().get(i).getName().equals("")) {
				flight_position = i;
			}
			if (itinerary.getTransportations().get(i)
					.getTransportation_type()
					.equals(TRANSPORTATION_TYPE_BUS) && !itinerary.getTransportations().get(i).getName().equals("")) {
				bus_position = i;
			}
			if (itinerary.getTransportations().get(i)
					.getTransportation_type()
					.equals(TRANSPORTATION_TYPE_SHIP) && !itinerary.getTransportations().get(i).getName().equals("")) {
				leavetime_position = i;
			}
			if (itinerary.getTransportations().get(i)
					.getTransportation_type()
					.equals(TRANSPORTATION_TYPE_TRAIN) && !itinerary.getTransportations().get(i).getName().equals("")) {
				train_position = i;
			}
		}

		// A type with no usable entry hides its whole row, so a recycled view never keeps showing
		// the previous day's text for it.
		if (flight_position == -1) {
			itemViewHolder.ll_flight.setVisibility(View.GONE);
		} else {
			itemViewHolder.ll_flight.setVisibility(View.VISIBLE);
			itemViewHolder.tv_flight.setText(itinerary
					.getTransportations().get(flight_position).getName());
		}
		if (train_position == -1) {
			itemViewHolder.ll_train.setVisibility(View.GONE);
		} else {
			itemViewHolder.ll_train.setVisibility(View.VISIBLE);
			itemViewHolder.tv_train.setText(itinerary
					.getTransportations().get(train_position).getName());
		}
		if (bus_position == -1) {
			itemViewHolder.ll_bus.setVisibility(View.GONE);
		} else {
			itemViewHolder.ll_bus.setVisibility(View.VISIBLE);
			itemViewHolder.tv_bus.setText(itinerary
					.getTransportations().get(bus_position).getName());
		}
		// Hotel presence comes as a boolean and decides whether the hotel row and its text are
		// shown.
		if (itinerary.getHas_hotel() == false)
			itemViewHolder.ll_place.setVisibility(View.GONE);
		else {
			itemViewHolder.ll_place.setVisibility(View.VISIBLE);
			Log.e("text", itinerary.getHotel_info());
			itemViewHolder.tv_place.setText(itinerary.getHotel_info());
		}
		// Dining arrives as text and is read with Boolean.parseBoolean, so only a case-insensitive
		// "true" shows the meal row, and anything else, null included, hides it.
		if (Boolean.parseBoolean(itinerary.getHas_dining()) == false)
			itemViewHolder.ll_meal.setVisibility(View.GONE);
		else {
			itemViewHolder.ll_meal.setVisibility(View.VISIBLE);
			itemViewHolder.tv_meal.setText(itinerary.getDining_info());
		}
		if(leavetime_position == -1){
			itemViewHolder.ll_leave_time.setVisibility(View.GONE);
		}else{
			itemViewHolder.ll_leave_time.setVisibility(View.VISIBLE);
			itemViewHolder.tv_leave_time.setText( itinerary
					.getTransportations().get(leavetime_position).getName());
		}
		// The description is HTML and is rendered as styled text.
		itemViewHolder.tv_description.setText(Html
				.fromHtml(itinerary.getDescription()));
		return convertView;
	}

	/**
	 * Cached views for a day item; hiding one of the LinearLayouts hides that entire optional row.
	 */
	class ItemViewHolder {
		TextView tv_description, tv_leave_time, tv_flight, tv_train, tv_bus,
				tv_place, tv_meal;
		LinearLayout ll_leave_time,ll_meal,ll_place,ll_flight,ll_train,ll_bus;
	}

	class HeaderViewHolder {
		TextView tv_day_tag,tv_day_num;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,ViewGroup parent) {
		if (convertView == null) 
		{
			// The layout is picked by header type only when a new view is inflated; reuse depends
			// on headers being recycled per type.
			if(getSectionHeaderViewType(section)==HEADER_TYPE_SECTION)
				convertView = inflater.inflate(R.layout.listitem_header, null);
			else
				convertView=inflater.inflate(R.layout.listitem_title,null);
		}
		// The title header has no per-section text to fill.
		if(section==0)
			return convertView;
		
		HeaderViewHolder holder=(HeaderViewHolder) convertView.getTag();
		if(holder==null)
		{
			holder=new HeaderViewHolder();
			holder.tv_day_tag=(TextView) convertView.findViewById(R.id.tv_listitem_header_day_count);
			holder.tv_day_num=(TextView) convertView.findViewById(R.id.tv_listitem_header_day_num);
			convertView.setTag(holder);
		}
		// Uses the first city of the day, so each itinerary needs at least one city.
		holder.tv_day_tag.setText(packageDetail.getItineraries().get(section-1).getCities().get(0).getName());
		holder.tv_day_num.setText(packageDetail.getItineraries().get(section-1).getDay_number());
		return convertView;
	}
	
	@Override
	public int getSectionHeaderViewType(int section) {
		return section==0?HEADER_TYPE_ALL:HEADER_TYPE_SECTION;
	}
	@Override
	public int getSectionHeaderViewTypeCount() {
		return 2;
	}
}
