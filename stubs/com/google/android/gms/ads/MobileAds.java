// Stand-in for the Google mobile ads entry point (an ad service, not served here): does nothing.
package com.google.android.gms.ads;

import android.content.Context;

/** Ad SDK start-up. */
public class MobileAds {

    /** Does nothing: no ad is served. */
    public static void initialize(Context context, String appId) {
    }
}
