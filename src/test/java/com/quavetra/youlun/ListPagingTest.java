package com.quavetra.youlun;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavetra.youlun.activity.PackageListActivity;
import com.quavetra.youlun.activity.PackgeDetailActivity;
import com.quavetra.youlun.activity.SelectorActivity;
import com.quavetra.youlun.activity.SingleTicketDetailActivity;
import com.quavetra.youlun.activity.SingleticketListActivity;
import com.quavetra.youlun.domain.PackageDetail;
import com.quavetra.youlun.domain.SingleTicketDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.quavetra.youlun.HomeTest.names;
import static com.quavetra.youlun.HomeTest.row;
import static com.quavetra.youlun.HomeTest.tapAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On both list screens, a pull up at the bottom appends the next page, on the last page it
 * ends as "nothing more", a pull down restarts at the first page, whose rows then open their own
 * details.
 */
public class ListPagingTest extends AppTest {

    @Test
    public void singleTicketListPagesAndRefreshes() throws Exception {
        Activity list = open(0, SingleticketListActivity.class);
        String tenth = pageAndRefresh(list, names("cruises", null, null));
        String name = ((SingleTicketDetail) opened(list, SingleTicketDetailActivity.class)
                .getSerializableExtra("detail")).getName();
        assertTrue(tenth + " / " + name, tenth.contains(name));
    }

    @Test
    public void packageListPagesAndRefreshes() throws Exception {
        Activity list = open(1, PackageListActivity.class);
        String tenth = pageAndRefresh(list, names("packages", "visible", "true"));
        String name = ((PackageDetail) opened(list, PackgeDetailActivity.class)
                .getSerializableExtra("detail")).getName();
        assertTrue(tenth + " / " + name, tenth.contains(name));
    }

    /** Opens a list screen from a home row with the intent that home builds. */
    private static Activity open(int homeRow, Class<? extends Activity> screen) {
        SelectorActivity home = HomeTest.openHome();
        Intent intent = tapAndWait(home, home.findViewById(R.id.lv_selector_activity), homeRow);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Loads the pages up to the end (names: what the list holds, in order), refreshes, then taps
     * the tenth row; returns that row's texts.
     */
    private static String pageAndRefresh(Activity activity, List<String> names) {
        ViewGroup layout = activity.findViewById(R.id.pulltoRefresh);
        ListView list = activity.findViewById(R.id.lv_activity_single_ticket_ticketlist);
        TextView footer = (TextView) layout.getChildAt(2);
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(names.size() > 10 && names.size() <= 20);

        toBottom(list);
        pull(layout, false);
        waitUntil(() -> list.getAdapter().getCount() == names.size());
        for (int i = 10; i < names.size(); i++) {
            assertTrue(row(list, i), row(list, i).contains(names.get(i)));
        }
        assertEquals("加载成功", footer.getText().toString());
        idle(1100);

        toBottom(list);
        pull(layout, false);
        waitUntil(() -> "没有更多数据了".equals(footer.getText().toString()));
        assertEquals(names.size(), list.getAdapter().getCount());
        idle(1100);

        list.setSelection(0);
        idle(100);
        pull(layout, true);
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("刷新成功", ((TextView) layout.getChildAt(1)).getText().toString());
        assertTrue(row(list, 0).contains(names.get(0)));
        idle(1100);
        String tenth = row(list, 9);
        HomeTest.tap(list, 9);
        return tenth;
    }

    private static void toBottom(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        idle(100);
    }

    /** The detail that the tapped row opened. */
    private static Intent opened(Activity list, Class<? extends Activity> detail) {
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
