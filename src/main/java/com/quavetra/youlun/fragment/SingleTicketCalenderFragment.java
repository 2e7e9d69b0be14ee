/*
 * Shows the ticket's sailing calendar and its schedule list as two pages of a ViewPager tied to a
 * tab strip, both filled from the SingleTicketDetail in the host intent under "detail". Each page
 * sits in a PullToOtherLayout whose pull-down resets the toolbar alpha to 0 and asks
 * SingleTicketDetailActivity to switch to its upper layout. Attaching the fragment, or showing it
 * again, broadcasts a show-button action. Showing it again or resuming it also logs an analytics
 * event.
 */
package com.quavetra.youlun.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.quavetra.youlun.R;
import com.quavetra.youlun.activity.SingleTicketDetailActivity;
import com.quavetra.youlun.adapter.CalendarAdapter;
import com.quavetra.youlun.adapter.SingleTicketViewpagerAdapter;
import com.quavetra.youlun.adapter.SingleticketScheduleAdapter;
import com.quavetra.youlun.domain.SingleTicketDetail;
import com.quavetra.youlun.view.PagerSlidingTabStrip;
import com.quavetra.youlun.view.PullToOtherLayout;
import com.quavetra.youlun.view.calendar.EmptyPriceSectionView;
import com.quavetra.youlun.view.calendar.PriceSectionView;
import com.quavetra.youlun.view.pullableview.PullableExpandableListViewWithNoLoadMore;
import com.quavetra.youlun.view.pullableview.PullablePinnedHeaderListViewWithNoLoadMore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass showing the sailing calendar and the
 * schedule of a single ticket.
 */
public class SingleTicketCalenderFragment extends Fragment {
	CalendarAdapter calendarAdapter;
	PullableExpandableListViewWithNoLoadMore expandableListView;
	/**
	 * Read from the intent in onActivityCreated and shared by the calendar adapter and the
	 * schedule adapter.
	 */
	SingleTicketDetail ticketDetail;
	private SingleTicketDetailActivity singleTicketDetailActivity;

