/*
 * Shows a list of cruise packages handed in by the launching intent, refreshes the first page on
 * pull-down, appends further pages through each response's next link, and fetches a package's
 * detail before opening its detail screen. A pair of popup windows forms a filter panel: its
 * wheels are filled from a filter-options request, each wheel choice is mapped back to an option
 * index by Search, and the confirm button builds a search query from those indexes. The shared
 * cruises object backs the adapter, so refresh, load-more and filter results either replace it and
 * rebind the list or extend it and notify the adapter.
 */
package com.quavetra.youlun.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quavetra.youlun.R;
import com.quavetra.youlun.adapter.PackageListAdapter;
import com.quavetra.youlun.domain.Cruises;
import com.quavetra.youlun.domain.PackageDetail;
import com.quavetra.youlun.domain.PackageFilterOptions;
import com.quavetra.youlun.net.StringRequestWithAuth;
import com.quavetra.youlun.net.StringRequestWithoutProgressDialog;
import com.quavetra.youlun.service.HomeButtonService;
import com.quavetra.youlun.utils.ActivityStackControlUtils;
import com.quavetra.youlun.view.ObservableScrollView;
import com.quavetra.youlun.view.ObservableScrollViewCallbacks;
import com.quavetra.youlun.view.PullToRefreshLayout;
import com.quavetra.youlun.view.PullToRefreshLayout.OnRefreshListener;
import com.quavetra.youlun.view.ScrollState;
import com.quavetra.youlun.view.WheelWidget;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the observable-scroll callbacks with empty bodies, so scrolling drives no behaviour
 * here.
 */
