// Stand-in for Google Mobile Ads (play-services-ads 19) PublisherAdRequest: the ad service cannot run here.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