	public SingleTicketCalenderFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_single_ticket_calender,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final Resources res = getResources();
		// The host must be SingleTicketDetailActivity, since both pull-down listeners call its
		// methods.
		singleTicketDetailActivity = (SingleTicketDetailActivity) getActivity();
		/* 设置tab */
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) getView()
				.findViewById(R.id.tabs);
		tabs.setShouldExpand(true);
		tabs.setIndicatorColorResource(R.color.orange_font);
		tabs.setBackgroundResource(R.color.whitr_bg);
		tabs.setIndicatorHeight(6);
		tabs.setTextSize(res
				.getDimensionPixelSize(R.dimen.detail_page_detail_font_size));
		tabs.setDividerColor(res.getColor(R.color.whitr_bg));
		tabs.setSelectedTextColorResource(R.color.orange_font);
		tabs.setTextColorResource(R.color.blue_font);

		/* 设置viewpager数据 */
		List<View> views = new ArrayList<View>();
		// Inflated with no parent because the ViewPager adapter attaches it later.
		View calenderView = inflater.inflate(
				R.layout.fragment_ticket_calendar, null);

		/* 刷新效果 */
		PullToOtherLayout pullToRefreshLayout = (PullToOtherLayout) calenderView
				.findViewById(R.id.pulltoRefresh);
		pullToRefreshLayout
				.setOnRefreshListener(new PullToOtherLayout.OnRefreshListener() {

					@Override
					public void onRefresh(PullToOtherLayout pullToRefreshLayout) {
						// Alpha 0 makes the toolbar transparent again; refreshFinish(0) ends the
						// refresh state before the activity switches to the upper layout.
						singleTicketDetailActivity.parallaxEffect(0, getResources().getColor(R.color.blue_strip));
						pullToRefreshLayout.refreshFinish(0);
						singleTicketDetailActivity.toUpLayout();
					}

					@Override
					public void onLoadMore(PullToOtherLayout pullToRefreshLayout) {

					}
				});
		/* 获取数据 */
		ticketDetail = (SingleTicketDetail) getActivity().getIntent()
				.getSerializableExtra("detail");
		expandableListView = (PullableExpandableListViewWithNoLoadMore) calenderView
				.findViewById(R.id.expandableListView);
		calendarAdapter = new CalendarAdapter(getActivity(), expandableListView);
		calendarAdapter.setTicketDetail(ticketDetail);
		// The first price of the first sailing picks the header: any status other than "call"
		// shows the lowest and highest prices from the adapter's grouper, while "call" shows the
		// empty-price header. At least one sailing and one price are required.
		if (!ticketDetail.getSailings().get(0).getPrices().get(0).getStatus().equals("call")) {
			// add sections
			PriceSectionView priceSectionView = new PriceSectionView(
					getActivity());
			// The header is added before setAdapter, as older ListView versions require.
			expandableListView.addHeaderView(priceSectionView);
			priceSectionView.setLowestPrice(calendarAdapter.numberGrouper()
					.lowestPriceFormatted());
			priceSectionView.setHighestPrice(calendarAdapter.numberGrouper()
					.highestPriceFormatted());

		} else {
			EmptyPriceSectionView emptyPriceSectionView = new EmptyPriceSectionView(
					getActivity());

			expandableListView.addHeaderView(emptyPriceSectionView);
		}

		expandableListView.setAdapter(calendarAdapter);
		// 设置点击父节点不收缩
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes the click, so tapping a group header neither
						// collapses nor expands it.
						return true;
					}
				});

		/* 日程安排部分 */
		View scheduleView = inflater.inflate(R.layout.viewpager_schedule, null);
		PullablePinnedHeaderListViewWithNoLoadMore lv_schedule = (PullablePinnedHeaderListViewWithNoLoadMore) scheduleView
				.findViewById(R.id.rv_package_schedule);
		/* 刷新效果 */
		final PullToOtherLayout pullToOtherLayout = (PullToOtherLayout) scheduleView
				.findViewById(R.id.pulltoRefresh);
		pullToOtherLayout
				.setOnRefreshListener(new PullToOtherLayout.OnRefreshListener() {

					@Override
					public void onRefresh(PullToOtherLayout pullToRefreshLayout) {
						singleTicketDetailActivity.parallaxEffect(0, getResources().getColor(R.color.blue_strip));
						pullToOtherLayout.refreshFinish(0);
						singleTicketDetailActivity.toUpLayout();
					}

					@Override
					public void onLoadMore(PullToOtherLayout pullToRefreshLayout) {

					}
				});
		lv_schedule.setAdapter(new SingleticketScheduleAdapter(inflater,
				ticketDetail));
		/* 添加view */
		views.add(calenderView);

		views.add(scheduleView);
		ViewPager vp_singleticket = (ViewPager) getView().findViewById(
				R.id.vp_singleticket);
		vp_singleticket.setAdapter(new SingleTicketViewpagerAdapter(views));
		// The tab strip is linked only after the pager has its adapter, because it reads the pages
		// from that adapter.
		tabs.setViewPager(vp_singleticket);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Logs the same event as onResume, so both a reshow and a resume are counted.
			MobclickAgent.onEvent(getActivity(), "ticketBottomAreaShow");
			Intent showBtnIntent = new Intent();
			showBtnIntent.setAction("com.quavetra.youlun.showbtn");
			getActivity().sendBroadcast(showBtnIntent);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), "ticketBottomAreaShow");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getActivity() is already set once super.onAttach has run, so the broadcast can be sent
		// here.
		Intent showBtnIntent = new Intent();
		showBtnIntent.setAction("com.quavetra.youlun.showbtn");
		getActivity().sendBroadcast(showBtnIntent);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
