// Stand-in for the ads SDK (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, unlike the SDK, which initializes ads.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
