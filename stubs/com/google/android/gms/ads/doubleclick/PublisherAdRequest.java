// Stand-in for Google Mobile Ads (play-services-ads is not served here): no ad service, no ad ever loads.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