public class PackageListActivity extends BaseActivity implements
		ObservableScrollViewCallbacks {

	ListView lv_ticketlist;
	ImageView iv_filter, iv_filterup_button_filter;
	LayoutInflater inflater;
	private TextView tv_cancel, tv_yes;
	TextView tv_destination;
	private TextView tv_month, tv_line, tv_night, tv_cruise_count;
	View filterUp, filterDown;
	Resources res;
	private ObservableScrollView mScrollView;
	private View mToolbarView;
	/**
	 * Current result set behind the list adapter; list positions index its results, and its next
	 * link drives load-more.
	 */
	private Cruises cruises;
	/**
	 * Last text chosen on each wheel; the starting values equal the placeholder entry each wheel
	 * gets at position zero.
	 */
	private String destinationSelected = "任意目的地";
	private String monthSelected = "任意航期";
	private String lineSelected = "任意出发地";
	private String nightSelected = "任意晚数";

	// 筛选条件选择的结果mark
	private int desinationMark = -1;
	private int monthMark = -1;
	private int lineMark = -1;
	/**
	 * Unlike the other marks, nightMark already counts the placeholder, so 0 means no night filter
	 * and it indexes the nights wheel, NIGHT_MINS and NIGHT_MAXS directly.
	 */
	private int nightMark = 0;

	/**
	 * Marks from the last filter search that returned results; a search with zero results restores
	 * the current marks from these.
	 */
	private int lastDesinationMark = -1;
	private int lastMonthMark = -1;
	private int lastLineMark = -1;
	private int lastNightMark = 0;

	// 比较的类型
	final static int COMPARE_TYPE_DESTINATION = 0;
	final static int COMPARE_TYPE_MONTH = 1;
	final static int COMPARE_TYPE_CITY = 2;
	final static int COMPARE_TYPE_NIGHT = 3;

	final static String[] NIGHT_GROUP = { "1-2晚", "3-5晚", "6-9晚", "10-14晚",
			"15晚以上" };
	/**
	 * Entry i+1 gives the bounds for NIGHT_GROUP[i], and entry 0 belongs to the no-filter choice;
	 * for example nightMark 2 maps "3-5晚" to nights_min=3 and nights_max=5, while the last group
	 * sends an empty nights_max.
	 */
	final static String[] NIGHT_MINS = { "", "1", "3", "6", "10", "15" };
	final static String[] NIGHT_MAXS = { "", "2", "5", "9", "14", "" };

	private PackageFilterOptions options;
	private PullToRefreshLayout pullToRefreshLayout;
	private PackageListAdapter adapter;
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singleticket);
		startService(new Intent(this, HomeButtonService.class));
		MobclickAgent.onEvent(this, "packageList_enter");
		// The queue must exist before initFilter, which sends the options request straight away,
		// and before any refresh or item click.
		queue = Volley.newRequestQueue(getApplicationContext());
		res = this.getResources();
		inflater = LayoutInflater.from(this);
		MobclickAgent.onEvent(this, "package");
		// Order matters: initView creates the popup contents, list and refresh layout that
		// initFilter and initPullToRefresh use, and it needs res and inflater set above.
		initView();
		initFilter();
		initPullToRefresh();
		ActivityStackControlUtils.add(this);
		lv_ticketlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobclickAgent.onEvent(PackageListActivity.this,
						"packageList_click");
				// The clicked position indexes cruises directly because the adapter is always
				// built from, or notified about, that same object; "?detail=1" is appended to the
				// item's own URL.
				StringRequestWithAuth<PackageDetail> packageDetailRequest = new StringRequestWithAuth<PackageDetail>(
						cruises.getResults().get(position).getUrl()
								+ "?detail=1", PackageDetail.class,
						new Listener<PackageDetail>() {

							@Override
							public void onResponse(PackageDetail packageDetail) {
								// Passes the whole current result set along with the fetched
								// detail to the detail screen.
								Intent intent = new Intent(
										PackageListActivity.this,
										PackgeDetailActivity.class);
								intent.putExtra("cruises", cruises);
								intent.putExtra("detail", packageDetail);
								startActivity(intent);
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
							}
						}, PackageListActivity.this, true);
				queue.add(packageDetailRequest);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the startService call in onCreate so the service runs only while this screen
		// exists.
		stopService(new Intent(this, HomeButtonService.class));
		queue.stop();
		ActivityStackControlUtils.remove(this);
	}

	/**
	 * Pull-down replaces the list with a fresh first page; pull-up appends the page named by the
	 * current next link.
	 */
	private void initPullToRefresh() {
		pullToRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

			private String url;
			private PullToRefreshLayout refreshLayout;

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				refreshLayout = pullToRefreshLayout;
				url = res.getString(R.string.server_location) + "packages/?limit=10";
				StringRequestWithoutProgressDialog<Cruises> refreshRequest = new StringRequestWithoutProgressDialog<Cruises>(
						url, Cruises.class, new Listener<Cruises>() {

							@Override
							public void onResponse(Cruises response) {
								// Replacing cruises also resets the next link, so a later
								// load-more continues from this fresh first page.
								cruises = response;
								adapter = new PackageListAdapter(PackageListActivity.this, cruises);
								lv_ticketlist.setAdapter(adapter);
								if (refreshLayout != null) {
									refreshLayout.refreshFinish(0);
								}
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								refreshLayout.refreshFinish(1);
							}
						}, getApplicationContext());
				queue.add(refreshRequest);
			}

			@Override
			public void onLoadMore(
					final PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				MobclickAgent.onEvent(PackageListActivity.this,
						"packageBottomAreaShow");
				// Reads cruises.getNext() at the moment of the pull, so it follows whichever
				// result set was last shown, whether from the intent, a refresh or a filter
				// search.
				StringRequestWithoutProgressDialog<Cruises> loadMoreRequest = new StringRequestWithoutProgressDialog<Cruises>(
						cruises.getNext(), Cruises.class,
						new Listener<Cruises>() {

							@Override
							public void onResponse(Cruises response) {
								// Advances the next link before appending, so the following
								// load-more requests the page after this one.
								cruises.setNext(response.getNext());
								for (int i = 0; i < response.getResults().size(); i++) {
									cruises.getResults().add(
											response.getResults().get(i));
								}
								adapter.notifyDataSetChanged();
								pullToRefreshLayout
										.loadmoreFinish(0);
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
							}
						}, getApplicationContext()) {
					// Overriding deliverError decides the finish code before the ordinary error
					// listener runs.
					@Override
					public void deliverError(VolleyError error) {
						// When the adapter already shows as many items as the server's total
						// count, load-more finishes with its own code and the error is not passed
						// on; otherwise it finishes with code 1 and the error goes on to the
						// listener.
						if (adapter.getCount() == cruises.getCount()) {
							pullToRefreshLayout
									.loadmoreFinish(6);
						} else {
							pullToRefreshLayout
									.loadmoreFinish(1);
							super.deliverError(error);
						}
					}
				};
				queue.add(loadMoreRequest);
			}
		});
	}

	private void initFilter() {

		// Upper popup holds the summary of current choices; its height wraps the content.
		final PopupWindow filter_up = new PopupWindow(filterUp,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		filter_up.setTouchable(true);
		// The constructor sets focusable to true; it is turned off here again, after the
		// constructor ran.
		filter_up.setFocusable(false);
		filter_up.setOutsideTouchable(false);
		filter_up.setBackgroundDrawable(new BitmapDrawable());

		// Lower popup holds the four wheels and the confirm and cancel buttons, with its height
		// from a dimension resource.
		final PopupWindow filter_down = new PopupWindow(filterDown,
				LayoutParams.MATCH_PARENT,
				res.getDimensionPixelOffset(R.dimen.filter_height), true);
		filter_down.setTouchable(true);
		filter_down.setFocusable(false);
		filter_down.setOutsideTouchable(false);
		filter_down.setBackgroundDrawable(new BitmapDrawable());
		popups.add(filter_down);
		popups.add(filter_up);

		// Everything that depends on the filter options, including the filter button's click
		// handler, is wired only inside this response, so until the options arrive this code sets
		// no listener on iv_filter.
		StringRequestWithoutProgressDialog<PackageFilterOptions> filterRequest = new StringRequestWithoutProgressDialog<PackageFilterOptions>(
				res.getString(R.string.server_location)
						+ "packages/options/?lang=zh-cn",
				PackageFilterOptions.class,
				new Listener<PackageFilterOptions>() {

					@Override
					public void onResponse(final PackageFilterOptions response) {
						options = response;
						final WheelWidget wheel_destination = (WheelWidget) filterDown
								.findViewById(R.id.wheel_destination);
						final WheelWidget wheel_saildate = (WheelWidget) filterDown
								.findViewById(R.id.wheel_saildate);
						final WheelWidget wheel_company = (WheelWidget) filterDown
								.findViewById(R.id.wheel_conpany);
						final WheelWidget wheel_nightcount = (WheelWidget) filterDown
								.findViewById(R.id.wheel_nights);

						TextView tv_click_to_dismiss = (TextView) filterDown
								.findViewById(R.id.tv_click_to_dismiss);
						tv_click_to_dismiss
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										filter_down.dismiss();
										filter_up.dismiss();
									}
								});

						// Each list starts with a placeholder entry, so a server item at index i
						// sits at wheel position i+1.
						final List<String> destinations = new ArrayList<String>();
						destinations.add("任意目的地");
						final List<String> months = new ArrayList<String>();
						months.add("任意航期");
						final List<String> lines = new ArrayList<String>();
						lines.add("任意出发地");
						final List<String> nights = new ArrayList<String>();
						nights.add("任意晚数");
						for (int i = 0; i < response.getDestinations().size(); i++) {
							destinations.add(response.getDestinations().get(i)
									.getName());
						}
						for (int i = 0; i < response.getCities().size(); i++) {
							lines.add(response.getCities().get(i).getName());
						}
						for (int i = 0; i < response.getMonths().size(); i++) {
							months.add(response.getMonths().get(i).getTitle());
						}
						// Night choices come from the fixed NIGHT_GROUP table rather than from the
						// server.
						nights.add(NIGHT_GROUP[0]);
						nights.add(NIGHT_GROUP[1]);
						nights.add(NIGHT_GROUP[2]);
						nights.add(NIGHT_GROUP[3]);
						nights.add(NIGHT_GROUP[4]);

						wheel_destination.setData(destinations);
						wheel_saildate.setData(months);
						wheel_company.setData(lines);
						wheel_nightcount.setData(nights);

						filter_up.setAnimationStyle(R.style.popwindow_top_anim_style);
						filter_down
								.setAnimationStyle(R.style.popwindow_below_anim_style);

						iv_filterup_button_filter
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										filter_up.dismiss();
										filter_down.dismiss();
									}
								});

						iv_filter.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								MobclickAgent.onEvent(PackageListActivity.this,
										"packageListFilter_click");
								// Shows both halves of the panel anchored on the list, the summary
								// 60 pixels below the top and the wheels at the bottom.
								filter_up.showAtLocation(lv_ticketlist,
										Gravity.TOP, 0, 60);
								filter_down.showAtLocation(lv_ticketlist,
										Gravity.BOTTOM, 0, 0);
								// A zero count leaves whatever count text was shown before.
								if (cruises.getCount() != 0) {
									tv_cruise_count
											.setText(String.valueOf(cruises
													.getCount()));
								}
								// Rebuilds the summary and wheel positions from the marks, so a
								// wheel turned but not confirmed, or a search that found nothing,
								// shows the last kept choice; for example desinationMark 2 shows
								// destinations.get(3).
								tv_destination
										.setText(destinations
												.get(desinationMark + 1));
								tv_line.setText(lines.get(lineMark + 1));
								tv_month.setText(months.get(monthMark + 1));
								tv_night.setText(nights.get(nightMark));
								wheel_company.setSelected(lineMark + 1);
								wheel_destination
										.setSelected(desinationMark + 1);
								wheel_nightcount.setSelected(nightMark);
								wheel_saildate.setSelected(monthMark + 1);
								// The home-button service is stopped while the panel is open and
								// restarted by filter_up's dismiss listener.
								stopService(new Intent(
										PackageListActivity.this,
										HomeButtonService.class));
								backgroundAlpha(0.5f);
							}
						});

						// Only filter_up carries the dismiss listener, and every close path here
						// dismisses filter_up as well, so the dim and the service are restored in
						// each of them.
						filter_up
								.setOnDismissListener(new PopupWindow.OnDismissListener() {

									@Override
									public void onDismiss() {
										backgroundAlpha(1.0f);
										startService(new Intent(
												PackageListActivity.this,
												HomeButtonService.class));
									}
								});

						tv_cancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								filter_up.dismiss();
								filter_down.dismiss();
							}
						});

						tv_yes.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Appends one parameter per active filter using the ids and values
								// from the options response; for example desinationMark 0,
								// lineMark -1, monthMark -1 and nightMark 5 give
								// "packages/search/?&destination=<first
								// id>&nights_min=15&nights_max=".
								String url = res
										.getString(R.string.server_location)
										+ "packages/search/?"
										+ (desinationMark == -1 ? ""
												: "&destination="
														+ response.getDestinations()
																.get(
																		desinationMark)
																.getId())
										+ (lineMark == -1 ? ""
												: "&departure_city="
														+ response
																.getCities()
																.get(lineMark)
																.getId())
										+ (monthMark == -1 ? ""
												: "&departure_month="
														+ response
																.getMonths()
																.get(monthMark)
																.getValue())
										+ (nightMark == 0 ? ""
												: "&nights_min="
														+ NIGHT_MINS[nightMark]
														+ "&nights_max="
														+ NIGHT_MAXS[nightMark]);
								StringRequestWithoutProgressDialog<Cruises> filterRequest = new StringRequestWithoutProgressDialog<Cruises>(
										url, Cruises.class,
										new Listener<Cruises>() {

											@Override
											public void onResponse(
													Cruises response) {
												// With no results the marks fall back to the last
												// successful search and the list is left unchanged;
												// with results the marks become the new fallback and
												// the list is rebound.
												if (response.getCount() == 0) {
													desinationMark = lastDesinationMark;
													lineMark = lastLineMark;
													monthMark = lastMonthMark;
													nightMark = lastNightMark;
													Toast.makeText(
															PackageListActivity.this,
															getString(R.string.no_searche_result),
															Toast.LENGTH_SHORT)
															.show();
												} else {
													lastDesinationMark = desinationMark;
													lastLineMark = lineMark;
													lastMonthMark = monthMark;
													lastNightMark = nightMark;
													cruises = response;
													adapter = new PackageListAdapter(
															PackageListActivity.this,
															cruises);
													lv_ticketlist
															.setAdapter(adapter);
												}
												// Both popups close after any successful response,
												// whether or not it found packages.
												filter_up.dismiss();
												filter_down.dismiss();
											}
										}, new ErrorListener() {

											@Override
											public void onErrorResponse(
													VolleyError error) {
											}
										}, PackageListActivity.this);
								queue.add(filterRequest);
							}
						});

						wheel_company.setSelected(0);
						wheel_company
								.setOnSelectListener(new WheelWidget.onSelectListener() {

									@Override
									public void onSelect(String text) {
										lineSelected = text;
										// Search returns -1 for the placeholder text, which is not
										// in the options list, so choosing it clears this filter.
										lineMark = Search(options,
												lineSelected,
												COMPARE_TYPE_CITY);
									}
								});

						wheel_destination.setSelected(0);
						wheel_destination
								.setOnSelectListener(new WheelWidget.onSelectListener() {

									@Override
									public void onSelect(String text) {
										destinationSelected = text;
										desinationMark = Search(options,
												destinationSelected,
												COMPARE_TYPE_DESTINATION);
									}
								});

						wheel_saildate.setSelected(0);
						wheel_saildate
								.setOnSelectListener(new WheelWidget.onSelectListener() {

									@Override
									public void onSelect(String text) {
										monthSelected = text;
										monthMark = Search(options,
												monthSelected,
												COMPARE_TYPE_MONTH);
									}
								});

						wheel_nightcount.setSelected(0);
						wheel_nightcount
								.setOnSelectListener(new WheelWidget.onSelectListener() {

									@Override
									public void onSelect(String text) {
										nightSelected = text;
										// The +1 shifts into nightMark's placeholder-based range:
										// "3-5晚" is NIGHT_GROUP[1], giving 2, and the placeholder
										// gives -1 + 1 = 0.
										nightMark = Search(options,
												nightSelected,
												COMPARE_TYPE_NIGHT) + 1;
									}
								});
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}, PackageListActivity.this);
		queue.add(filterRequest);
	}

	/**
	 * Both popup layouts are inflated without a parent so they can serve as PopupWindow content.
	 */
	private void initView() {
		filterUp = inflater.inflate(R.layout.popupwindow_filter_up_package,
				null);
		filterDown = inflater.inflate(R.layout.popupwindow_filter_down_package,
				null);
		iv_filterup_button_filter = (ImageView) filterUp
				.findViewById(R.id.iv_filterup_filter_button);

		tv_destination = (TextView) filterUp
				.findViewById(R.id.tv_filter_up_destination);
		tv_month = (TextView) filterUp.findViewById(R.id.tv_filter_up_mouth);
		tv_line = (TextView) filterUp.findViewById(R.id.tv_filter_up_line);
		tv_night = (TextView) filterUp.findViewById(R.id.tv_filter_up_night);
		tv_cruise_count = (TextView) filterUp
				.findViewById(R.id.tv_filter_up_cruise_count);

		tv_yes = (TextView) filterDown.findViewById(R.id.tv_filter_down_yes);
		tv_cancel = (TextView) filterDown
				.findViewById(R.id.tv_filter_down_cancel);

		iv_filter = (ImageView) findViewById(R.id.iv_activity_single_ticket_filter);
		lv_ticketlist = (ListView) findViewById(R.id.lv_activity_single_ticket_ticketlist);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pulltoRefresh);
		// The launching intent must supply a "cruises" extra, because its count is read directly
		// below.
		cruises = (Cruises) getIntent().getSerializableExtra("cruises");
		// An empty result set still gets an adapter, so the list is bound and load-more has a next
		// link to read.
		if (cruises.getCount() == 0) {
			Toast.makeText(this, getString(R.string.no_searche_result),
					Toast.LENGTH_SHORT).show();
		}
		adapter = new PackageListAdapter(this, cruises);
		lv_ticketlist.setAdapter(adapter);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 半透明层
	 * 
	 * @param f 透明度
	 */
	public void backgroundAlpha(float f) {
		// Adds the dim-behind flag and then sets the window alpha; the filter uses 0.5 while open
		// and 1.0 after dismiss.
		LayoutParams lp = this.getWindow().getAttributes();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.alpha = f;
		this.getWindow().setAttributes(lp);
	}

	public void back(View v) {
		previousPage();
	}

	@Override
	public void previousPage() {
		// Finishes this screen and brings up the selector screen; the single-top flag reuses it if
		// it is already on top of the stack.
		finish();
		Intent intent = new Intent(this, SelectorActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 如果栈顶为首页，则不新建首页
		startActivity(intent);
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {
	}

	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
	}

	/**
	 * Linear scan of the list chosen by type that returns the index of the first entry whose text
	 * equals target, so with duplicate names the earliest wins; it returns -1 when nothing matches
	 * or the type is unknown.
	 */
	public static int Search(PackageFilterOptions options, String target,
			int type) {
		int result = -1;
		switch (type) {
		case COMPARE_TYPE_DESTINATION:
			for (int i = 0; i < options.getDestinations().size(); i++) {
				PackageFilterOptions.Destination des = options.getDestinations()
						.get(i);
				if (target.equals(des.getName())) {
					result = i;
					break;
				}
			}
			break;
		case COMPARE_TYPE_MONTH:
			for (int i = 0; i < options.getMonths().size(); i++) {
				PackageFilterOptions.MonthDate month = options.getMonths().get(
						i);
				if (target.equals(month.getTitle())) {
					result = i;
					break;
				}
			}
			break;
		case COMPARE_TYPE_CITY:
			for (int i = 0; i < options.getCities().size(); i++) {
				PackageFilterOptions.City city = options.getCities().get(i);
				if (target.equals(city.getName())) {
					result = i;
					break;
				}
			}
			break;
		case COMPARE_TYPE_NIGHT:
			// Night groups are matched against the fixed table, so options is not read for this
			// type.
			for (int i = 0; i < NIGHT_GROUP.length; i++) {
				if (target.equals(NIGHT_GROUP[i])) {
					result = i;
					break;
				}
			}
			break;
		default:
			break;
		}

		return result;
	}

}
