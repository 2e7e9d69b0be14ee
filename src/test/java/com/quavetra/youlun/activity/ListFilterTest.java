/*
 * Opens each list screen from the home list as a user would, checks the labels on its filter
 * wheels, then runs one search that finds rows and one that finds nothing. filterThenFindNothing
 * keeps the ListView's adapter from the first search. It checks that the empty search leaves that
 * adapter in place and that its rows still start the detail screen. The helpers read a wheel as
 * the TextViews inside the wheel view's first child and pick an entry by clicking that text's row.
 * They tell the lower popup (index 0 of the screen's popups) from the upper one (index 1), which
 * shows the choices in force.
 */
package com.quavetra.youlun.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavetra.youlun.AppTest;
import com.quavetra.youlun.R;
import com.quavetra.youlun.domain.PackageDetail;
import com.quavetra.youlun.domain.SingleTicketDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The filter popups of both list screens, and the rows shown after a
 * search with no result still open.
 */
public class ListFilterTest extends AppTest {

    @Test
    public void singleTicketFilter() {
        SingleticketListActivity list = openList(0, SingleticketListActivity.class);
        View down = openFilter(list);
        // The single ticket wheels list destinations and cruise companies.
        assertEquals(Arrays.asList("任意目的地", "日本", "韩国", "东南亚", "地中海", "阿拉斯加", "加勒比海"),
                wheel(down, R.id.wheel_destination));
        assertEquals(Arrays.asList("任意邮轮公司", "皇家加勒比", "歌诗达邮轮", "公主邮轮", "地中海邮轮", "诺唯真邮轮"),
                wheel(down, R.id.wheel_conpany));
        filterThenFindNothing(list, R.id.wheel_conpany, "皇家加勒比", R.id.tv_filter_up_line, Arrays.asList(
                "海洋量子号 上海-福冈-长崎 5晚6天", "海洋水手号 天津-济州-釜山 4晚5天", "海洋水手号 新加坡-槟城-普吉岛 4晚5天"));
    }

    @Test
    public void packageFilter() {
        PackageListActivity list = openList(1, PackageListActivity.class);
        View down = openFilter(list);
        assertEquals(Arrays.asList("任意目的地", "日本", "韩国", "东南亚", "地中海", "加勒比海"),
                wheel(down, R.id.wheel_destination));
        // On the package screen, the same wheel id holds departure cities instead of companies.
        assertEquals(Arrays.asList("任意出发地", "上海", "天津", "北京", "香港", "新加坡", "巴塞罗那", "迈阿密"),
                wheel(down, R.id.wheel_conpany));
        filterThenFindNothing(list, R.id.wheel_destination, "日本", R.id.tv_filter_up_destination, Arrays.asList(
                "海洋量子号 日本福冈长崎6天5晚", "北京飞上海 蓝宝石公主号福冈5天4晚", "上海出发 海洋量子号长崎4天3晚"));
    }

