/*
 * Feeds the main page list two fixed entry rows, followed by one row per destination in
 * packageDestinations. Positions 0 and 1 use the listitem_mainpage layout with local images and
 * strings. Later positions use the detail layout and load a remote image through Picasso, sized to
 * the screen width and the computed banner height. getItemViewType and getViewTypeCount keep the
 * two layouts in separate recycle pools, so a reused view always matches the layout of its
 * position.
 */
package com.quavetra.youlun.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.domain.PackageDestinations;
import com.squareup.picasso.Picasso;

public class MainPageAdapter extends BaseAdapter{

	final int TYPE_LOCAL_VIEW=0;
	final int TYPE_NET_VIEW=1;
	private PackageDestinations packageDestinations;

	private LayoutInflater inflater;
	private Resources res;
	private Context context;
	
	private int width;
	private int height;
	public MainPageAdapter(PackageDestinations packageDestinations,LayoutInflater inflater,Resources res,Context context)
	{
		this.packageDestinations=packageDestinations;
		this.inflater=inflater;
		this.res=res;
		this.context=context;
		WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		width=wm.getDefaultDisplay().getWidth();
		// The banner height is the background height minus the white line height, both in pixels;
		// with 300 and 20, images are requested 280 pixels tall.
		height=context.getResources().getDimensionPixelOffset(R.dimen.main_page_bg_height)-context.getResources().getDimensionPixelOffset(R.dimen.main_page_white_line_height);
	}
	@Override
	public int getCount() {
		// The two fixed rows come before the destinations, so three destinations give five rows.
		return packageDestinations.getResults().size()+2;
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
		if(convertView==null)
		{
			if(getItemViewType(position)==TYPE_NET_VIEW)
				convertView=inflater.inflate(R.layout.listitem_mainpage_detail, null);
			else
			{
				convertView=inflater.inflate(R.layout.listitem_mainpage, null);
				
			}
		}
		// Destination rows cache their views in a ViewHolder, while the fixed rows look their
		// views up on every call.
		if(position!=0&&position!=1)
		{
			ViewHolder holder=(ViewHolder) convertView.getTag();
			if(holder==null)
			{

				holder=new ViewHolder();
				holder.iv_bg=(ImageView) convertView.findViewById(R.id.iv_listitem_mainpage_bg);
				holder.tv_name=(TextView) convertView.findViewById(R.id.tv_listitem_mainpage_name);
				holder.tv_alt_name=(TextView) convertView.findViewById(R.id.tv_listitem_mainpage_alternative_name);
				convertView.setTag(holder);
			}
			// Shifted by two to skip the fixed rows, so position 2 shows result 0.
			final PackageDestinations.Destination destination= packageDestinations.getResults().get(position-2);
			// Appends the width, the height and fit=crop as query parameters to the image URL; the
			// loading placeholder shows until Picasso delivers the image.
			Picasso.with(context).load(destination.getMobile_image()+"?w="+width+"&h="+height+"&fit=crop").placeholder(R.mipmap.loading_pic).into(holder.iv_bg);
			holder.tv_name.setText(destination.getName());
			holder.tv_alt_name.setText(destination.getAlternate_name());
			
		}
		else
		{
			ImageView iv_bg=(ImageView)convertView.findViewById(R.id.iv_listitem_mainpage_bg);
			ImageView iv_icon=(ImageView) convertView.findViewById(R.id.iv_listitem_mainpage_icon);
			TextView tv_name=(TextView) convertView.findViewById(R.id.tv_listitem_mainpage_name);
			TextView tv_slogan=(TextView) convertView.findViewById(R.id.tv_listitem_mainpage_slogan);
			if(position==0)
			{
				iv_bg.setImageResource(R.mipmap.tickets_copy);
				iv_icon.setImageResource(R.mipmap.anchor);
				tv_slogan.setText(res.getString(R.string.ticket_slogan));
				tv_name.setText(res.getString(R.string.ticket_name));
			}
			else if(position==1)
			{
				iv_bg.setImageResource(R.mipmap.package_illustration_copy);
				iv_icon.setImageResource(R.mipmap.star);
				tv_slogan.setText(res.getString(R.string.package_slogan));
				tv_name.setText(res.getString(R.string.package_name));
			}
		}
		
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Positions 0 and 1 are local rows and every later position is a destination row, which
		// matches the two branches in getView.
		return position<=1?TYPE_LOCAL_VIEW:TYPE_NET_VIEW;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Holds a destination row's views and is stored as the view tag, so findViewById runs once per
	 * inflated view.
	 */
	class ViewHolder
	{
		public ImageView iv_bg;
		public TextView tv_name;
		public TextView tv_alt_name;
		public TextView tv_slogan;
		public ImageView iv_icon;
	}
}
