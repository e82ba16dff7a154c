package com.bratetra.Manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of a flow, finished together when the flow ends (after a payment ...).
 */
public class ActivityManagerN {

    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every tracked activity and forgets them.
     */
    public static void removeAllActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
