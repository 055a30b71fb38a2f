package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads listener: no ad ever loads, so nothing calls it. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
