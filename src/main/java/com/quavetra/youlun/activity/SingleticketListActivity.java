/*
 * Shows a list of single cruise tickets that arrives with the launching intent, and adds a
 * two-part popup filter, pull-to-refresh, paging and a detail view. onCreate wires everything up
 * and sends a request for the filter options. Only when those options arrive are the wheels filled
 * and the filter, confirm and cancel listeners attached. Wheel selections set four mark fields
 * through Search, and the confirm button builds a search URL from those marks. A non-empty result
 * replaces the shared cruises object and its adapter, while an empty result rolls the marks back
 * to the last applied values. Refresh, load-more and item clicks all read or replace that same
 * cruises field, and every request runs on one Volley queue that onDestroy stops.
 */
package com.quavetra.youlun.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quavetra.youlun.R;
import com.quavetra.youlun.adapter.SingleTicketAdapter;
import com.quavetra.youlun.domain.Cruises;
import com.quavetra.youlun.domain.SingleTicketDetail;
import com.quavetra.youlun.domain.SingleTicketFilterOptions;
import com.quavetra.youlun.net.StringRequestWithAuth;
import com.quavetra.youlun.net.StringRequestWithoutProgressDialog;
import com.quavetra.youlun.service.HomeButtonService;
import com.quavetra.youlun.utils.ActivityStackControlUtils;
import com.quavetra.youlun.view.ObservableScrollView;
import com.quavetra.youlun.view.ObservableScrollViewCallbacks;
import com.quavetra.youlun.view.PullToRefreshLayout;
import com.quavetra.youlun.view.ScrollState;
import com.quavetra.youlun.view.WheelWidget;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the single-ticket list. It implements the scroll callbacks with empty bodies, so
 * scroll events change nothing here.
 */
public class SingleticketListActivity extends BaseActivity implements ObservableScrollViewCallbacks {
    //搜索方式
    static final int COMPARE_TYPE_DESTINATION = 0;
    /**
     * These type codes pick which option list Search scans.
     */
    static final int COMPARE_TYPE_MONTH = 1;
    static final int COMPARE_TYPE_LINE = 2;
    static final int COMPARE_TYPE_NIGHT = 3;
    /**
     * The three night tables line up through an offset of one: wheel entry NIGHT_GROUP[i] gives
     * nightMark i+1, which indexes NIGHT_MINS and NIGHT_MAXS. For example, "3-5晚" is group 1, so
     * the mark is 2 and the search sends duration_min=3 and duration_max=5. Index 0 of the bounds
     * stands for any night count and is never put into a URL.
     */
    static final String[] NIGHT_GROUP = {"1-2晚", "3-5晚", "6-9晚", "10-14晚", "15晚以上"};
    static final String[] NIGHT_MINS = {"", "1", "3", "6", "10", "15"};
    static final String[] NIGHT_MAXS = {"", "2", "5", "9", "14", ""};
    ImageView iv_filterup_button_filter;
    TextView tv_destination;//目的地
    private TextView tv_month;//航期
    private TextView tv_line;//邮轮公司
    private TextView tv_night;//晚数
    private TextView tv_cruise_count;
    private String destinationSelected = "任意航线";//目的地
    private String monthSelected = "任意航期";//航期
    private String lineSelected = "任意邮轮公司";//邮轮公司
    private String nightSelected = "任意晚数";//晚数
    //当前选中的目的地
    private int desinationMark = -1;
    //当前选中的航期
    private int monthMark = -1;
    //当前选中的邮轮公司
    private int lineMark = -1;

    /**
     * Unlike the other marks, 0 means any night count, because the night mark is already shifted
     * by one (see NIGHT_MINS).
     */
    private int nightMark = 0;
    /**
     * The last* marks hold the selection of the most recent search that returned results. An empty
     * search copies them back into the current marks.
     */
    private int lastDesinationMark = -1;

    private int lastMonthMark = -1;
    //上次生效的邮轮公司
    private int lastLineMark = -1;
    /**
     * Starts at 0 to match the any-night meaning of nightMark.
     */
    private int lastNightMark = 0;

