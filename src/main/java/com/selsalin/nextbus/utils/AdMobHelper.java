/*
 * Creates a new AdView bound to the given activity; the caller must add it to a layout.
 */
package com.selsalin.nextbus.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdView;

public class AdMobHelper {
    public static AdView createAdView(Activity activity) {
        return new AdView(activity);
    }
}
