/*
 * Robolectric tests of Back. They check the two-press exit on the home screen, BackExitHandler on
 * its own, and Back from the single-ticket and package lists and details, which must finish and
 * restart the previous screen as single-top, carrying the list data. They use the helpers from
 * HomeTest to open the home screen and tap list rows.
 */
package com.quavetra.youlun;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.quavetra.youlun.activity.PackageListActivity;
import com.quavetra.youlun.activity.PackgeDetailActivity;
import com.quavetra.youlun.activity.SelectorActivity;
import com.quavetra.youlun.activity.SingleTicketDetailActivity;
import com.quavetra.youlun.activity.SingleticketListActivity;
import com.quavetra.youlun.common.BackExitHandler;
import com.quavetra.youlun.domain.Cruises;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.quavetra.youlun.HomeTest.openHome;
import static com.quavetra.youlun.HomeTest.tapAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back twice leaves the app; Back from the lists and details. */
public class BackTest extends AppTest {

    private static void pressBack(Activity activity) {
        // Only the ACTION_DOWN key event is sent, so the activity must act on the key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Taps the screen's back control (the view whose android:onClick is "back"). */
    private static void tapBack(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text contains this string. Exactly one must be on screen, otherwise
        // the assertion fails before anything is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    /** Asserts that the activity finished and started the given screen as the top one. */
    private static Intent returnedTo(Activity activity, Class<? extends Activity> screen) {
        assertTrue(activity.isFinishing());
        // Robolectric removes the intent it returns from its queue, so a later call returns the
        // next start, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Masking checks only the SINGLE_TOP bit, so other flags on the intent are allowed.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryActivity() throws InterruptedException {
        SelectorActivity home = openHome();
        Intent listIntent = tapAndWait(home, home.findViewById(R.id.lv_selector_activity), 0);
        // The list activity is built so that there is a second live activity for the exit to
        // finish.
        Activity list = Robolectric.buildActivity(SingleticketListActivity.class, listIntent).setup().get();

        pressBack(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // a second press after 2 s (of the wall clock that exit() reads) only prompts again
        Thread.sleep(2100);
        // Clears the toasts so that the next assertion sees only the toast from the second press.
        ShadowToast.reset();
        pressBack(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // The third press comes within two seconds of the second, so it finishes home and also the
        // list built above.
        pressBack(home);
        assertTrue(home.isFinishing());
        assertTrue(list.isFinishing());
    }

    @Test
    public void backExitHandlerPromptsThenFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackExitHandler handler = new BackExitHandler(activity);

        // The first handle() only shows the toast; the activity keeps running.
        handler.handle();
        assertEquals(activity.getString(R.string.abc_search_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second handle() right after the first finishes the activity.
        handler.handle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleTicketListAndDetailGoBack() {
        SelectorActivity home = openHome();
        Intent listIntent = tapAndWait(home, home.findViewById(R.id.lv_selector_activity), 0);
        Activity list = Robolectric.buildActivity(SingleticketListActivity.class, listIntent).setup().get();
        // Taps row 2 of the ticket list and builds the detail screen from the intent that the tap
        // started.
        Intent detailIntent = tapAndWait(list, list.findViewById(R.id.lv_activity_single_ticket_ticketlist), 2);
        Activity detail = Robolectric.buildActivity(SingleTicketDetailActivity.class, detailIntent).setup().get();

        tapBack(detail);
        Intent back = returnedTo(detail, SingleticketListActivity.class);
        // The intent back to the list carries the list type and the cruises that the list was
        // showing.
        assertEquals("singleticket", back.getStringExtra("type"));
        // 10 is the number of results that the list request returned.
        assertEquals(10, ((Cruises) back.getSerializableExtra("cruises")).getResults().size());

        pressBack(list);
        returnedTo(list, SelectorActivity.class);
    }

    @Test
    public void packageListAndDetailGoBack() {
        SelectorActivity home = openHome();
        Intent listIntent = tapAndWait(home, home.findViewById(R.id.lv_selector_activity), 1);
        Activity list = Robolectric.buildActivity(PackageListActivity.class, listIntent).setup().get();
        ListView rows = list.findViewById(R.id.lv_activity_single_ticket_ticketlist);
        Intent detailIntent = tapAndWait(list, rows, 2);
        Activity detail = Robolectric.buildActivity(PackgeDetailActivity.class, detailIntent).setup().get();

        // Here the hardware Back is used; on the single-ticket detail the on-screen back control
        // is used.
        pressBack(detail);
        // one start, and it carries the list back
        Intent back = returnedTo(detail, PackageListActivity.class);
        assertEquals("package", back.getStringExtra("type"));
        assertNotNull(back.getSerializableExtra("cruises"));
        // A second started intent would mean Back started more than one screen.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // On the package list the on-screen control is used, and it must lead back to the home
        // selector.
        tapBack(list);
        returnedTo(list, SelectorActivity.class);
    }
}
