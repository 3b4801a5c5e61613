// Stand-in for Google's ad SDK, which no registry here serves: ads are not rebuilt, and no request fills.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
