/*
 * Robolectric tests of the rules behind the single-ticket calendar. NumberGrouper sorts distinct
 * prices into low, normal and high levels. CalendarDate splits a date range into rows of at most
 * two months that restart each January. SailingsSerializable maps sailings to days and prices.
 * MonthView, SailingsNormalView and CalendarAdapter turn these into backgrounds, rows and open
 * months. Sailing details are built from JSON through Gson, so every test passes through the same
 * field mapping as parsed data.
 */
package com.quavetra.youlun;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavetra.youlun.adapter.CalendarAdapter;
import com.quavetra.youlun.common.NumberGrouper;
import com.quavetra.youlun.common.data.CalendarDate;
import com.quavetra.youlun.common.data.MemoryStorage;
import com.quavetra.youlun.common.data.SailingsSerializable;
import com.quavetra.youlun.domain.SingleTicketDetail;
import com.quavetra.youlun.view.calendar.CalendarItem;
import com.quavetra.youlun.view.calendar.MonthView;
import com.quavetra.youlun.view.calendar.SailingsNormalView;
import com.quavetra.youlun.view.calendar.SailingsView;
import com.quavetra.youlun.view.calendar.WeekView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the single-ticket calendar: price levels, calendar rows, sailings, day styles, open and close. */
public class CalendarRulesTest extends AppTest {
    /**
     * Short names for the three level strings that levelForNumber returns.
     */
    static final String LOW = NumberGrouper.kLowLevel, NORMAL = NumberGrouper.kNormalLevel, HIGH = NumberGrouper.kHighLevel;
    /**
     * Three shores; the ports test expects the first to be the departure port and the last the
     * arrival port.
     */
    static final String ROUTE = "[{\"shore\":{\"name\":\"上海\"}},{\"shore\":{\"name\":\"济州\"}},{\"shore\":{\"name\":\"福冈\"}}]";

    /**
     * The Robolectric application, set afresh before each test.
     */
    private Context context;

    @Before
    public void context() {
        context = RuntimeEnvironment.getApplication();
        // BaseActivity sets it on a device; CalendarLocalDateManager reads calendar_years through it
        MemoryStorage.applicationContext = context;
    }

