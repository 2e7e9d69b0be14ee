package com.quavetra.youlun.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.activity.PackgeDetailActivity;
import com.quavetra.youlun.adapter.PackageScheduleAdapter;
import com.quavetra.youlun.adapter.PackageViewpagerAdapter;
import com.quavetra.youlun.domain.PackageDetail;
import com.quavetra.youlun.view.PagerSlidingTabStrip;
import com.quavetra.youlun.view.PinnedHeaderListView;
import com.quavetra.youlun.view.PullToOtherLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link PackageListFragment#newInstance} factory method to create an instance
 * of this fragment.
 * 
 */
public class PackageListFragment extends Fragment {

	/**
	 * Nothing in this class assigns it; onDetach clears it and onButtonPressed checks it for null.
	 */
	private OnFragmentInteractionListener mListener;

	private PackageDetail packageDetail;

	private PackgeDetailActivity packgeDetailActivity;

	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	public PackageListFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param param1
	 *            Parameter 1.
	 * @param param2
	 *            Parameter 2.
	 * @return A new instance of fragment PackageListFragment.
	 */
	public static PackageListFragment newInstance(String param1, String param2) {
		PackageListFragment fragment = new PackageListFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			// Becoming visible logs the event and sends the show broadcast; hiding does nothing.
			MobclickAgent.onEvent(getActivity(), "packageItinerayShow");
			
			Intent showBtnIntent = new Intent();
			showBtnIntent.setAction("com.quavetra.youlun.showbtn");
			getActivity().sendBroadcast(showBtnIntent);
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_package_down, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Resources res = getResources();

		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) getView()
				.findViewById(R.id.tabs);
		// Tabs stretch across the strip, and the selected tab's text turns orange while the others
		// use blue.
		tabs.setShouldExpand(true);
		tabs.setIndicatorColorResource(R.color.orange_font);

		tabs.setBackgroundResource(R.color.whitr_bg);
		tabs.setIndicatorHeight(6);
		tabs.setTextSize(res
				.getDimensionPixelSize(R.dimen.detail_page_detail_font_size));
		tabs.setSelectedTextColorResource(R.color.orange_font);
		tabs.setDividerColor(res.getColor(R.color.whitr_bg));
		tabs.setTextColorResource(R.color.blue_font);

		final LayoutInflater inflater = LayoutInflater.from(getActivity());

		// Same extra as the upper fragment reads; every Html.fromHtml call below dereferences it.
		packageDetail = (PackageDetail) getActivity().getIntent()
				.getSerializableExtra("detail");

		packgeDetailActivity = (PackgeDetailActivity) getActivity();

		// Pages are inflated without a parent so they can be handed to the pager adapter, and each
		// page's views are looked up inside that page.
		View vp_info = inflater.inflate(
				R.layout.viewpager_package_price_description, null);
		View vp_schedule = inflater.inflate(R.layout.viewpager_schedule, null);
		View vp_description = inflater.inflate(R.layout.viewpager_description,
				null);
		View vp_visa = inflater.inflate(R.layout.viewpager_visa, null);

		TextView tv_visa = (TextView) vp_visa
				.findViewById(R.id.tv_visa_description);

		TextView tv_reservation_description = (TextView) vp_description
				.findViewById(R.id.tv_reservation_description);
		TextView tv_cancelation_rule = (TextView) vp_description
				.findViewById(R.id.tv_cancelation_rule);

		TextView tv_reservation_rule = (TextView) vp_description
				.findViewById(R.id.tv_reservation_rule);
		TextView tv_price_description = (TextView) vp_info
				.findViewById(R.id.tv_package_price_description);

		// Each text field holds HTML and goes through Html.fromHtml, so markup such as bold or
		// line breaks shows as formatting.
		tv_visa.setText(Html.fromHtml(packageDetail.getVisa_description()));
		tv_cancelation_rule.setText(Html.fromHtml(packageDetail.getCancellation_policy()));
		tv_price_description.setText(Html.fromHtml(packageDetail.getFee_description()));
		tv_reservation_description.setText(Html.fromHtml(packageDetail.getAdditional_info()));
		tv_reservation_rule.setText(Html.fromHtml(packageDetail.getBooking_policy()));

