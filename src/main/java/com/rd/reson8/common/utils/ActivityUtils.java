/*
 * isForeground rejects null or finishing activities, then asks ActivityManager for the single top
 * running task and compares class names. Since Android 5.0, getRunningTasks lists only the
 * caller's own tasks.
 */
package com.rd.reson8.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Activity state checks.
 */
public class ActivityUtils {

    /**
     * Whether the activity is the top activity of the foreground task.
     */
    public static boolean isForeground(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            // Matching is by class name, so another instance of the same activity class on top
            // also gives true.
            return activity.getClass().getName().equals(tasks.get(0).topActivity.getClassName());
        }
        return false;
    }
}
