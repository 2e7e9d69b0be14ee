package com.quavetra.youlun.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities: each adds itself in onCreate and removes itself in onDestroy, and
 * finishProgram() finishes all of them.
 */
public class ActivityStackControlUtils {
    private static List<Activity> activities = new ArrayList<Activity>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishProgram() {
        // A copy, because a finishing activity may remove itself from the list.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
