/*
 * Shows the detail page of one cruise ticket from the SingleTicketDetail the host activity's
 * intent carries under "detail": text fields, star icons, a header image pager and the tab strip
 * linked to it. The ObservableScrollView reports scroll offsets to onScrollChanged, which turns
 * them into a toolbar alpha passed to SingleTicketDetailActivity.parallaxEffect and moves the
 * header pager at half speed. Pulling up past the end makes the toolbar fully opaque and asks the
 * activity to switch to its lower layout. On start, on resume and when shown again, it broadcasts
 * the action its own comments describe as hiding the bottom button.
 */
package com.quavetra.youlun.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.quavetra.youlun.R;
import com.quavetra.youlun.activity.SingleTicketDetailActivity;
import com.quavetra.youlun.adapter.SingleticketHeaderViewpagerAdapter;
import com.quavetra.youlun.domain.SingleTicketDetail;
import com.quavetra.youlun.utils.StarRateUtils;
import com.quavetra.youlun.view.ObservableScrollView;
import com.quavetra.youlun.view.ObservableScrollViewCallbacks;
import com.quavetra.youlun.view.PullToOtherLayout;
import com.quavetra.youlun.view.ScrollState;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link SingeTicketDetailFragment#newInstance} factory method to create an
 * instance of this fragment.
 */
public class SingeTicketDetailFragment extends Fragment implements ObservableScrollViewCallbacks {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /*大图*/
    private ViewPager vp_header;
    /**
     * Pixel height of the header background, read in onActivityCreated; onScrollChanged divides
     * the scroll offset by it, so the toolbar reaches full opacity after scrolling this far.
     */
    private int mParallaxImageHeight;
    /**
     * Host activity, assigned at the end of onActivityCreated; the load-more listener and
     * onScrollChanged use it to drive the toolbar colour and the layout switch.
     */
    private SingleTicketDetailActivity singleTicketDetailActivity;
    private OnFragmentInteractionListener mListener;
    private ObservableScrollView mScrollView;
    