		// List order is page order: index 0 price notes, 1 schedule, 2 booking rules, 3 visa.
		List<View> viewpagerList = new ArrayList<View>();
		viewpagerList.add(vp_info);
		viewpagerList.add(vp_schedule);
		viewpagerList.add(vp_description);
		viewpagerList.add(vp_visa);

		// All four pages use the id pulltoRefresh; searching inside each page view keeps the
		// lookups apart.
		PullToOtherLayout pullToRefreshLayout1 = (PullToOtherLayout) vp_info
				.findViewById(R.id.pulltoRefresh);
		final PullToOtherLayout pullToRefreshLayout2 = (PullToOtherLayout) vp_schedule
				.findViewById(R.id.pulltoRefresh);
		final PullToOtherLayout pullToRefreshLayout3 = (PullToOtherLayout) vp_description
				.findViewById(R.id.pulltoRefresh);
		final PullToOtherLayout pullToRefreshLayout4 = (PullToOtherLayout) vp_visa
				.findViewById(R.id.pulltoRefresh);

		pullToRefreshLayout1.setOnRefreshListener(new PullToOtherLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToOtherLayout pullToRefreshLayout) {

				// A pull-down ends the refresh animation with status 0, then asks the activity for
				// the upper layout. The other three listeners do the same through their captured
				// final variable, which is the same object as the callback argument.
				pullToRefreshLayout.refreshFinish(0);
				packgeDetailActivity.toUpLayout();
			}

			@Override
			public void onLoadMore(PullToOtherLayout pullToRefreshLayout) {

			}
		});

		pullToRefreshLayout2.setOnRefreshListener(new PullToOtherLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToOtherLayout pullToRefreshLayout) {

				pullToRefreshLayout2.refreshFinish(0);
				packgeDetailActivity.toUpLayout();
			}

			@Override
			public void onLoadMore(PullToOtherLayout pullToRefreshLayout) {

			}
		});

		pullToRefreshLayout3.setOnRefreshListener(new PullToOtherLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToOtherLayout pullToRefreshLayout) {

				pullToRefreshLayout3.refreshFinish(0);
				packgeDetailActivity.toUpLayout();
			}

			@Override
			public void onLoadMore(PullToOtherLayout pullToRefreshLayout) {

			}
		});

		pullToRefreshLayout4.setOnRefreshListener(new PullToOtherLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToOtherLayout pullToRefreshLayout) {

				pullToRefreshLayout4.refreshFinish(0);
				packgeDetailActivity.toUpLayout();
			}

			@Override
			public void onLoadMore(PullToOtherLayout pullToRefreshLayout) {

			}
		});
		ViewPager vp_package = (ViewPager) getView()
				.findViewById(R.id.vp_package);
		vp_package
				.setAdapter(new PackageViewpagerAdapter(viewpagerList));
		// Binding the strip to the pager links tab taps to page changes and swipes to the
		// indicator.
		tabs.setViewPager(vp_package);

		PinnedHeaderListView rv_schedule = (PinnedHeaderListView) vp_schedule
				.findViewById(R.id.rv_package_schedule);
		
		// The schedule list builds its pinned-header rows from packageDetail through its adapter.
		rv_schedule.setAdapter(new PackageScheduleAdapter(inflater,packageDetail));
		
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Logs the itinerary event on every start as well as each time the fragment becomes
		// visible.
		MobclickAgent.onEvent(getActivity(), "packageItinerayShow");
		
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Sends the show broadcast as soon as the fragment attaches; after super.onAttach,
		// getActivity() already returns the attaching activity.
		Intent showBtnIntent = new Intent();
		showBtnIntent.setAction("com.quavetra.youlun.showbtn");
		getActivity().sendBroadcast(showBtnIntent);

	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * Callback for interaction events of this fragment.
	 */
	public interface OnFragmentInteractionListener {

		public void onFragmentInteraction(Uri uri);
	}

}