    /** A sailing leaving on {@code day}; each price is "status value" (value "null" for none). */
    private static String sailing(String day, String... prices) {
        // Arrival is set to the departure day. Example: sailing("2027-03-03", "sold 1000") gives
        // one price with status "sold" and value "1000".
        StringBuilder json = new StringBuilder("{\"departure\":\"" + day + "\",\"arrival\":\"" + day + "\",\"prices\":[");
        for (int i = 0; i < prices.length; i++) {
            // Each price string must be a status and a value separated by a single space; without
            // the space p[1] does not exist and the split throws.
            String[] p = prices[i].split(" ");
            // A comma goes before every price except the first. A "null" value is written as JSON
            // null, while the formatted value still shows the raw text.
            json.append(i == 0 ? "" : ",").append("{\"status\":\"").append(p[0]).append("\",\"value\":")
                    .append(p[1].equals("null") ? "null" : "\"" + p[1] + "\"")
                    .append(",\"type_formatted\":\"舱").append(i).append("\",\"value_formatted\":\"￥").append(p[1]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * With no sailings the join is empty and the array is [].
     */
    private static SingleTicketDetail detail(String itinerary, String... sailings) {
        return new Gson().fromJson("{\"name\":\"t\",\"itinerary\":" + itinerary + ",\"sailings\":["
                + String.join(",", sailings) + "]}", SingleTicketDetail.class);
    }

    private static Date date(String day) {
        // Midnight in the default zone. getEndDate is compared with this by exact instant, so both
        // must fall on the same midnight.
        return Date.from(LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static void assertLevels(List<Double> prices, String... levels) {
        NumberGrouper grouper = new NumberGrouper(prices);
        // The TreeSet drops repeats and sorts ascending, so levels[i] belongs to the i-th smallest
        // distinct price.
        List<Double> sorted = new ArrayList<>(new TreeSet<>(prices));
        // The result map must hold one entry per distinct price.
        assertEquals(levels.length, grouper.getResultMap().size());
        for (int i = 0; i < levels.length; i++) {
            assertEquals("level of " + sorted.get(i), levels[i], grouper.levelForNumber(sorted.get(i)));
        }
    }

    @Test
    public void numberGrouperLevelsUpToThreePrices() {
        // With no prices the lowest formats as zero, there is no highest, and no level is found.
        NumberGrouper none = new NumberGrouper(Collections.<Double>emptyList());
        assertEquals("￥0", none.lowestPriceFormatted());
        assertEquals("无", none.highestPriceFormatted());
        assertNull(none.levelForNumber(0));

        assertLevels(Arrays.asList(3999.0), LOW);
        // A single price is low, and there is no highest.
        assertEquals("无", new NumberGrouper(Arrays.asList(3999.0)).highestPriceFormatted());
        // repeats count once: two distinct prices are low and high
        assertLevels(Arrays.asList(3999.9, 5000.0, 3999.9), LOW, HIGH);
        NumberGrouper two = new NumberGrouper(Arrays.asList(5000.0, 3999.9));
        // The order of the input does not matter, and 3999.9 is shown as ￥3999, so the fraction is
        // dropped, not rounded.
        assertEquals("￥3999", two.lowestPriceFormatted());
        assertEquals("￥5000", two.highestPriceFormatted());
        // Three distinct prices give one level each, in ascending order: 100 low, 200 normal, 300
        // high.
        assertLevels(Arrays.asList(300.0, 100.0, 200.0), LOW, NORMAL, HIGH);
    }

    /**
     * Sorted, the prices are 100, 110, 120, 500, 510, 1000.
     */
    @Test
    public void numberGrouperSplitsMoreAtTheTwoWidestGaps() {
        // gaps 10, 10, 380, 10, 490: cut after 120 and after 510
        assertLevels(Arrays.asList(1000.0, 100.0, 510.0, 110.0, 500.0, 120.0), LOW, LOW, LOW, NORMAL, NORMAL, HIGH);
        // equal gaps: the higher pairs win, so only the top two prices leave the low level
        assertLevels(Arrays.asList(100.0, 200.0, 300.0, 400.0), LOW, LOW, NORMAL, HIGH);
    }

    @Test
    public void calendarDateRowsOfTwoMonthsRestartEachYear() {
        // The range crosses two year boundaries, so rows restart twice.
        CalendarDate dates = new CalendarDate(date("2026-12-17"), date("2028-01-05"));
        // Dec 2026 alone, six rows of 2027, Jan 2028
        assertEquals(8, dates.count());
        // The December row stands alone, because the next month begins a new year.
        assertEquals(1, dates.monthsAtIndex(0).size());
        assertEquals(2, dates.monthsAtIndex(1).size());
        // Months are 1-based: the first 2027 row starts with January.
        assertEquals(1, dates.monthsAtIndex(1).get(0).getMonth());
        assertEquals(2028, dates.monthsAtIndex(7).get(0).getYear());
        // A row index past the last row gives null, not an exception.
        assertNull(dates.monthsAtIndex(8));
        // Year starts fall on row 0 (December 2026), row 1 (January 2027) and row 7 (January
        // 2028).
        boolean[] starts = new boolean[8];
        for (int i = 0; i < 8; i++) {
            starts[i] = dates.isYearStartIndex(i);
        }
        assertTrue(Arrays.equals(new boolean[]{true, true, false, false, false, false, false, true}, starts));
        // a leap February: starts on Tuesday, 29 days
        CalendarDate.DateComponent february = new CalendarDate(date("2028-02-10"), date("2028-02-11")).monthsAtIndex(0).get(0);
        // The weekday index counts Sunday as 0, the same offset that dayCell adds below.
        assertEquals(2, february.getStartIndex());
        assertEquals(29, february.getNumberOfDays());

        // Rows are March–April, May–June and July, which stands alone.
        CalendarDate oneYear = new CalendarDate(date("2027-03-15"), date("2027-07-02"));
        assertEquals(3, oneYear.count());
        assertEquals(1, oneYear.monthsAtIndex(2).size());
        // The year does not change inside the range, so row 1 does not start a year.
        assertFalse(oneYear.isYearStartIndex(1));
    }

    @Test
    public void sailingsLowestPriceSoldOutAndCall() {
        // One sailing on sale with mixed statuses, one fully sold, and one with only phone prices.
        SailingsSerializable sailings = new SailingsSerializable(detail(ROUTE,
                sailing("2027-03-03", "available 1500", "sold 1000", "available 2500", "call null"),
                sailing("2027-03-10", "sold 2000", "sold 2200", "sold 2400", "sold 2600"),
                sailing("2027-04-07", "call null", "call null", "call null", "call null")));
        SailingsSerializable.SailingInfo open = sailings.sailingInfo(2027, 3, 3);
        SailingsSerializable.SailingInfo soldOut = sailings.sailingInfo(2027, 3, 10);
        SailingsSerializable.SailingInfo call = sailings.sailingInfo(2027, 4, 7);
        // a sold cabin still counts, a missing value does not; a sailing without prices adds none
        assertEquals(1000, open.lowestPrice(), 0);
        assertEquals(0, call.lowestPrice(), 0);
        // One lowest value per sailing that has any value, in sailing order; the phone-only
        // sailing adds nothing.
        assertEquals(Arrays.asList(1000.0, 2000.0), sailings.prices());
        assertFalse(open.isSold());
        // Index 1 is the "sold 1000" price, so a sailing can be on sale while one of its prices is
        // sold.
        assertTrue(open.isPriceSold(open.getSailingPrices().get(1)));
        assertTrue(soldOut.isSold());
        // the first price decides the phone booking
        assertFalse(open.isNeedCall());
        assertTrue(call.isNeedCall());
        // The month lookup returns both March sailings; the April one is left out.
        assertEquals(2, sailings.sailingInfo(2027, 3).size());
        assertNull(sailings.sailingInfo(2027, 3, 11));
    }

    @Test
    public void sailingsPortsDatesAndCalendarEnd() {
        // A date three years ahead pushes the calendar end past the one-year minimum.
        String later = LocalDate.now().plusYears(3).toString();
        SailingsSerializable sailings = new SailingsSerializable(detail(ROUTE, sailing("2027-03-03", "available 1500"), sailing(later, "available 1500")));
        SailingsSerializable.SailingInfo info = sailings.sailingInfo(2027, 3, 3);
        assertEquals("上海", info.getDeparturePort());
        assertEquals("福冈", info.getArrivalPort());
        // The departure day uses a two-digit month and day.
        assertEquals("03月03日", info.getDepartureDay());
        assertEquals(date(later), sailings.getEndDate());

        // no itinerary: no ports; sailings within a year: the calendar still shows a year
        SailingsSerializable near = new SailingsSerializable(detail("[]", sailing("2027-03-03", "available 1500")));
        assertNull(near.sailingInfo(2027, 3, 3).getDeparturePort());
        LocalDate end = near.getEndDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // When all sailings fall within a year, the end is one year from today.
        assertEquals(LocalDate.now().plusYears(1), end);
    }

    /** The day cell of {@code day} in a month view whose month starts at weekday {@code start}. */
    private static View dayCell(MonthView month, int start, int day) {
        // Example: start 1 and day 10 give index 10, so the week tagged "7" and the cell tagged
        // "3".
        int index = start + day - 1;
        ViewGroup weeks = (ViewGroup) month.findViewById(R.id.contentView);
        for (int i = 0; i < weeks.getChildCount(); i++) {
            View week = weeks.getChildAt(i);
            // Week rows carry the index of their first cell as a string tag; other children of
            // contentView are skipped.
            if (week instanceof WeekView && week.getTag().equals(String.valueOf(index / 7 * 7))) {
                // Within a week the cells are tagged "0" to "6".
                return ((WeekView) week).getContentView().findViewWithTag(String.valueOf(index % 7));
            }
        }
        // Reached when no week row covers the index.
        throw new AssertionError("no cell " + index);
    }

    private static int color(View cell) {
        // Only for colour backgrounds; a picture background would fail the cast.
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    private static int picture(View cell) {
        // The Robolectric shadow records the resource the drawable was loaded from.
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    @Test
    public void monthViewDayStyles() {
        // The prices 1000, 2000 and 3000 are three distinct values, so they are low, normal and
        // high.
        SailingsSerializable sailings = new SailingsSerializable(detail(ROUTE,
                sailing("2027-03-03", "available 1000"), sailing("2027-03-10", "available 2000"),
                sailing("2027-03-17", "available 3000"), sailing("2027-03-24", "call null")));
        // The dates cover only March, so the row holds one month, shown in the left view.
        CalendarItem item = new CalendarItem(context);
        // March 2027 starts on Monday (index 1)
        item.setInfo(new CalendarDate(date("2027-03-05"), date("2027-03-20")).monthsAtIndex(0),
                sailings, new NumberGrouper(sailings.prices()));
        MonthView march = (MonthView) item.findViewById(R.id.leftMonthView);

        assertEquals(R.mipmap.price_bg_low, picture(dayCell(march, 1, 3)));
        assertEquals(R.mipmap.price_bg_normal, picture(dayCell(march, 1, 10)));
        assertEquals(R.mipmap.price_bg_expensive, picture(dayCell(march, 1, 17)));
        // A phone-only sailing has a sailing but no price, so its day is plain grey.
        assertEquals(Color.GRAY, color(dayCell(march, 1, 24)));
        // The 5th has no sailing and gets the light grey of a day in the month.
        assertEquals(0xFFEEEEEE, color(dayCell(march, 1, 5)));
        // the Sunday before the 1st and the day after the 31st
        assertEquals(Color.TRANSPARENT, color(dayCell(march, 1, 0)));
        // Index 32 lies in the week tagged "28", cell "4", which is past March's 31 days.
        assertEquals(Color.TRANSPARENT, color(dayCell(march, 1, 32)));
    }

    @Test
    public void sailingRowBackgroundFollowsItsLowestPriceOnSale() {
        // Sold cabins here have no value, so each sailing adds only its lowest value on sale: 1000
        // and 2000.
        SailingsSerializable sailings = new SailingsSerializable(detail(ROUTE,
                sailing("2027-03-03", "sold null", "available 1000", "available 1500", "sold null"),
                sailing("2027-03-10", "available 2000", "available 2500", "available 3000", "available 3500"),
                sailing("2027-03-17", "sold null", "sold null", "sold null", "sold null")));
        // Two distinct prices, so 1000 is low and 2000 is high.
        NumberGrouper grouper = new NumberGrouper(sailings.prices());
        assertEquals(R.mipmap.price_bg_low, rowBackground(sailings.sailingInfo(2027, 3, 3), grouper));
        assertEquals(R.mipmap.price_bg_expensive, rowBackground(sailings.sailingInfo(2027, 3, 10), grouper));
        // A sailing with every cabin sold gets the sold-out background instead of a level.
        assertEquals(R.mipmap.price_bg_sold_out, rowBackground(sailings.sailingInfo(2027, 3, 17), grouper));
    }

    private int rowBackground(SailingsSerializable.SailingInfo info, NumberGrouper grouper) {
        SailingsNormalView row = new SailingsNormalView(context);
        row.setSailingInfo(info, grouper);
        return picture(row.findViewById(R.id.backgroundView));
    }

    @Test
    public void calendarAdapterOpensOneMonthAndClosesItOnASecondTap() {
        // a sailing on the 1st of each coming month
        String[] monthly = new String[14];
        // Sailings on the 1st of the next 14 months, so several rows have a sailing in each of
        // their months.
        for (int i = 0; i < monthly.length; i++) {
            monthly[i] = sailing(LocalDate.now().withDayOfMonth(1).plusMonths(i + 1).toString(), "available " + (1000 + i));
        }
        ExpandableListView list = new ExpandableListView(context);
        // The adapter is given the list so that it can expand and collapse groups itself.
        CalendarAdapter adapter = new CalendarAdapter(context, list);
        adapter.setTicketDetail(detail(ROUTE, monthly));
        list.setAdapter(adapter);
        int row = 1;
        // Skips rows with a single month, such as a year's first row or the last row, to find a
        // row with a left and a right month.
        while (((CalendarItem) adapter.getGroupView(row, false, null, list)).getDatesInfo().size() < 2) {
            row++;
        }
        CalendarItem item = (CalendarItem) adapter.getGroupView(row, false, null, list);
        List<CalendarDate.DateComponent> months = item.getDatesInfo();

        // A tap on a month opens its row as a group whose child lists that month's sailings.
        item.findViewById(R.id.leftMonthView).performClick();
        assertTrue(list.isGroupExpanded(row));
        assertEquals(String.format("%02d月01日", months.get(0).getMonth()), departure(adapter, row));
        // The row is rebuilt as expanded to read the mask that marks the open month.
        CalendarItem shown = (CalendarItem) adapter.getGroupView(row, true, null, list);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.leftMaskView).getVisibility());

        // the other month of the row takes its place
        item.findViewById(R.id.rightMonthView).performClick();
        assertTrue(list.isGroupExpanded(row));
        assertEquals(String.format("%02d月01日", months.get(1).getMonth()), departure(adapter, row));
        shown = (CalendarItem) adapter.getGroupView(row, true, null, list);
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.leftMaskView).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.rightMaskView).getVisibility());

        // a month of another row closes this one
        ((CalendarItem) adapter.getGroupView(row + 1, false, null, list)).findViewById(R.id.leftMonthView).performClick();
        // Only one row is open at a time.
        assertFalse(list.isGroupExpanded(row));
        assertTrue(list.isGroupExpanded(row + 1));

        // the open month tapped again closes
        ((CalendarItem) adapter.getGroupView(row + 1, true, null, list)).findViewById(R.id.leftMonthView).performClick();
        assertFalse(list.isGroupExpanded(row + 1));
        // Once closed, neither month of the row shows a mask.
        shown = (CalendarItem) adapter.getGroupView(row + 1, false, null, list);
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.leftMaskView).getVisibility());
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.rightMaskView).getVisibility());
    }

    /** The departure day of the only sailing that the open month shows. */
    private static String departure(CalendarAdapter adapter, int row) {
        // Child 0 of an open row is the sailings view of the open month.
        SailingsView sailings = (SailingsView) adapter.getChildView(row, 0, true, null, null);
        ViewGroup rows = (ViewGroup) sailings.findViewById(R.id.contentView);
        // Each month has exactly one sailing, so the open month must list one row.
        assertEquals(1, rows.getChildCount());
        return ((TextView) rows.getChildAt(0).findViewById(R.id.departureDateDay)).getText().toString();
    }
}
