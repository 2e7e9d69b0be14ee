/*
 * Exercises the single-ticket detail screen that Screens.singleTicketDetail opens for a list row.
 * The tests check its texts, check that destroying it stops five volley threads, and pull up at
 * its bottom to swap in a pager with calendar and schedule tabs. The expected sailing dates are
 * computed from today, so the tests rely on the served data placing sailings relative to the
 * current date. MemoryStorage.selectedCabin is static state shared by the screens, so each test
 * starts with a new SelectedCabin. The helpers look up views by id and scan the children that the
 * ExpandableListView has attached.
 */
package com.quavetra.youlun;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavetra.youlun.activity.Screens;
import com.quavetra.youlun.activity.SingleTicketDetailActivity;
import com.quavetra.youlun.common.data.CalendarDate;
import com.quavetra.youlun.common.data.MemoryStorage;
import com.quavetra.youlun.common.vo.SelectedCabin;
import com.quavetra.youlun.view.calendar.CabinView;
import com.quavetra.youlun.view.calendar.CalendarItem;
import com.quavetra.youlun.view.calendar.EmptyPriceSectionView;
import com.quavetra.youlun.view.calendar.PriceSectionView;
import com.quavetra.youlun.view.calendar.SailingsCallView;
import com.quavetra.youlun.view.calendar.SailingsNormalView;
import com.quavetra.youlun.view.calendar.SailingsView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The single-ticket detail screen, its calendar, cabin selection and schedule. */
public class TicketDetailTest extends AppTest {

    @Before
    public void freshSelection() {
        // earlier tests in this sandbox may leave detail screens observing the shared selection
        MemoryStorage.selectedCabin = new SelectedCabin();
    }

    private static SingleTicketDetailActivity open(int row) {
        SingleTicketDetailActivity activity = Screens.singleTicketDetail(row);
        // Runs the work the screen has posted before any text is read.
        idle(100);
        return activity;
    }

