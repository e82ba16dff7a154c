/*
 * Keeps a static stack of activities that callers add themselves to and remove themselves from.
 */
package com.bratetra.role.Manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the user side's open activities.
 */
public class ActivityManager {

    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Stack.remove deletes only the first matching entry, so an activity added twice stays
        // listed once.
        activityStack.remove(activity);
    }
}
