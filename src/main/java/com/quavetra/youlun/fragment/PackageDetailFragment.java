package com.quavetra.youlun.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.quavetra.youlun.R;
import com.quavetra.youlun.activity.PackgeDetailActivity;
import com.quavetra.youlun.adapter.PackageHeaderViewpagerAdapter;
import com.quavetra.youlun.adapter.PriceCatagoryAdapter;
import com.quavetra.youlun.domain.PackageDetail;
import com.quavetra.youlun.utils.StarRateUtils;
import com.quavetra.youlun.view.HorizontalListView;
import com.quavetra.youlun.view.ObservableScrollView;
import com.quavetra.youlun.view.ObservableScrollViewCallbacks;
import com.quavetra.youlun.view.PullToOtherLayout;
import com.quavetra.youlun.view.ScrollState;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link PackageDetailFragment#newInstance} factory method to create an
 * instance of this fragment.
 * 
 */
public class PackageDetailFragment extends Fragment implements
		ObservableScrollViewCallbacks {

	/**
	 * Nothing in this class assigns it; onDetach clears it and onButtonPressed skips the call
	 * while it is null.
	 */
	private OnFragmentInteractionListener mListener;

	/**
	 * Read from the activity intent in onActivityCreated; every later lookup in that method
	 * dereferences it, so a missing extra fails there.
	 */
	private PackageDetail packageDetail;

	private PackgeDetailActivity packgeDetailActivity;

	private ViewPager vp_header;

	/**
	 * Pixel height taken from a dimension resource; onScrollChanged divides by it to turn scroll
	 * distance into a fade factor.
	 */
	private int mParallaxImageHeight;

	private RelativeLayout rl_pricetag;

	private TextView tv_topic_name;

	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	public PackageDetailFragment() {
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
	 * @return A new instance of fragment PackageDetailFragment.
	 */
	public static PackageDetailFragment newInstance(String param1, String param2) {
		// Arguments go through setArguments so the framework can restore them when it recreates
		// the fragment with the empty constructor; onCreate reads them back.
		PackageDetailFragment fragment = new PackageDetailFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Only the change to visible sends the broadcast; hiding sends nothing.
		if (!hidden) {

			Intent hideBtnIntent = new Intent();
			hideBtnIntent.setAction("con.quavetra.youlun.hidebtn");
			getActivity().sendBroadcast(hideBtnIntent);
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

		return inflater.inflate(R.layout.fragment_package_up, container, false);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Resources res = getResources();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// The cast throws ClassCastException under any other activity; the pull listener and
		// onScrollChanged both call into this reference.
		packgeDetailActivity = (PackgeDetailActivity) getActivity();

		packageDetail = (PackageDetail) getActivity().getIntent()
				.getSerializableExtra("detail");

		PullToOtherLayout pullToRefreshLayout = (PullToOtherLayout) getView()
				.findViewById(R.id.pulltoRefresh);
		pullToRefreshLayout.setOnRefreshListener(new PullToOtherLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToOtherLayout pullToRefreshLayout) {

			}

			// Pulling up at the bottom acts as navigation rather than loading, and onRefresh above
			// does nothing.
			@Override
			public void onLoadMore(PullToOtherLayout pullToRefreshLayout) {

				// Ends the load-more animation with status 0 before the activity switches layouts.
				pullToRefreshLayout.loadmoreFinish(0);
				packgeDetailActivity.toDownLayout();

			}
		});

		HorizontalListView lv_pricelist = (HorizontalListView) getView()
				.findViewById(R.id.lv_activity_package_detail_price);

		vp_header = (ViewPager) getView().findViewById(
				R.id.iv_package_detail_headerpic);
		rl_pricetag = (RelativeLayout) getView().findViewById(
				R.id.rl_activity_packge_detail_price_tag);
		// The field keeps this view for onScrollChanged, which fades it.
		this.tv_topic_name = (TextView) getView().findViewById(
				R.id.tv_package_detail_topic_name);

		TextView tv_lowest_price = (TextView) getView().findViewById(
				R.id.tv_package_detail_lowest_price);
		TextView tv_detail_date = (TextView) getView().findViewById(
				R.id.tv_package_detail_dates);
		TextView tv_cruise_company = (TextView) getView().findViewById(
				R.id.tv_package_detail_cruise_company);
		TextView tv_ship_name = (TextView) getView().findViewById(
				R.id.tv_package_detail_ship_name);
		TextView tv_onboard_city = (TextView) getView().findViewById(
				R.id.tv_package_detail_onboard_city);
		TextView tv_cruise_city = (TextView) getView().findViewById(
				R.id.tv_package_detail_cruise_city);
		TextView tv_recommend_reason = (TextView) getView().findViewById(
				R.id.tv_package_detail_recommend_reason);
		TextView tv_ship_info = (TextView) getView().findViewById(
				R.id.tv_package_detail_ship_info);
		TextView tv_ship_built_time = (TextView) getView().findViewById(
				R.id.tv_package_detail_ship_built_time);
		TextView tv_ship_size = (TextView) getView().findViewById(
				R.id.tv_package_detail_ship_size);
		TextView tv_ship_capasity = (TextView) getView().findViewById(
				R.id.tv_package_detail_ship_capasity);
		ImageView iv_star_1 = (ImageView) getView()
				.findViewById(R.id.iv_star_1);
		ImageView iv_star_2 = (ImageView) getView()
				.findViewById(R.id.iv_star_2);
		ImageView iv_star_3 = (ImageView) getView()
				.findViewById(R.id.iv_star_3);
		ImageView iv_star_4 = (ImageView) getView()
				.findViewById(R.id.iv_star_4);
		ImageView iv_star_5 = (ImageView) getView()
				.findViewById(R.id.iv_star_5);
		final ImageView iv_navigate = (ImageView) getView().findViewById(
				R.id.iv_navigate);

		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) getView()
				.findViewById(R.id.tabs);

		ImageView[] stars = new ImageView[5];
		stars[0] = iv_star_1;
		stars[1] = iv_star_2;
		stars[2] = iv_star_3;
		stars[3] = iv_star_4;
		// For a rating starting with "4", the substring below yields "4" and four is passed to
		// setStars; a null rating passes 0, and a non-digit first character makes parseInt throw
		// NumberFormatException.
		stars[4] = iv_star_5;

		// the first character of the rating is the number of stars
		new StarRateUtils().setStars(
				stars,
				packageDetail.getShip().getRating() == null ? 0 : Integer
						.parseInt(packageDetail.getShip().getRating()
								.substring(0, 1)));
		tv_topic_name.setText(packageDetail.getName());
		// Drops the first character of the price text, so "X1999" shows as "1999"; a null price
		// throws here.
		tv_lowest_price.setText(packageDetail.getPrice().substring(1));
		tv_detail_date.setText(packageDetail.getDeparture_date() + "-"
				+ packageDetail.getReturn_date());
		tv_cruise_company.setText("邮轮公司："
				+ packageDetail.getCruise_line().getName());
		tv_ship_name.setText("邮轮船只："
				+ packageDetail.getShip().getName());
		tv_onboard_city.setText("出发城市："
				+ packageDetail.getDeparture_city().getName());
		tv_recommend_reason.setText("推荐理由：" + packageDetail.getRecommendation_info());
		// Year, weight and capacity each show the placeholder "无" when null, otherwise the value
		// followed by its unit.
		tv_ship_built_time.setText("建造年份："
				+ (packageDetail.getShip().getYear() == null ? "无" : packageDetail
						.getShip().getYear() + "年"));
		tv_ship_size.setText("邮轮吨位："
				+ (packageDetail.getShip().getWeight() == null ? "无" : packageDetail
						.getShip().getWeight() + "吨"));
		tv_ship_capasity.setText("邮轮载客量："
				+ (packageDetail.getShip().getCapacity() == null ? "无"
						: packageDetail.getShip().getCapacity() + "人"));

		// Joins city names in list order with "-", so cities A, B, C give the label followed by
		// "A-B-C"; get(0) throws IndexOutOfBoundsException on an empty list, so at least one city
		// is required.
		String cruiseCity = "途经城市："
				+ packageDetail.getCities().get(0).getName();
		for (int i = 1; i < packageDetail.getCities().size(); i++) {
			cruiseCity = cruiseCity + "-"
					+ packageDetail.getCities().get(i).getName();
		}

		tv_cruise_city.setText(cruiseCity);
		
		ObservableScrollView sv_scroll = (ObservableScrollView) getView()
				.findViewById(R.id.sv_package_detail_scroll);

		List<View> views = new ArrayList<View>();

		int count = packageDetail.getImages().size();
		// The pager always gets at least one page: zero images still yield one header page, and
		// three images yield three; the adapter receives packageDetail to fill them.
		if (count == 0) {
			views.add(inflater.inflate(R.layout.viewpager_headerpic, null));
		} else {
			for (int i = 0; i < packageDetail.getImages().size(); i++) {
				views.add(inflater.inflate(R.layout.viewpager_headerpic, null));
			}
		}

		vp_header.setAdapter(new PackageHeaderViewpagerAdapter(views,
				getActivity(), packageDetail));

		// Any exception from the tab strip setup is printed and swallowed, so the rest of the
		// screen still gets wired, though the calls after the failing one are skipped.
		try {

			tabs.setShouldExpand(true);
			tabs.setIndicatorColorResource(R.color.orange_font);

			// Binding the strip to vp_header gives it one indicator per header page; text size 0
			// keeps tab text from showing.
			tabs.setViewPager(vp_header);
			tabs.setBackgroundResource(R.color.whitr_bg);
			tabs.setIndicatorHeight(12);
			tabs.setTextSize(0);
			tabs.setDividerColor(res.getColor(R.color.whitr_bg));
			tabs.setTextColorResource(R.color.blue_font);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// From here onScrollChanged can fire, and it relies on rl_pricetag, tv_topic_name,
		// vp_header and packgeDetailActivity being set above.
		sv_scroll.setScrollViewCallbacks(this);

		mParallaxImageHeight = (int) res
				.getDimension(R.dimen.listitem_singleticket_bgheight);

		lv_pricelist.setAdapter(new PriceCatagoryAdapter(inflater,
				getActivity(), packageDetail));

		// The navigate hint shows only with five or more prices; four prices hide it at once.
		if (packageDetail.getPrices().size() < 5) {
			iv_navigate.setVisibility(View.GONE);
		}

		lv_pricelist.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hidden on the first touch of the list; returning false leaves the event to the
				// list, so it still scrolls.
				iv_navigate.setVisibility(View.GONE);
				return false;
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();

		// Sent on every start, in addition to the broadcast from onHiddenChanged.
		Intent hideBtnIntent = new Intent();
		hideBtnIntent.setAction("con.quavetra.youlun.hidebtn");
		getActivity().sendBroadcast(hideBtnIntent);

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void onButtonPressed(Uri uri) {
		if (mListener != null) {
			mListener.onFragmentInteraction(uri);
		}

		// Logs the "packageGoTop" analytics event, then sends the same hide broadcast as onStart.
		MobclickAgent.onEvent(getActivity(), "packageGoTop");

		Intent hideBtnIntent = new Intent();
		hideBtnIntent.setAction("con.quavetra.youlun.hidebtn");
		getActivity().sendBroadcast(hideBtnIntent);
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

	/**
	 * Callback for interaction events of this fragment.
	 */
	public interface OnFragmentInteractionListener {

		public void onFragmentInteraction(Uri uri);
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {

		final int baseColor = getResources().getColor(R.color.blue_strip);

		// The fade factor reaches 1 at half the parallax height. With a height of 300 and scrollY
		// 75, alpha is 0.5, so the price tag and title are half transparent; from scrollY 150 on
		// they stay fully transparent.
		final float alpha = Math.min(1, (float) 2 * scrollY
				/ mParallaxImageHeight);

		rl_pricetag.setAlpha(1 - alpha);
		tv_topic_name.setAlpha(1 - alpha);
		// Integer division moves the header down by half the scroll (75 gives 37), so it scrolls
		// up at half speed for the parallax look.
		ViewHelper.setTranslationY(vp_header, scrollY / 2);

		// The activity receives the same fade factor and the strip color to tint its own views.
		packgeDetailActivity.parallaxEffect(alpha, baseColor);

	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}

}
