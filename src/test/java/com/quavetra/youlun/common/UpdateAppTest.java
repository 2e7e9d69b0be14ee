/*
 * Exercises UpdateApp's update download and StatusbarUtils' status bar changes under Robolectric.
 * The download test enqueues through the shadowed DownloadManager and inspects the recorded
 * request. It then sends hand-made completion broadcasts in a fixed order: the right id before the
 * file exists, then another id, then the right id after the file is written. Only the last of
 * these should start an installer. Each status bar test builds a resumed Activity and compares its
 * window flags and decor view children before and after the call.
 */
package com.quavetra.youlun.common;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quavetra.youlun.AppTest;
import com.quavetra.youlun.R;
import com.quavetra.youlun.utils.StatusbarUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UpdateApp's download and install; StatusbarUtils' status bar. */
public class UpdateAppTest extends AppTest {

    /**
     * Imitates the system's completion broadcast for download id. The idle call lets the broadcast
     * reach UpdateApp's receiver before the caller looks for a started activity.
     */
    private static void completed(Context context, long id) {
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle(10);
    }

    @Test
    public void downloadIsQueuedAndTheInstallerOpensTheCompletedFile() throws Exception {
        // Robolectric's DownloadManager takes only the standard public folders (Android's rule for
        // apps that target 29 and later); this app targets 22, so its own folder works on a device.
        String folder = Configuration.PACKAGE_PATH;
        // PACKAGE_PATH is static and shared by every test, so its old value is kept in folder and
        // put back in the finally block.
        Configuration.PACKAGE_PATH = Environment.DIRECTORY_DOWNLOADS;
        // A path under the external storage root, used both to check the request's destination
        // suffix and to place the file the receiver should find.
        String path = "/" + Configuration.PACKAGE_PATH + "/" + Configuration.DOWNLOAD_APK_NAME;
        // Robolectric keeps the public folders apart from the external storage folder, which a
        // device has them in; the file goes where the receiver looks.
        File apk = new File(Environment.getExternalStorageDirectory() + path);
        try {
            Application app = RuntimeEnvironment.getApplication();
            UpdateApp update = new UpdateApp();
            update.setContext(app);
            // Robolectric's DownloadManager only records the request and fetches nothing, so the
            // file is written by hand further down.
            update.execute("http://127.0.0.1:8377/media/youlun.apk");

            ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
            assertEquals(1, downloads.getRequestCount());
            // downloadId holds the id that enqueue returned, and the completion broadcasts below
            // are sent with it.
            DownloadManager.Request request = downloads.getRequest(update.downloadId);
            assertEquals(Uri.parse("http://127.0.0.1:8377/media/youlun.apk"), shadowOf(request).getUri());
            assertEquals(app.getString(R.string.app_name), shadowOf(request).getTitle());
            // endsWith is used because the destination also carries the external storage root in
            // front of path.
            assertTrue(shadowOf(request).getDestination().getPath().endsWith(path));

            // the file is missing: nothing opens
            completed(app, update.downloadId);
            assertNull(shadowOf(app).getNextStartedActivity());

            apk.getParentFile().mkdirs();
            // Four bytes of a zip local-file header make the file exist; the assertions below
            // never look at its content.
            Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
            // another download's completion is not ours
            completed(app, update.downloadId + 1);
            assertNull(shadowOf(app).getNextStartedActivity());

            completed(app, update.downloadId);
            // Each call takes the next queued intent off the list, so this is the first activity
            // started in the test.
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        } finally {
            Configuration.PACKAGE_PATH = folder;
            // Removed so the file does not linger for other tests; the folders made above stay.
            apk.delete();
        }
    }

    @Test
    public void changeStatusBarBgColorTintsTheStatusBar() {
        // setup runs the activity through create, start and resume, so the window and its decor
        // view exist.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Counted first so the view the call adds can be found by index after the existing
        // children.
        int children = decor.getChildCount();

        new StatusbarUtils().changeStatusBarBgColor(activity);

        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertEquals(children + 1, decor.getChildCount());
        View tint = decor.getChildAt(children);
        assertEquals(View.VISIBLE, tint.getVisibility());
        assertEquals(activity.getResources().getColor(R.color.blue_statusbar),
                ((ColorDrawable) tint.getBackground()).getColor());
    }

    @Test
    public void translucentStatusBarOnlyAddsTheFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();

        new StatusbarUtils().translucentStatusBar(activity);

        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        // The flag is set as above, but no tint view is added.
        assertEquals(children, decor.getChildCount());
    }
}
