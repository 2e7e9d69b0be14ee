/*
 * Checks the static Search methods of both list screens against a single options JSON, which Gson
 * parses into each screen's own options type. Each assertion expects the index of a label within
 * the list chosen by the compare type. An any entry or an unknown type is expected to give -1.
 */
package com.quavetra.youlun.activity;

import com.google.gson.Gson;
import com.quavetra.youlun.domain.PackageFilterOptions;
import com.quavetra.youlun.domain.SingleTicketFilterOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The two Search functions that turn a wheel's label back into a filter mark. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {
    /** "日本" sits at another index in each list; "韩国" twice among the destinations. */
    private static final String OPTIONS = "{"
            + "'destinations': [{'id': '1', 'name': '日本'}, {'id': '2', 'name': '韩国'}, {'id': '3', 'name': '韩国'}],"
            + "'lines': [{'id': '7', 'name': '韩国'}, {'id': '8', 'name': '日本'}],"
            + "'cities': [{'id': '7', 'name': '韩国'}, {'id': '8', 'name': '日本'}],"
            + "'month': [{'title': '2027年1月', 'value': '2027-01'}, {'title': '韩国', 'value': 'x'}, {'title': '日本', 'value': 'y'}],"
            + "'months': [{'title': '2027年1月', 'value': '2027-01'}, {'title': '韩国', 'value': 'x'}, {'title': '日本', 'value': 'y'}]}";

    @Test
    public void singleTicketSearchReadsTheListOfItsType() {
        // Gson's default parsing accepts the single-quoted names and strings in OPTIONS, and it
        // skips keys a class does not map, so one text serves both option types.
        SingleTicketFilterOptions o = new Gson().fromJson(OPTIONS, SingleTicketFilterOptions.class);
        // "日本" is at index 0 among the destinations, 1 among the lines and 2 among the months, so
        // each result shows which list was read.
        assertEquals(0, SingleticketListActivity.Search(o, "日本", SingleticketListActivity.COMPARE_TYPE_DESTINATION));
        assertEquals(1, SingleticketListActivity.Search(o, "日本", SingleticketListActivity.COMPARE_TYPE_LINE));
        assertEquals(2, SingleticketListActivity.Search(o, "日本", SingleticketListActivity.COMPARE_TYPE_MONTH));
        // The destinations hold "韩国" at both 1 and 2; the first match is expected.
        assertEquals("first of equal names", 1,
                SingleticketListActivity.Search(o, "韩国", SingleticketListActivity.COMPARE_TYPE_DESTINATION));
        assertEquals("the any entry", -1,
                SingleticketListActivity.Search(o, "任意目的地", SingleticketListActivity.COMPARE_TYPE_DESTINATION));
        // Nights need no options. On the wheel, "15晚以上" sits at 5, after the any entry, and Search
        // gives 4, its place among the real choices.
        assertEquals(4, SingleticketListActivity.Search(null, "15晚以上", SingleticketListActivity.COMPARE_TYPE_NIGHT));
        assertEquals(-1, SingleticketListActivity.Search(null, "任意晚数", SingleticketListActivity.COMPARE_TYPE_NIGHT));
        // 9 is not a compare type, so no list yields a match.
        assertEquals("unknown type", -1, SingleticketListActivity.Search(o, "日本", 9));
    }

    @Test
    public void packageSearchReadsTheListOfItsType() {
        PackageFilterOptions o = new Gson().fromJson(OPTIONS, PackageFilterOptions.class);
        assertEquals(0, PackageListActivity.Search(o, "日本", PackageListActivity.COMPARE_TYPE_DESTINATION));
        // For packages, the second list is read through COMPARE_TYPE_CITY, where "日本" is at index
        // 1, just as in the lines for single tickets.
        assertEquals(1, PackageListActivity.Search(o, "日本", PackageListActivity.COMPARE_TYPE_CITY));
        assertEquals(2, PackageListActivity.Search(o, "日本", PackageListActivity.COMPARE_TYPE_MONTH));
        assertEquals("first of equal names", 1,
                PackageListActivity.Search(o, "韩国", PackageListActivity.COMPARE_TYPE_DESTINATION));
        assertEquals("the any entry", -1,
                PackageListActivity.Search(o, "任意出发地", PackageListActivity.COMPARE_TYPE_CITY));
        assertEquals(4, PackageListActivity.Search(null, "15晚以上", PackageListActivity.COMPARE_TYPE_NIGHT));
        assertEquals(-1, PackageListActivity.Search(null, "任意晚数", PackageListActivity.COMPARE_TYPE_NIGHT));
        assertEquals("unknown type", -1, PackageListActivity.Search(o, "日本", 9));
    }
}
