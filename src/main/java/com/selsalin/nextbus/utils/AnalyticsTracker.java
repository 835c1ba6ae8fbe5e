package com.selsalin.nextbus.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for an analytics service, which can't be had here: it logs each screen's start and
 * stop through Logger.
 */
public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";

    public static void start(Context ctx, Activity activity) {
        Logger.info(TAG, "start " + activity.getClass().getSimpleName());
    }

    public static void stop(Context ctx, Activity activity) {
        Logger.info(TAG, "stop " + activity.getClass().getSimpleName());
    }
}