    /**
     * With the filter open: choice on one wheel plus 3-5 nights finds the given titles; adding 15+ nights
     * then finds nothing: the toast, the same rows, which still open their own detail, and the filter
     * reopens on the choices in force.
     */
    private void filterThenFindNothing(BaseActivity list, int wheel, String choice, int label, List<String> found) {
        ListView rows = (ListView) list.findViewById(R.id.lv_activity_single_ticket_ticketlist);
        // Before any filter is applied, the list shows ten rows.
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals(Arrays.asList("任意晚数", "1-2晚", "3-5晚", "6-9晚", "10-14晚", "15晚以上"),
                wheel(popup(list, 0), R.id.wheel_nights));
        assertEquals("任意航期", wheel(popup(list, 0), R.id.wheel_saildate).get(0));
        // Choices are made in the lower popup; search then taps its yes button.
        choose(popup(list, 0), wheel, choice);
        choose(popup(list, 0), R.id.wheel_nights, "3-5晚");
        search(list);
        assertEquals(found, titles(rows));

        ListAdapter shown = rows.getAdapter();
        // The wheel choice and the earlier picks stay in force; only the nights change, to 15 or
        // more, which finds nothing.
        choose(openFilter(list), R.id.wheel_nights, "15晚以上");
        search(list);
        assertEquals(list.getString(R.string.no_searche_result), ShadowToast.getTextOfLatestToast());
        // The same adapter instance, not merely an equal one, shows that the list was not replaced
        // by an empty result.
        assertSame(shown, rows.getAdapter());
        // Position 2 is the third title in found, so the started detail must carry found.get(2).
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Object detail = shadowOf(list).getNextStartedActivity().getSerializableExtra("detail");
        // The extra is a PackageDetail on the package screen and a SingleTicketDetail on the
        // single ticket screen; both are compared by name.
        assertEquals(found.get(2), detail instanceof PackageDetail ? ((PackageDetail) detail).getName()
                : ((SingleTicketDetail) detail).getName());

        openFilter(list);
        // The upper popup shows the wheel choice under the given label and the nights from the
        // search that found rows, not the 15+ from the one that failed.
        assertEquals(choice, ((TextView) popup(list, 1).findViewById(label)).getText().toString());
        assertEquals("3-5晚", ((TextView) popup(list, 1).findViewById(R.id.tv_filter_up_night)).getText().toString());
    }

    /** Home row i opens its list screen with the intent that home builds. */
    private static <T extends BaseActivity> T openList(int row, Class<T> type) {
        SelectorActivity home = Robolectric.buildActivity(SelectorActivity.class).setup().get();
        ListView rows = (ListView) home.findViewById(R.id.lv_selector_activity);
        waitUntil(() -> rows.getAdapter() != null);
        // As the two tests use it, row 0 leads to the single ticket list and row 1 to the package
        // list.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent that home started, so it gets whatever extras home
        // put in that intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the filter button once the options have come; gives the lower popup's content. */
    private static View openFilter(BaseActivity list) {
        View button = list.findViewById(R.id.iv_activity_single_ticket_filter);
        // The button gets its listener only once the filter options have come, so this wait also
        // covers their loading.
        waitUntil(button::hasOnClickListeners);
        button.performClick();
        // The filter shows both popups at once.
        assertTrue(list.popups.get(0).isShowing() && list.popups.get(1).isShowing());
        return popup(list, 0);
    }

    /** Content of the lower (0) or upper (1) filter popup. */
    private static View popup(BaseActivity list, int i) {
        return list.popups.get(i).getContentView();
    }

    /** Taps "yes" and waits until the answer closes the popups. */
    private static void search(BaseActivity list) {
        popup(list, 0).findViewById(R.id.tv_filter_down_yes).performClick();
        // The wait ends when the search answer closes the lower popup, whether or not rows were
        // found.
        waitUntil(() -> !list.popups.get(0).isShowing());
    }

    private static ViewGroup rowsOf(View content, int wheel) {
        // A wheel's entries are the children of its first child view.
        return (ViewGroup) ((ViewGroup) content.findViewById(wheel)).getChildAt(0);
    }

    private static List<String> wheel(View content, int wheel) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rowsOf(content, wheel).getChildCount(); i++)
            texts.add(((TextView) rowsOf(content, wheel).getChildAt(i)).getText().toString());
        return texts;
    }

    private static void choose(View content, int wheel, String text) {
        // The text's index in wheel matches the row's child index, since both come from the same
        // container.
        int i = wheel(content, wheel).indexOf(text);
        if (i < 0)
            fail("no " + text);
        rowsOf(content, wheel).getChildAt(i).performClick();
    }

    private static List<String> titles(ListView rows) {
        List<String> titles = new ArrayList<>();
        // Each row is built fresh through getView, with no recycled view passed in.
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            titles.add(((TextView) rows.getAdapter().getView(i, null, rows)
                    .findViewById(R.id.tv_listitem_singleticker_title)).getText().toString());
        return titles;
    }
}