    private static String text(Activity a, int id) {
        // The id must name a TextView in the activity; otherwise the cast or the getText call
        // throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Scrolls the upper layout to its bottom and pulls up there: the calendar fragment replaces it. */
    private static View toCalendar(SingleTicketDetailActivity a) {
        View upper = a.findViewById(R.id.pulltoRefresh);
        ScrollView scroll = (ScrollView) a.findViewById(R.id.sv_singleticket_detail_scroll);
        // Scrolls by the full child height, which is past the maximum; ScrollView clamps the
        // value, so the view ends at its bottom, where a pull up is accepted.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        pull(upper, false);
        idle(500);
        // The upper layout must be GONE after the swap; the pager is looked up after that, so the
        // one returned is the one now shown.
        assertEquals(View.GONE, upper.getVisibility());
        return a.findViewById(R.id.vp_singleticket);
    }

    /** Taps the month of the given day in the calendar and returns the sailings view that opens. */
    private static SailingsView tapMonth(ExpandableListView calendar, LocalDate day) {
        // Only attached children are scanned, not adapter positions, so the month must be among
        // the rows laid out on screen, or the method fails with "month not shown".
        for (int i = 0; i < calendar.getChildCount(); i++) {
            if (calendar.getChildAt(i) instanceof CalendarItem) {
                CalendarItem item = (CalendarItem) calendar.getChildAt(i);
                // Each CalendarItem holds up to two months: index 0 is shown on the left view and
                // index 1 on the right. For a day in an item's second month, side is 1 and
                // rightMonthView is clicked.
                List<CalendarDate.DateComponent> months = item.getDatesInfo();
                for (int side = 0; side < months.size(); side++) {
                    if (months.get(side).getYear() == day.getYear() && months.get(side).getMonth() == day.getMonthValue()) {
                        item.findViewById(side == 0 ? R.id.leftMonthView : R.id.rightMonthView).performClick();
                        idle(100);
                        // Clicking a month adds a SailingsView among the list's children, and the
                        // first one found is returned.
                        for (int k = 0; k < calendar.getChildCount(); k++) {
                            if (calendar.getChildAt(k) instanceof SailingsView) {
                                return (SailingsView) calendar.getChildAt(k);
                            }
                        }
                        throw new AssertionError("no sailings opened");
                    }
                }
            }
        }
        throw new AssertionError("month not shown: " + day);
    }

    private static ViewGroup rows(SailingsView sailings) {
        return (ViewGroup) sailings.findViewById(R.id.contentView);
    }

    private static boolean checked(View cabin) {
        // A cabin counts as checked only when its check icon is VISIBLE; GONE and INVISIBLE both
        // count as unchecked.
        return cabin.findViewById(R.id.checkIcon).getVisibility() == View.VISIBLE;
    }

    @Test
    public void detailOpensFromListRowWithItsTexts() {
        SingleTicketDetailActivity a = open(0);
        assertEquals("海洋量子号 上海-福冈-长崎 5晚6天", text(a, R.id.tv_singleticket_detail_topic_name));
        // The lowest price appears with a thousands separator here, while the calendar header
        // shows the same value as "￥3999".
        assertEquals("3,999", text(a, R.id.tv_singleticket_detail_lowest_price));
        assertEquals("邮轮公司：皇家加勒比", text(a, R.id.tv_singleticket_detail_cruise_company));
        assertEquals("邮轮船只：海洋量子号", text(a, R.id.tv_singleticket_detail_ship_name));
        assertEquals("登船港口：上海", text(a, R.id.tv_singleticket_detail_onboard_city));
        assertEquals("途径港口：上海-海上巡游-福冈-长崎-海上巡游-上海", text(a, R.id.tv_singleticket_detail_cruise_city));
        int[] stars = {R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5};
        for (int star : stars) {
            assertEquals(View.VISIBLE, a.findViewById(star).getVisibility());
        }

        // closing the screen stops its request queue's five threads
        ActivityController<SingleTicketDetailActivity> again = Robolectric.buildActivity(
                SingleTicketDetailActivity.class, a.getIntent()).setup();
        // Counts the threads before destroying the second instance, so threads from the first
        // screen and from earlier tests cancel out and only the drop of five is checked. That
        // matches a volley RequestQueue's default of one cache dispatcher plus four network
        // dispatchers.
        long running = volleyThreads();
        again.destroy();
        waitUntil(() -> volleyThreads() == running - 5);
    }

    private static long volleyThreads() {
        // Counts the live threads across the whole JVM whose class is in the volley package.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    @Test
    public void lowerLayoutCalendarCabinsScheduleAndBack() {
        SingleTicketDetailActivity a = open(0);
        ViewPager pager = (ViewPager) toCalendar(a);
        assertTrue(pager.isShown());

        ExpandableListView calendar = (ExpandableListView) pager.findViewById(R.id.expandableListView);
        View header = calendar.getAdapter().getView(0, null, calendar);
        assertTrue(header instanceof PriceSectionView);
        assertEquals("￥3999", ((TextView) header.findViewById(R.id.lowPrice)).getText().toString());
        assertEquals("￥4899", ((TextView) header.findViewById(R.id.highPrice)).getText().toString());

        // cruise 1 sails 6 days from today, then every 14 days
        LocalDate first = LocalDate.now().plusDays(6);
        // Counts the sailings that fall in the first sailing's month. For example, a first sailing
        // on the 16th of a 31-day month is followed by the 30th, and the next one falls in the
        // following month, so inMonth is 2.
        int inMonth = 0;
        for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(14)) {
            inMonth++;
        }
        ViewGroup sailings = rows(tapMonth(calendar, first));
        assertEquals(inMonth, sailings.getChildCount());
        String day = first.format(DateTimeFormatter.ofPattern("MM月dd日"));
        // The first row of the opened month is the first sailing, with its day formatted by the
        // same MM月dd日 pattern.
        SailingsNormalView sailing = (SailingsNormalView) sailings.getChildAt(0);
        assertEquals(day, ((TextView) sailing.findViewById(R.id.departureDateDay)).getText().toString());
        assertEquals("上海", ((TextView) sailing.findViewById(R.id.departurePort)).getText().toString());

        CabinView inside = (CabinView) sailing.findViewById(R.id.firstCabin);
        CabinView seaView = (CabinView) sailing.findViewById(R.id.secondCabin);
        // Each click shows a toast that names the day and the cabin type. Choosing the sea-view
        // cabin afterwards unchecks the inside cabin, so only one cabin is checked at a time.
        inside.performClick();
        assertEquals("您选择的是：" + day + "出发--内舱房", ShadowToast.getTextOfLatestToast());
        assertTrue(checked(inside));
        seaView.performClick();
        assertEquals("您选择的是：" + day + "出发--海景房", ShadowToast.getTextOfLatestToast());
        assertTrue(checked(seaView));
        assertFalse(checked(inside));

        // the schedule tab: one header per itinerary day, with the day's port
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((View) pager.getParent()).findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle(500);
        assertEquals(1, pager.getCurrentItem());
        ListView schedule = (ListView) pager.findViewById(R.id.rv_package_schedule);
        List<String> ports = new ArrayList<>();
        for (int i = 0; i < schedule.getAdapter().getCount(); i++) {
            TextView port = (TextView) schedule.getAdapter().getView(i, null, schedule)
                    .findViewById(R.id.tv_listitem_header_day_count);
            // Only the header rows have the day-count view; every other row returns null here and
            // is skipped, so the list holds one port for each itinerary day.
            if (port != null) {
                ports.add(port.getText().toString());
            }
        }
        assertEquals(List.of("上海", "海上巡游", "福冈", "长崎", "海上巡游", "上海"), ports);

        // A pull down on the schedule's parent swaps the upper layout back in and hides the pager.
        pull((View) schedule.getParent(), true);
        idle(500);
        assertTrue(a.findViewById(R.id.sv_singleticket_detail_scroll).isShown());
        assertFalse(pager.isShown());
    }

    @Test
    public void callSailingAsksForAPhoneCall() {
        SingleTicketDetailActivity a = open(3);
        ViewPager pager = (ViewPager) toCalendar(a);
        ExpandableListView calendar = (ExpandableListView) pager.findViewById(R.id.expandableListView);
        // For row 3 the calendar header is the empty-price section instead of a price range.
        assertTrue(calendar.getAdapter().getView(0, null, calendar) instanceof EmptyPriceSectionView);

        // cruise 4 sails 14 days from today, by phone only
        SailingsCallView sailing = (SailingsCallView) rows(tapMonth(calendar, LocalDate.now().plusDays(14))).getChildAt(0);
        // On a call-only sailing, tapping a cabin shows a hotline toast and does not make a
        // selection.
        sailing.findViewById(R.id.thirdCabin).performClick();
        assertEquals("请拨打热线电话4001234567查询", ShadowToast.getTextOfLatestToast());
    }
}
