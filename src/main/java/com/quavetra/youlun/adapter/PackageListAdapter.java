/*
 * Lists each cruise package in responseCruises as one listitem_singleticket row. Each row has a
 * cover image and a cruise line logo loaded through Picasso, plus text fields for the name, price,
 * line and package type. Views are recycled through a Viewholder kept in the view tag, and the
 * inflater is created on the first getView call.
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

public class PackageListAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private Context context;

	private Cruises responseCruises;

	private int width;
	private int height;
	public PackageListAdapter(Context context,
			Cruises responseCruises) {
		this.context = context;
		this.responseCruises = responseCruises;
		WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		width=wm.getDefaultDisplay().getWidth();
		// Cover image requests are sized to the screen width and the row's background height.
		height=context.getResources().getDimensionPixelOffset(R.dimen.listitem_singleticket_bgheight);
	}


	@Override
	public int getCount() {
		// The row count follows the results list exactly; there are no header rows.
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
		if (inflater == null)
			inflater = LayoutInflater.from(context);
		if (convertView == null) {
			// Inflating against the parent without attaching it lets the row keep its layout
			// parameters.
			convertView = inflater.inflate(R.layout.listitem_singleticket, parent, false);
		}
		// The holder is built once per inflated view and is then reused through the tag.
		Viewholder holder = (Viewholder) convertView.getTag();
		if (holder == null) {
			holder = new Viewholder();
			holder.iv_bg=(ImageView) convertView.findViewById(R.id.iv_listitem_singleticket_ticketbg);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_listitem_singleticker_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_listitem_singleticker_price);
			holder.tv_shipname=(TextView) convertView.findViewById(R.id.tv_listitem_singleticker_shipname);
			holder.tv_shipname_english=(TextView) convertView.findViewById(R.id.tv_listitem_singleticker_shipname_english);
			holder.iv_shipbg=(ImageView) convertView.findViewById(R.id.iv_listitem_singleticket_shiplogo);
			holder.tv_type=(TextView) convertView.findViewById(R.id.tv_listitem_packagetype);
			convertView.setTag(holder);
		}
		// When a package has no images, a fixed string is loaded instead of a URL; otherwise the
		// first image is requested with width, height and crop query parameters, and the
		// placeholder stays until it arrives.
		Picasso.with(context).load((responseCruises.getResults().get(position).getImages().size()==0)?"dasdas":responseCruises.getResults().get(position).getImages().get(0)+"?w="+width+"&h="+height+"&fit=crop").placeholder(R.mipmap.loading_pic).into(holder.iv_bg);
		Picasso.with(context).load(responseCruises.getResults().get(position).getCruise_line().getLogo_url()).placeholder(R.mipmap.cruise_logo).into(holder.iv_shipbg);
		holder.tv_title.setText(responseCruises.getResults().get(position).getName());
		// Shows the price text without its first character, so the price must be non-empty for
		// substring(1) to succeed.
		holder.tv_price.setText(responseCruises.getResults().get(position).getPrice().substring(1));
		holder.tv_shipname.setText(responseCruises.getResults().get(position).getCruise_line().getName());
		holder.tv_shipname_english.setText(responseCruises.getResults().get(position).getCruise_line().getAlternate_name());
		holder.tv_type.setText(responseCruises.getResults().get(position).getPackage_type_value_formatted());
		return convertView;

	}

	public class Viewholder {
		public ImageView iv_bg;
		public TextView tv_title;
		public TextView tv_price;
		public TextView tv_shipname;
		public TextView tv_shipname_english;
		public ImageView iv_shipbg;
		public TextView tv_type;
	}
}
