// Stands in for com.google.android.gms.ads.AdListener: ad lifecycle callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
