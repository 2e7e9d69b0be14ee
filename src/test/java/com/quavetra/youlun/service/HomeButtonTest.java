package com.quavetra.youlun.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quavetra.youlun.AppTest;
import com.quavetra.youlun.R;
import com.quavetra.youlun.activity.PackgeDetailActivity;
import com.quavetra.youlun.activity.Screens;
import com.quavetra.youlun.activity.SelectorActivity;
import com.quavetra.youlun.activity.SingleTicketDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The floating home and "my" buttons that the detail screens start. */
public class HomeButtonTest extends AppTest {

    @Test
    public void onPackageScreenHomeOpensHomeMyReturnsUpAndPopupsHideThem() {
        PackgeDetailActivity detail = Screens.packageDetail(0);
        HomeButtonService buttons = startedService();
        assertTrue(buttons.mFloatLayout.isShown());
        assertEquals(View.GONE, buttons.iv_mainbutton_my.getVisibility());

        // "my" shows on the lower layout, hides when a pull returns, and taps back to the upper layout
        View upper = detail.findViewById(R.id.sv_package_detail_scroll);
        toLowerLayout(detail, upper);
        assertEquals(View.VISIBLE, buttons.iv_mainbutton_my.getVisibility());
        View page = detail.findViewById(R.id.tv_package_price_description);
        while (page.getId() != R.id.pulltoRefresh)
            page = (View) page.getParent();
        pull(page, true);
        idle(300);
        assertTrue(upper.isShown());
        assertEquals(View.GONE, buttons.iv_mainbutton_my.getVisibility());
        toLowerLayout(detail, upper);
        myReturnsUp(buttons, upper);

        // a popup hides both buttons, closing it shows them again
        detail.findViewById(R.id.iv_activity_package_share).performClick();
        idle(300);
        assertEquals(View.GONE, buttons.mFloatLayout.getVisibility());
        Screens.inPopup(detail, R.id.cancel_button).performClick();
        idle(300);
        assertEquals(View.VISIBLE, buttons.mFloatLayout.getVisibility());

        buttons.iv_mainbutton_home.performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectorActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void onSingleTicketScreenMyReturnsUp() {
        SingleTicketDetailActivity detail = Screens.singleTicketDetail(0);
        HomeButtonService buttons = startedService();
        View upper = detail.findViewById(R.id.sv_singleticket_detail_scroll);
        toLowerLayout(detail, upper);
        myReturnsUp(buttons, upper);
    }

    /** On the lower layout "my" shows; a tap brings back the upper layout and hides it. */
    private static void myReturnsUp(HomeButtonService buttons, View upper) {
        assertEquals(View.VISIBLE, buttons.iv_mainbutton_my.getVisibility());
        buttons.iv_mainbutton_my.performClick();
        idle(300);
        assertTrue(upper.isShown());
        assertEquals(View.GONE, buttons.iv_mainbutton_my.getVisibility());
    }

    /** The service as the last startService of the screens so far creates it. */
    private static HomeButtonService startedService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; )
            started = next;
        assertEquals(HomeButtonService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(HomeButtonService.class, started).create().get();
    }

    /** Scrolls to the end of the upper layout and pulls up there. */
    private static void toLowerLayout(Activity detail, View upper) {
        upper.scrollTo(0, ((ViewGroup) upper).getChildAt(0).getHeight());
        pull(detail.findViewById(R.id.pulltoRefresh), false);
        idle(300);
        assertFalse(upper.isShown());
    }
}
