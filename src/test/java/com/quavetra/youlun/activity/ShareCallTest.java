/*
 * Taps the share and call buttons on both detail screens and inspects, through Robolectric's
 * shadows, the intents they start. TARGETS and APPS are parallel: once installTargets has
 * registered the apps with the shadow package manager, target i's intent is expected to be aimed
 * at app i. The package test first sees install prompts with no intent started, then installs the
 * apps and shares to each target. The single ticket test shares without installing anything and
 * expects each intent wrapped in the chooser.
 */
package com.quavetra.youlun.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavetra.youlun.AppTest;
import com.quavetra.youlun.R;
import com.quavetra.youlun.domain.PackageDetail;
import com.quavetra.youlun.domain.SingleTicketDetail;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share to each target and call the hotline, on both detail screens. */
public class ShareCallTest extends AppTest {
    private static final int[] TARGETS = {R.id.sharebtn_wechat, R.id.sharebtn_moments, R.id.sharebtn_qq, R.id.sharebtn_weibo};
    /**
     * The first three entries are flattened components; the last is a bare package name, matched
     * against the intent's package.
     */
    private static final String[] APPS = {"com.tencent.mm/.ui.tools.ShareImgUI",
            "com.tencent.mm/.ui.tools.ShareToTimeLineUI", "com.tencent.mobileqq/.activity.JumpActivity", "com.sina.weibo"};

    @Test
    public void packageShareAsksForWechatAndQqThenSharesToEachTarget() throws Exception {
        PackgeDetailActivity detail = Screens.packageDetail(0);
        // Only the first three targets are tried here, each expecting its install prompt; the
        // fourth is tried only after installing.
        String[] prompts = {"请先安装微信", "请先安装微信", "请先安装QQ"};
        for (int i = 0; i < prompts.length; i++) {
            tapShare(detail, R.id.iv_activity_package_share, TARGETS[i]);
            assertEquals(prompts[i], ShadowToast.getTextOfLatestToast());
            // No intent may start while the target app is missing.
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
        installTargets();
        PackageDetail item = (PackageDetail) detail.getIntent().getSerializableExtra("detail");
        // The shared text must start with the name, "-￥" and the price, and must contain the page
        // link and the first of the item's images.
        shareToEach(detail, R.id.iv_activity_package_share, true, item.getName() + "-￥" + item.getPrice(),
                item.getPage_url(), item.getImages().get(0));
    }

    @Test
    public void singleTicketSharesThroughTheChooserWithoutTheTargetApps() {
        SingleTicketDetailActivity detail = Screens.singleTicketDetail(0);
        SingleTicketDetail item = (SingleTicketDetail) detail.getIntent().getSerializableExtra("detail");
        // A single ticket carries one image rather than a list.
        shareToEach(detail, R.id.iv_activity_single_ticket_share, false, item.getName() + "-￥" + item.getPrice(),
                item.getPage_url(), item.getImage());
    }

    @Test
    public void callHotlineOnBothScreens() {
        // Each screen dials its own hotline number.
        assertEquals("tel:4000000000", call(Screens.packageDetail(0), R.id.iv_activity_package_call));
        assertEquals("tel:4001234567", call(Screens.singleTicketDetail(0), R.id.iv_activity_single_ticket_call));
    }

    /**
     * Each target gets the send intent with the item's text, link and picture, aimed at its app
     * when installed, else in the system's chooser; the popup closes and the screen stays.
     */
    private static void shareToEach(BaseActivity screen, int share, boolean installed, String text, String link, String picture) {
        // The item's link must point to the local address that the tests run against.
        assertTrue(link.startsWith("http://127.0.0.1:8377/api/"));
        for (int i = 0; i < TARGETS.length; i++) {
            tapShare(screen, share, TARGETS[i]);
            Intent sent = shadowOf(screen).getNextStartedActivity();
            if (!installed) {
                assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
                // The chooser wraps the real send intent in EXTRA_INTENT, and the remaining checks
                // read that inner intent.
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            // When there is no component, the package is compared instead. This covers the fourth
            // app, matched by package, and the chooser's inner intent, which is expected to be
            // aimed at nothing, hence null.
            assertEquals(installed ? APPS[i] : null, sent.getComponent() == null ? sent.getPackage()
                    : sent.getComponent().flattenToShortString());
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            String content = sent.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(content, content.startsWith(text) && content.contains(link) && content.contains(picture));
            assertFalse(screen.isShow());
            assertFalse(screen.isFinishing());
        }
    }

    private static void tapShare(BaseActivity screen, int share, int target) {
        screen.findViewById(share).performClick();
        Screens.inPopup(screen, target).performClick();
    }

    /** Installs each target app with a screen that takes the share intent. */
    private static void installTargets() throws Exception {
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String app : APPS) {
            // A bare package gets an activity named after the package plus ".Share".
            ComponentName screen = app.contains("/") ? ComponentName.unflattenFromString(app) : new ComponentName(app, app + ".Share");
            apps.addActivityIfNotPresent(screen);
            IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
            // startActivity adds the default category to implicit intents, so the filter needs
            // that category to match.
            send.addCategory(Intent.CATEGORY_DEFAULT);
            apps.addIntentFilterForActivity(screen, send);
        }
    }

    /** The call popup's call button: the intent that dials at once, with the number. */
    private static String call(BaseActivity screen, int callButton) {
        screen.findViewById(callButton).performClick();
        Screens.inPopup(screen, R.id.tv_call_button).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // ACTION_CALL places the call at once, unlike ACTION_DIAL, which only opens the dialer.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        return dial.getDataString();
    }
}
