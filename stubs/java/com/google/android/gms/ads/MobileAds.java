// Stands in for com.google.android.gms.ads.MobileAds: SDK start-up, nothing to set up here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
