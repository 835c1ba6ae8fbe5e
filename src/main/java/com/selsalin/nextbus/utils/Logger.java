/*
 * Sends info and debug messages to Android's log under the caller's tag.
 */
package com.selsalin.nextbus.utils;

import android.util.Log;

public class Logger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