    public SingeTicketDetailFragment() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SingeTicketDetailFragment.
     */
    public static SingeTicketDetailFragment newInstance(String param1, String param2) {
        SingeTicketDetailFragment fragment = new SingeTicketDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance; with the bare
        // constructor both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_single_ticket_detail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    	final Resources res = getActivity().getResources();
    	/*获取滚动控件*/
    	mScrollView = (ObservableScrollView) getView().findViewById(
                R.id.sv_singleticket_detail_scroll);
    	/*获取背景高度*/
    	mParallaxImageHeight = (int) res.getDimension(R.dimen.listitem_singleticket_bgheight);
        vp_header = (ViewPager) getView().findViewById(R.id.vp_singleticket_detail_headerpic);
        // Registers this fragment so scroll changes reach onScrollChanged below.
        mScrollView.setScrollViewCallbacks(this);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        /*获取数据*/
        SingleTicketDetail singleTicketDetail = (SingleTicketDetail) getActivity().getIntent().getSerializableExtra("detail");
        /*上拉松下拉效果*/
        PullToOtherLayout pullToRefreshLayout = (PullToOtherLayout) getView().findViewById(
                R.id.pulltoRefresh);
        // Only the pull-up action does anything here; the pull-down callback is left empty.
        pullToRefreshLayout.setOnRefreshListener(new PullToOtherLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToOtherLayout pullToRefreshLayout) {

            }

			@Override
			public void onLoadMore(PullToOtherLayout pullToRefreshLayout) {
				// Alpha 1 makes the toolbar fully opaque in the strip colour before the activity
				// switches to the lower layout; loadmoreFinish(0) ends the load-more state first.
				singleTicketDetailActivity.parallaxEffect(1, getResources()
						.getColor(R.color.blue_strip));
				pullToRefreshLayout.loadmoreFinish(0);
				singleTicketDetailActivity.toDownLayout();
			}
        });
        TextView tv_topic_name = (TextView) getView().findViewById(
                R.id.tv_singleticket_detail_topic_name);
        TextView tv_lowest_price = (TextView) getView().findViewById(
                R.id.tv_singleticket_detail_lowest_price);
        TextView tv_cruise_company = (TextView) getView().findViewById(
                R.id.tv_singleticket_detail_cruise_company);
        TextView tv_ship_name = (TextView) getView().findViewById(
                R.id.tv_singleticket_detail_ship_name);
        TextView tv_onboard_city = (TextView) getView().findViewById(
                R.id.tv_singleticket_detail_onboard_city);
        TextView tv_cruise_city = (TextView) getView().findViewById(
                R.id.tv_singleticket_detail_cruise_city);
        TextView tv_ship_info = (TextView) getView().findViewById(
                R.id.tv_singleticket_detail_ship_info);
        TextView tv_ship_built_time = (TextView) getView().findViewById(
                R.id.tv_singleticket_detail_ship_built_time);
        TextView tv_ship_size = (TextView) getView().findViewById(
                R.id.tv_singleticket_detail_ship_size);
        TextView tv_ship_capasity = (TextView) getView().findViewById(
                R.id.tv_singleticket_detail_ship_capasity);

        /*获取星级*/
        ImageView iv_star_1 = (ImageView) getView().findViewById(R.id.iv_star_1);
        ImageView iv_star_2 = (ImageView) getView().findViewById(R.id.iv_star_2);
        ImageView iv_star_3 = (ImageView) getView().findViewById(R.id.iv_star_3);
        ImageView iv_star_4 = (ImageView) getView().findViewById(R.id.iv_star_4);
        ImageView iv_star_5 = (ImageView) getView().findViewById(R.id.iv_star_5);
        ImageView[] starsCruise=new ImageView[]{iv_star_1,iv_star_2,iv_star_3,iv_star_4,iv_star_5};
        // Only the first character of the rating string is parsed as the star count, so "4.5"
        // lights four stars; a null rating lights none.
        new StarRateUtils().setStars(starsCruise, singleTicketDetail.getShip().getRating()==null?0:Integer.parseInt(singleTicketDetail.getShip().getRating().substring(0,1)));

        /*设置数据*/
        tv_topic_name.setText(singleTicketDetail.getName());
        // Drops the first character of the price string, so a price of "X1999" displays as "1999".
        tv_lowest_price.setText(singleTicketDetail.getPrice().substring(1));
        tv_cruise_company.setText("邮轮公司："+singleTicketDetail.getCruise_line().getName());
        tv_ship_name.setText("邮轮船只："+singleTicketDetail.getShip().getName());
        
        // The first itinerary stop is shown as the boarding port, so the itinerary must hold at
        // least one entry or get(0) throws.
        tv_onboard_city.setText("登船港口："+singleTicketDetail.getItinerary().get(0).getShore().getName());
        // Each of year, weight and capacity shows a placeholder text when null, and otherwise the
        // value followed by its unit suffix.
        tv_ship_built_time.setText("建造年份："+(singleTicketDetail.getShip().getYear()==null?"无":(singleTicketDetail.getShip().getYear() + "年")));
        tv_ship_size.setText("邮轮吨位：" + (singleTicketDetail.getShip().getWeight()==null?"无":(singleTicketDetail.getShip().getWeight() + "吨")));
        tv_ship_capasity .setText("邮轮载客量："+(singleTicketDetail.getShip().getCapacity()==null?"无":(singleTicketDetail.getShip().getCapacity() + "人")));

        // Joins every stop's shore name with "-" behind the label, so stops A, B, C give "A-B-C";
        // the boarding port is also the route's first entry.
        String cruiseCity = "途径港口："+singleTicketDetail.getItinerary().get(0).getShore().getName();
    	for(int i = 1; i < singleTicketDetail.getItinerary().size(); i++){
    		cruiseCity = cruiseCity + "-" + singleTicketDetail.getItinerary().get(i).getShore().getName();
    	}
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
        List<View> views = new ArrayList<View>();
        // One header page per ship image; with no images one page is still inflated, so the pager
        // is never empty. The adapter receives the detail to fill the pages.
        int count = singleTicketDetail.getShip().getImages().size();
        if (count == 0){
        	views.add(inflater.inflate(R.layout.viewpager_headerpic, null));
        } else {
        	for (int i = 0; i < count ; i++) {
               /*每张图片添加一个页面*/
               views.add(inflater.inflate(R.layout.viewpager_headerpic, null));
            }
        }
    	/*设置适配器*/
    	vp_header.setAdapter(new SingleticketHeaderViewpagerAdapter(views, getActivity(),singleTicketDetail));
        // Any exception while styling the tab strip is only printed, so the rest of the page still
        // gets filled. A text size of 0 leaves the indicator as the visible page marker.
        try{
	        tabs.setShouldExpand(true);
	        tabs.setIndicatorColorResource(R.color.orange_font);
	        tabs.setViewPager(vp_header);
	        tabs.setBackgroundResource(R.color.whitr_bg);
	        tabs.setIndicatorHeight(12);
	        tabs.setTextSize(0);
	        tabs.setDividerColor(res.getColor(R.color.whitr_bg));
	        tabs.setTextColorResource(R.color.blue_font);
        }
        catch (Exception e)
        {e.printStackTrace();}
        tv_cruise_city.setText(cruiseCity);
                
        // The cast requires the host to be SingleTicketDetailActivity; any other host throws
        // ClassCastException here.
        singleTicketDetailActivity = (SingleTicketDetailActivity) getActivity();
    }

    @Override
   	public void onStart() {
   		super.onStart();
   		// Sent on start and again on resume, and from onHiddenChanged when shown, so the button
   		// state is set each time this page comes into view.
   		Intent hideBtnIntent = new Intent();
   		hideBtnIntent.setAction("con.quavetra.youlun.hidebtn");
   		getActivity().sendBroadcast(hideBtnIntent);//隐藏底部button
   	}

   	@Override
   	public void onResume() {
   		super.onResume();
   		Intent hideBtnIntent = new Intent();
   		hideBtnIntent.setAction("con.quavetra.youlun.hidebtn");
   		getActivity().sendBroadcast(hideBtnIntent);//隐藏底部button
   	}
    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    public void onButtonPressed(Uri uri) {
        // Forwards the URI only while a listener is set; onDetach clears it.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    @Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Acts only when the fragment becomes visible again; hiding it sends nothing.
		if(!hidden){
			Intent hideBtnIntent = new Intent();
	    	hideBtnIntent.setAction("con.quavetra.youlun.hidebtn");
	    	getActivity().sendBroadcast(hideBtnIntent);//隐藏底部button
		}
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		Log.e("text","scrollchanged");
		int baseColor = getResources().getColor(R.color.blue_strip);
		// Opacity grows with the scroll and is capped at 1: with a height of 300, scrollY 150
		// gives 0.5 and scrollY 450 gives 1.
		float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
		singleTicketDetailActivity.parallaxEffect(alpha, baseColor);
		// Moving the header down by half the scroll makes it appear to scroll at half speed;
		// integer division means scrollY 201 gives 100.
		ViewHelper.setTranslationY(vp_header, scrollY / 2);
	}

	/**
	 * Touch events need no handling here; both methods exist only to satisfy the callback
	 * interface.
	 */
	@Override
	public void onDownMotionEvent() {
		
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		
	}
}
