// Stand-in for Google Mobile Ads (play-services-ads 19) PublisherAdView: the ad service cannot run here.
// loadAd answers through the main looper (attached or not, as the service's callback does): an empty ad unit id fails with ERROR_CODE_INVALID_REQUEST (1), any other loads.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private AdSize[] adSizes = new AdSize[0];
    private String adUnitId = "";
    private AdListener adListener;
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public AdSize[] getAdSizes() {
        return adSizes;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || adListener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) adListener.onAdFailedToLoad(1);
            else adListener.onAdLoaded();
        });
    }

    /**
     * Empty here; the library pauses the view's extra ad processing until resume.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * Only mutes later loadAd callbacks here; the library destroys the ad view itself.
     */
    public void destroy() {
        destroyed = true;
    }
}