    View filterUp;
    View filterDown;
    LayoutInflater inflater;
    ImageView iv_filter;
    ListView lv_ticketlist;
    Resources res;
    private PullToRefreshLayout pullToRefreshLayout;
    private ObservableScrollView mScrollView;
    private View mToolbarView;
    private SingleTicketAdapter adapter;
    private Cruises cruises;
    private TextView tv_yes;
    private TextView tv_cancel;
    private SingleTicketFilterOptions options;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleticket);
        //启动悬浮窗口
        startService(new Intent(SingleticketListActivity.this, HomeButtonService.class));
        //友盟事件统计
        MobclickAgent.onEvent(this, "singleTicketList_enter");
        ActivityStackControlUtils.add(this);
        res = getResources();
        inflater = LayoutInflater.from(this);
        // Both popup views are inflated with no parent, because they are hosted by PopupWindows
        // rather than the activity layout.
        filterUp = inflater.inflate(R.layout.popupwindow_filter_up, null);
        //获取筛选栏背景控件
        filterDown = inflater.inflate(R.layout.popupwindow_filter_down, null);
        //获取筛选按钮
        iv_filterup_button_filter = (ImageView) filterUp.findViewById(R.id.iv_filterup_filter_button);
        //获取各个筛选项控件
        tv_destination = (TextView) filterUp.findViewById(R.id.tv_filter_up_destination);
        // These text views live in the top popup. Each time the filter opens, they are refreshed
        // from the current marks.
        tv_month = (TextView) filterUp.findViewById(R.id.tv_filter_up_mouth);
        tv_line = (TextView) filterUp.findViewById(R.id.tv_filter_up_line);
        tv_night = (TextView) filterUp.findViewById(R.id.tv_filter_up_night);
        tv_cruise_count = (TextView) filterUp.findViewById(R.id.tv_filter_up_cruise_count);
        //获取筛选完毕和取消按钮控件
        tv_yes = (TextView) filterDown.findViewById(R.id.tv_filter_down_yes);
        tv_cancel = (TextView) filterDown.findViewById(R.id.tv_filter_down_cancel);
        //获取列表控件
        iv_filter = (ImageView) findViewById(R.id.iv_activity_single_ticket_filter);
        lv_ticketlist = (ListView) findViewById(R.id.lv_activity_single_ticket_ticketlist);
        // The pull layout reports two gestures: a pull from the top triggers onRefresh and a pull
        // from the bottom triggers onLoadMore.
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pulltoRefresh);
        // The list starts with the cruises passed in by the caller. The adapter is rebuilt only
        // after a refresh or a non-empty filtered search.
        cruises = (Cruises) getIntent().getSerializableExtra("cruises");
        adapter = new SingleTicketAdapter(this, cruises);
        lv_ticketlist.setAdapter(adapter);
        // One queue serves the options, search, detail, refresh and load-more requests of this
        // activity; it is stopped in onDestroy.
        queue = Volley.newRequestQueue(getApplicationContext());
        // The top popup wraps its content height. The bottom popup below uses the fixed
        // filter_height dimension. Both are built focusable and then set non-focusable and not
        // touchable outside.
        PopupWindow filter_up = new PopupWindow(filterUp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filter_up.setTouchable(true);
        filter_up.setFocusable(false);
        filter_up.setOutsideTouchable(false);
        filter_up.setBackgroundDrawable(new BitmapDrawable());
        final PopupWindow filter_down = new PopupWindow(filterDown, ViewGroup.LayoutParams.MATCH_PARENT, res.getDimensionPixelOffset(R.dimen.filter_height), true);
        filter_down.setTouchable(true);
        filter_down.setFocusable(false);
        filter_down.setOutsideTouchable(false);
        filter_down.setBackgroundDrawable(new BitmapDrawable());
        // Both popups go into the inherited popups collection.
        popups.add(filter_down);
        popups.add(filter_up);

        // Fetches the filter options without a progress dialog. The wheels and every filter
        // listener are set up only inside this response, so the filter button has no click handler
        // until the options have loaded.
        final StringRequestWithoutProgressDialog<SingleTicketFilterOptions> filterRequest = new StringRequestWithoutProgressDialog<>(res.getString(R.string.server_location) + "cruises/search/options/", SingleTicketFilterOptions.class,
                new Response.Listener<SingleTicketFilterOptions>() {
                    @Override
                    public void onResponse(final SingleTicketFilterOptions singleTicketFilterOptions) {
                        // Kept in a field so that the wheel select listeners can pass it to
                        // Search.
                        options = singleTicketFilterOptions;
                        final WheelWidget wheel_destination = (WheelWidget) filterDown.findViewById(R.id.wheel_destination);
                        final WheelWidget wheel_saildate = (WheelWidget) filterDown.findViewById(R.id.wheel_saildate);
                        final WheelWidget wheel_company = (WheelWidget) filterDown.findViewById(R.id.wheel_conpany);
                        final WheelWidget wheel_nightcount = (WheelWidget) filterDown.findViewById(R.id.wheel_nights);
                        // Each wheel list starts with an any entry at index 0, so wheel position =
                        // mark + 1. Index 0 maps to mark -1 (or night mark 0), because Search does
                        // not find the any text in the options.
                        final List<String> destinations = new ArrayList<>();
                        destinations.add("任意目的地");
                        final List<String> months = new ArrayList<>();
                        months.add("任意航期");
                        final List<String> lines = new ArrayList<>();
                        lines.add("任意邮轮公司");
                        final List<String> nights = new ArrayList<>();
                        nights.add("任意晚数");
                        for (int i = 0; i < singleTicketFilterOptions.getDestinations().size(); i++) {
                            destinations.add(singleTicketFilterOptions.getDestinations().get(i).getName());
                        }
                        for (int i = 0; i < singleTicketFilterOptions.getLines().size(); i++) {
                            lines.add(singleTicketFilterOptions.getLines().get(i).getName());
                        }
                        for (int i = 0; i < singleTicketFilterOptions.getMonth().size(); i++) {
                            months.add(singleTicketFilterOptions.getMonth().get(i).getTitle());
                        }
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
                        filter_down.setAnimationStyle(R.style.popwindow_below_anim_style);
                        // Every close path dismisses both popups together, because only filter_up
                        // has a dismiss listener that restores the background and the floating
                        // button.
                        iv_filterup_button_filter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                filter_up.dismiss();
                                filter_down.dismiss();
                            }
                        });
                        iv_filter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //友盟事件统计
                                MobclickAgent.onEvent(SingleticketListActivity.this, "singleTicketFilter_click");
                                // The top popup is shown 60 pixels below the top edge and the
                                // bottom popup at the bottom edge, both anchored to the list's
                                // window.
                                filter_up.showAtLocation(lv_ticketlist, Gravity.TOP, 0, 60);
                                filter_down.showAtLocation(lv_ticketlist, Gravity.BOTTOM, 0, 0);
                                // The count label changes only for a non-zero count; otherwise it
                                // keeps whatever text it showed before.
                                if (!(cruises.getCount() == 0)) {
                                    tv_cruise_count.setText(String.valueOf(cruises.getCount()));
                                }
                                // Marks are shifted by one to skip the any entry, e.g.
                                // desinationMark 2 shows destinations.get(3). Placing the wheels
                                // the same way reopens the filter on the last applied or
                                // rolled-back choice.
                                tv_destination.setText(destinations.get(desinationMark + 1));
                                tv_line.setText(lines.get(lineMark + 1));
                                tv_month.setText(months.get(monthMark + 1));
                                tv_night.setText(nights.get(nightMark));
                                wheel_company.setSelected(lineMark + 1);
                                wheel_destination.setSelected(desinationMark + 1);
                                wheel_nightcount.setSelected(nightMark);
                                wheel_saildate.setSelected(monthMark + 1);
                                //筛选时关闭悬浮按钮服务
                                stopService(new Intent(SingleticketListActivity.this, HomeButtonService.class));
                                backgroundAlpha(0.5f);
                            }
                        });
                        filter_up.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Undoes the 0.5 dimming set when the filter opened.
                                backgroundAlpha(1);
                                startService(new Intent(SingleticketListActivity.this, HomeButtonService.class));
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                filter_up.dismiss();
                                filter_down.dismiss();
                            }
                        });
                        TextView tv_click_to_dismiss = (TextView) filterDown.findViewById(R.id.tv_click_to_dismiss);
                        tv_click_to_dismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                filter_down.dismiss();
                                filter_up.dismiss();
                            }
                        });
                        tv_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each filter adds a query parameter only when it is set. A mark
                                // of -1 (or night mark 0) leaves that parameter out, and a set
                                // mark indexes the same options lists that Search scanned. For
                                // example, lineMark 1 sends the id of the second cruise line.
                                String searchurl = res.getString(R.string.server_location) + "cruises/search/?"
                                        + (desinationMark == -1 ? "" : "&destination=" + singleTicketFilterOptions.getDestinations().get(desinationMark).getId())
                                        + (lineMark == -1 ? "" : "&cruise_line=" + singleTicketFilterOptions.getLines().get(lineMark).getId())
                                        + (monthMark == -1 ? "" : "&month=" + singleTicketFilterOptions.getMonth().get(monthMark).getValue())
                                        + (nightMark == 0 ? "" : "&duration_min=" + NIGHT_MINS[nightMark] + "&duration_max=" + NIGHT_MAXS[nightMark]);
                                final Response.Listener<Cruises> cruisesListener = new Response.Listener<Cruises>() {
                                    @Override
                                    public void onResponse(Cruises newcruises) {
                                        // With no results, the list keeps its old data and the
                                        // marks revert to the last applied values. With results,
                                        // the new marks become the applied ones and the list gets
                                        // a new adapter.
                                        if (newcruises.getCount() == 0) {
                                            Toast.makeText(SingleticketListActivity.this, getString(R.string.no_searche_result), Toast.LENGTH_SHORT).show();
                                            desinationMark = lastDesinationMark;
                                            lineMark = lastLineMark;
                                            monthMark = lastMonthMark;
                                            nightMark = lastNightMark;
                                        } else {
                                            lastDesinationMark = desinationMark;
                                            lastLineMark = lineMark;
                                            lastMonthMark = monthMark;
                                            lastNightMark = nightMark;
                                            cruises = newcruises;
                                            adapter = new SingleTicketAdapter(SingleticketListActivity.this, cruises);
                                            lv_ticketlist.setAdapter(adapter);
                                        }
                                        // Both popups close after every response, whether it had
                                        // results or not.
                                        filter_up.dismiss();
                                        filter_down.dismiss();
                                    }
                                };
                                Response.ErrorListener errorListener = new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {

                                    }
                                };
                                // This local filterRequest shadows the outer options request of
                                // the same name. A new request is created for every confirm tap.
                                StringRequestWithoutProgressDialog<Cruises> filterRequest = new StringRequestWithoutProgressDialog<>(searchurl, Cruises.class, cruisesListener, errorListener, SingleticketListActivity.this);
                                queue.add(filterRequest);
                            }
                        });
                        // Each wheel starts at position 0, the any entry. Its select listener
                        // turns the chosen text back into a mark through Search.
                        wheel_company.setSelected(0);
                        wheel_company.setOnSelectListener(new WheelWidget.onSelectListener() {
                            @Override
                            public void onSelect(String text) {
                                lineSelected = text;
                                lineMark = Search(options, lineSelected, COMPARE_TYPE_LINE);
                            }
                        });
                        wheel_destination.setSelected(0);
                        wheel_destination.setOnSelectListener(new WheelWidget.onSelectListener() {
                            @Override
                            public void onSelect(String text) {
                                destinationSelected = text;
                                desinationMark = Search(options, destinationSelected, COMPARE_TYPE_DESTINATION);
                            }
                        });
                        wheel_saildate.setSelected(0);
                        wheel_saildate.setOnSelectListener(new WheelWidget.onSelectListener() {
                            @Override
                            public void onSelect(String text) {
                                monthSelected = text;
                                monthMark = Search(options, monthSelected, COMPARE_TYPE_MONTH);
                            }
                        });
                        wheel_nightcount.setSelected(0);
                        wheel_nightcount.setOnSelectListener(new WheelWidget.onSelectListener() {
                            @Override
                            public void onSelect(String text) {
                                nightSelected = text;
                                // The +1 aligns the night mark with NIGHT_MINS and NIGHT_MAXS: the
                                // any text gives -1 + 1 = 0, and "1-2晚" gives 0 + 1 = 1.
                                nightMark = Search(options, nightSelected, COMPARE_TYPE_NIGHT) + 1;
                            }
                        });
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, this);
        queue.add(filterRequest);

        lv_ticketlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MobclickAgent.onEvent(SingleticketListActivity.this, "singleTicketDetail_click");
                // The detail URL uses the entry's pk when it has one and falls back to its id when
                // pk is null. The position i indexes the current cruises results, which match the
                // adapter set from them.
                String url = res.getString(R.string.server_location) + "cruises/" + (cruises.getResults().get(i).getPk() == null ? cruises.getResults().get(i).getId() : cruises.getResults().get(i).getPk()) + "/?detail=1";
                StringRequestWithAuth<SingleTicketDetail> singleTicketDetailRequest = new StringRequestWithAuth<>(url, SingleTicketDetail.class, new Response.Listener<SingleTicketDetail>() {
                    @Override
                    public void onResponse(SingleTicketDetail singleTicketDetail) {
                        // The current list and the fetched detail are both passed on, so the
                        // detail screen gets the same cruises object that this screen shows.
                        Intent intent = new Intent(SingleticketListActivity.this, SingleTicketDetailActivity.class);

                        intent.putExtra("cruises", cruises);
                        intent.putExtra("detail", singleTicketDetail);
                        startActivity(intent);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, SingleticketListActivity.this, true);
                queue.add(singleTicketDetailRequest);

            }
        });
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            // The layout passed to onRefresh is stored in a field so that the response listeners
            // can call refreshFinish on it.
            private PullToRefreshLayout refreshLayout;
            private String url;

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                refreshLayout = pullToRefreshLayout;
                // A refresh always reloads the first page of 10 cruises without any filter. The
                // refreshed data replaces the filtered list, but the filter marks are left
                // unchanged.
                url = res.getString(R.string.server_location) + "cruises/?limit=10";
                StringRequestWithoutProgressDialog<Cruises> refreshRequest = new StringRequestWithoutProgressDialog<Cruises>(url, Cruises.class, new Response.Listener<Cruises>() {
                    @Override
                    public void onResponse(Cruises newcruises) {
                        cruises = newcruises;
                        adapter = new SingleTicketAdapter(SingleticketListActivity.this, cruises);
                        lv_ticketlist.setAdapter(adapter);
                        if (refreshLayout != null) {
                            // refreshFinish gets 0 on success and 1 on error.
                            refreshLayout.refreshFinish(0);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        refreshLayout.refreshFinish(1);
                    }

                }, getApplicationContext());
                queue.add(refreshRequest);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // The next page is read from the URL stored in cruises.getNext(). Its results are
                // appended to the existing results list and its own next link replaces the old
                // one. The current adapter is then told that its data changed.
                StringRequestWithoutProgressDialog<Cruises> loadMoreRequest = new StringRequestWithoutProgressDialog<Cruises>(cruises.getNext(), Cruises.class, new Response.Listener<Cruises>() {
                    @Override
                    public void onResponse(Cruises newcruises) {
                        cruises.setNext(newcruises.getNext());
                        for (int i = 0; i < newcruises.getResults().size(); i++) {
                            cruises.getResults().add(newcruises.getResults().get(i));
                        }
                        adapter.notifyDataSetChanged();
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, getApplicationContext()) {
                    @Override
                    public void deliverError(VolleyError error) {
                        // 已加载全部数据时，失败视为没有更多页
                        if (adapter.getCount() == cruises.getCount()) {
                            pullToRefreshLayout.loadmoreFinish(6);
                        } else {
                            pullToRefreshLayout.loadmoreFinish(1);
                            super.deliverError(error);
                        }
                    }
                };
                queue.add(loadMoreRequest);
            }


        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue stops it from dispatching the requests that are still pending once
        // this screen is gone.
        queue.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action; every other item goes to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window by changing its alpha. The filter passes 0.5 when it
        // opens and 1 when it closes. FLAG_DIM_BEHIND is added on every call and never cleared
        // here.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Click handler that a layout can bind to go back.
     */
    public void back(View v) {
        previousPage();

    }

    @Override
    public void previousPage() {
        // The screen finishes first and then opens SelectorActivity. FLAG_ACTIVITY_SINGLE_TOP
        // reuses that activity if it is already at the top of the task instead of stacking a
        // second copy.
        finish();
        Intent intent = new Intent(SingleticketListActivity.this, SelectorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 在options数据中检索当前选择的下标，未找到时返回-1。
     */
    public static int Search(SingleTicketFilterOptions options, String text, int type) {
        // Each case does a linear scan that compares the text with equals and returns the first
        // matching index. A text that matches nothing, such as a wheel's any entry or an unknown
        // type, falls through to -1. Destination, month and line indices point into the server
        // options lists, while night indices point into NIGHT_GROUP.
        switch (type) {
            case COMPARE_TYPE_DESTINATION:
                for (int i = 0; i < options.getDestinations().size(); i++) {
                    SingleTicketFilterOptions.Destination destination = options.getDestinations().get(i);
                    if (text.equals(destination.getName())) {
                        return i;
                    }
                }
                break;
            case COMPARE_TYPE_MONTH:
                for (int i = 0; i < options.getMonth().size(); i++) {
                    SingleTicketFilterOptions.MonthDate month = options.getMonth().get(i);
                    if (text.equals(month.getTitle())) {
                        return i;
                    }
                }
                break;
            case COMPARE_TYPE_LINE:
                for (int i = 0; i < options.getLines().size(); i++) {
                    SingleTicketFilterOptions.Line line = options.getLines().get(i);
                    if (text.equals(line.getName())) {
                        return i;
                    }
                }
                break;
            case COMPARE_TYPE_NIGHT:
                for (int i = 0; i < NIGHT_GROUP.length; i++) {
                    if (text.equals(NIGHT_GROUP[i])) {
                        return i;
                    }
                }
                break;
            default:
                break;
        }
        return -1;
    }
}
