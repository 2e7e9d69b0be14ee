package com.quavetra.youlun.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavetra.youlun.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.quavetra.youlun.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the detail screens as a user does (home row, list row, detail) and finds their popups' views. */
public final class Screens {

    public static PackgeDetailActivity packageDetail(int row) {
        tap(Robolectric.buildActivity(SelectorActivity.class).setup().get(), R.id.lv_selector_activity, 1);
        tap(started(PackageListActivity.class), R.id.lv_activity_single_ticket_ticketlist, row);
        return started(PackgeDetailActivity.class);
    }

    public static SingleTicketDetailActivity singleTicketDetail(int row) {
        tap(Robolectric.buildActivity(SelectorActivity.class).setup().get(), R.id.lv_selector_activity, 0);
        tap(started(SingleticketListActivity.class), R.id.lv_activity_single_ticket_ticketlist, row);
        return started(SingleTicketDetailActivity.class);
    }

    /** Waits for the next activity that the app starts and builds it from that Intent. */
    public static <T extends Activity> T started(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(Activity activity, int id, int row) {
        ListView list = (ListView) activity.findViewById(id);
        waitUntil(() -> list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The view {@code id} in whichever of the screen's popups is showing it. */
    public static View inPopup(BaseActivity screen, int id) {
        for (PopupWindow popup : screen.popups) {
            View view = popup.getContentView().findViewById(id);
            if (view != null && popup.isShowing())
                return view;
        }
        fail("no popup shows that view");
        return null;
    }
}
