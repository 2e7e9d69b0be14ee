/*
 * Lists cruise results as ticket cards, one per entry in the Cruises result list. Each bind loads
 * the cruise image and the cruise line logo with Picasso, then fills the title, the price, and the
 * line's name and alternate name. Views are cached in a Viewholder kept as the row tag.
 */
package com.quavetra.youlun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.domain.Cruises;
import com.squareup.picasso.Picasso;

/**
 * Counts and row data come from the result list on each call, so the list must be non-null while
 * the adapter is in use.
 */
public class SingleTicketAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private Cruises responseCruises;
	/**
	 * Target pixel size of the card background image: width is the full display width and height
	 * comes from a dimension resource, and both are sent in the image URL.
	 */
	private int width, height;

	public SingleTicketAdapter(Context context, Cruises responseCruises) {
		super();
		this.context = context;
		this.responseCruises = responseCruises;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = context.getResources().getDimensionPixelOffset(
				R.dimen.listitem_singleticket_bgheight);
	}

	@Override
	public int getCount() {
		return responseCruises.getResults().size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is created lazily on the first bind, from the stored context.
		if (inflater == null)
			inflater = LayoutInflater.from(context);

		// Inflating with the parent and false applies the parent's layout params without attaching
		// the view, since the list attaches it itself.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.listitem_singleticket,
					parent, false);

		Viewholder viewholder = (Viewholder) convertView.getTag();
		if (viewholder == null) {
			viewholder = new Viewholder();
			viewholder.iv_bg = (ImageView) convertView
					.findViewById(R.id.iv_listitem_singleticket_ticketbg);
			viewholder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_listitem_singleticker_title);
			viewholder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_listitem_singleticker_price);
			viewholder.tv_shipname = (TextView) convertView
					.findViewById(R.id.tv_listitem_singleticker_shipname);
			viewholder.tv_shipname_english = (TextView) convertView
					.findViewById(R.id.tv_listitem_singleticker_shipname_english);
			viewholder.iv_shipbg = (ImageView) convertView
					.findViewById(R.id.iv_listitem_singleticket_shiplogo);
			convertView.setTag(viewholder);
		}

		// Request the image cropped to the list item size
		Picasso.with(context)
				.load(responseCruises.getResults().get(position).getImage()
						+ "?w=" + width + "&h=" + height + "&fit=crop")
				.placeholder(R.mipmap.loading_pic).into(viewholder.iv_bg);

		// The logo shows the cruise_logo placeholder until Picasso has loaded the image.
		Picasso.with(context)
				.load(responseCruises.getResults().get(position)
						.getCruise_line().getLogo_url())
				.placeholder(R.mipmap.cruise_logo).into(viewholder.iv_shipbg);

		viewholder.tv_title.setText(responseCruises.getResults().get(position)
				.getName());
		// A null price shows "无价格"; otherwise the first character is dropped, so a price string
		// "X1999" shows as "1999".
		viewholder.tv_price
				.setText(responseCruises.getResults().get(position).getPrice() == null ? "无价格"
						: responseCruises.getResults().get(position).getPrice()
								.substring(1));
		viewholder.tv_shipname.setText(responseCruises.getResults()
				.get(position).getCruise_line().getName());
		viewholder.tv_shipname_english.setText(responseCruises.getResults()
				.get(position).getCruise_line().getAlternate_name());
		return convertView;
	}

	public class Viewholder {
		public ImageView iv_bg, iv_shipbg;
		public TextView tv_title, tv_shipname, tv_shipname_english, tv_price;
	}

}
