// Stand-in for Google Mobile Ads (play-services-ads is not served here): no ad service, no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
