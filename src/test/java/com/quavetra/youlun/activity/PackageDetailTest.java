package com.quavetra.youlun.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavetra.youlun.AppTest;
import com.quavetra.youlun.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The package detail screen from a list row, its upper and lower layouts; equal occupancy bounds
 * show one number.
 */
public class PackageDetailTest extends AppTest {

    @Test
    public void opensFromListRowWithTextsPricesAndPictures() {
        PackgeDetailActivity detail = Screens.packageDetail(0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("海洋量子号 日本福冈长崎6天5晚", text(screen, R.id.tv_package_detail_topic_name));
        assertEquals("4,299", text(screen, R.id.tv_package_detail_lowest_price));
        assertEquals("邮轮船只：海洋量子号", text(screen, R.id.tv_package_detail_ship_name));
        assertEquals("出发城市：上海", text(screen, R.id.tv_package_detail_onboard_city));
        assertEquals("途经城市：上海-福冈-长崎", text(screen, R.id.tv_package_detail_cruise_city));

        // every category side by side; the suite's bounds 2 and 2 show one number
        ViewGroup prices = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.lv_activity_package_detail_price)).getChildAt(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < prices.getChildCount(); i++)
            shown.add(text(prices.getChildAt(i), R.id.tv_listitem_price_tag) + " " + text(prices.getChildAt(i),
                    R.id.tv_listitem_price_1) + " " + text(prices.getChildAt(i), R.id.tv_listitem_price_5));
        assertEquals(Arrays.asList("内舱房 4299 2-4人", "海景房 5299 2-4人", "阳台房 6999 2-4人", "套房 13999 2人",
                "皇家套房 29999 2-3人"), shown);

        // one page a picture; the pages on hand get the loaded picture in place of the placeholder
        ViewPager header = (ViewPager) detail.findViewById(R.id.iv_package_detail_headerpic);
        assertEquals(3, header.getAdapter().getCount());
        waitUntil(() -> loaded(header.getChildAt(0)) && loaded(header.getChildAt(1)));
    }

    @Test
    public void pullUpShowsTheFourTabsAndPullDownReturns() {
        PackgeDetailActivity detail = Screens.packageDetail(0);
        View upper = detail.findViewById(R.id.sv_package_detail_scroll);
        upper.scrollTo(0, ((ViewGroup) upper).getChildAt(0).getHeight());
        pull(detail.findViewById(R.id.pulltoRefresh), false);
        idle(300);
        View screen = detail.getWindow().getDecorView();
        ViewPager pages = (ViewPager) detail.findViewById(R.id.vp_package);
        assertTrue(pages.isShown());
        assertFalse(upper.isShown());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((View) pages.getParent()).findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++)
            titles.add(text(tabs.getChildAt(i), 0));
        assertEquals(Arrays.asList("费用说明", "行程安排", "预订须知", "签证信息"), titles);
        assertTrue(text(screen, R.id.tv_package_price_description).startsWith("费用包含：邮轮船票"));

        // the title row, then for each day its header (day and place) and its row
        tab(tabs, pages, 1);
        ListView schedule = (ListView) detail.findViewById(R.id.rv_package_schedule);
        List<String> days = new ArrayList<>();
        for (int i = 1; i < schedule.getAdapter().getCount(); i += 2)
            days.add(text(schedule.getAdapter().getView(i, null, schedule), R.id.tv_listitem_header_day_num) + " "
                    + text(schedule.getAdapter().getView(i, null, schedule), R.id.tv_listitem_header_day_count));
        assertEquals(Arrays.asList("1 上海", "2 海上巡游", "3 福冈", "4 长崎", "5 海上巡游", "6 上海"), days);
        View third = schedule.getAdapter().getView(6, null, schedule);
        assertTrue(text(third, R.id.tv_package_detail_day_description).startsWith("福冈"));
        assertEquals("岸上观光巴士", text(third, R.id.tv_package_detail_bus));

        tab(tabs, pages, 2);
        assertTrue(text(screen, R.id.tv_reservation_description).startsWith("价格按每人计算"));
        assertTrue(text(screen, R.id.tv_cancelation_rule).startsWith("出发前60天以上取消"));
        assertTrue(text(screen, R.id.tv_reservation_rule).startsWith("提交预订后"));
        tab(tabs, pages, 3);
        assertTrue(text(screen, R.id.tv_visa_description).startsWith("持中国大陆护照"));

        // a pull down on the page shown returns to the upper layout
        View visaPage = detail.findViewById(R.id.tv_visa_description);
        while (visaPage.getId() != R.id.pulltoRefresh)
            visaPage = (View) visaPage.getParent();
        pull(visaPage, true);
        idle(300);
        assertTrue(upper.isShown());
        assertFalse(pages.isShown());
    }

    private static void tab(ViewGroup tabs, ViewPager pages, int i) {
        tabs.getChildAt(i).performClick();
        idle(300);
        assertEquals(i, pages.getCurrentItem());
    }

    private static boolean loaded(View page) {
        // Picasso puts its own drawable in once the picture came; the placeholder is a plain one
        return ((ImageView) page).getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    /** The text of view {@code id} in {@code in} (of {@code in} itself for 0). */
    private static String text(View in, int id) {
        return ((TextView) (id == 0 ? in : in.findViewById(id))).getText().toString().trim();
    }
}
