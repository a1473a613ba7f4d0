/*
 * Shows an ad banner inside a padded row. When no PublisherAdView is passed in, the constructor
 * builds one, sets its sizes and ad unit from the AdSize type and the settings, attaches a
 * listener that adjusts padding on load or failure, and makes the first request. A view that is
 * passed in gets none of this setup. onViewShow moves the ad view into this row's container,
 * resumes it and asks for a new ad, limited by requestAd's one-second throttle. onViewHide
 * detaches and pauses it.
 */
package com.mirovel.android.apara.modules.home

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.core.module.util.AppDimens
import app.core.module.logging.Logger
import app.ui.extensions.inflateChild
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.util.bindView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.mirovel.android.apara.R

class HomeAdView(
    context: Context,
    var publisherAdView: PublisherAdView?,
    var type: AdSize
) : HomeStatefulView(context) {
    /**
     * Zero lets the first request through at once. The limit is kept per HomeAdView, so two rows
     * sharing one ad view each keep their own.
     */
    private var lastRequestTime: Long = 0L

    private val frameLayoutContainer: FrameLayout by bindView(R.id.rowAdvertorial_frameLayout_container)

    init {
        // Attaches the row layout to this view so that frameLayoutContainer can be found in it.
        this.inflateChild(R.layout.row_advertorial, true)
        setBackgroundResource(R.color.very_light_pink)
        // Setup and the first request happen only for an ad view created here.
        if (this.publisherAdView == null) {
            this.publisherAdView = PublisherAdView(context)
            val layoutParams = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            publisherAdView?.layoutParams = layoutParams

            // Small rows accept the type's own size or a large banner; others accept the type's
            // size or a medium rectangle.
            if (type == AdSize.SMALL)
                publisherAdView?.setAdSizes(
                    com.google.android.gms.ads.AdSize(type.width, type.height),
                    com.google.android.gms.ads.AdSize.LARGE_BANNER
                )
            else
                publisherAdView?.setAdSizes(
                    com.google.android.gms.ads.AdSize(type.width, type.height),
                    com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE
                )

            publisherAdView?.apply {
                val advertorial = AparaComponentHolder.components.settings

                // Takes valueMobile from the first settings zone whose zone equals type.adUnitId.
                // When there is no such zone, or its value is null, type.extra becomes the unit
                // id.
                val valueMobile =
                    advertorial.adZones.firstOrNull { it.zone == type.adUnitId }?.valueMobile
                adUnitId = valueMobile ?: type.extra
            }

            publisherAdView?.setAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    Logger.debug("HomeAdView", "onAdClicked")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    Logger.debug("HomeAdView", "onAdClosed")
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    Logger.debug("HomeAdView", "onAdFailedToLoad: $errorCode")
                    // This is the row's own padding, cleared so that a failed slot adds no space.
                    setPadding(0, 0, 0, 0)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Logger.debug("HomeAdView", "onAdImpression")
                }

                override fun onAdLeftApplication() {
                    super.onAdLeftApplication()
                    Logger.debug("HomeAdView", "onAdLeftApplication")
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Logger.debug("HomeAdView", "onAdLoaded")
                    // Small ads get 14 dp above and below; others get only 14 dp below.
                    if (type == AdSize.SMALL)
                        setAdPadding(14, 14)
                    else
                        setAdPadding(0, 14)
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    Logger.debug("HomeAdView", "onAdOpened")
                }
            })
            requestAd("onCreate")
        }
    }

    fun onHidden() {
        this.publisherAdView?.destroy()
    }

    // Requests are throttled to at most one per second
    private fun requestAd(sender: String) {
        // For example, after a request at 5000 ms the next one passes only after 6000 ms. One at
        // 5800 ms is dropped, not queued.
        if (System.currentTimeMillis() - lastRequestTime > 1000) {
            publisherAdView?.loadAd(PublisherAdRequest.Builder().build())
            Logger.info("HomeAdView", "PublisherAdView: request: $sender - $adapterPosition")
            lastRequestTime = System.currentTimeMillis()
        }
    }

    override val logTag: String
        get() = "HomeAdView"

    fun setAdPadding(topInDp: Int, bottomInDp: Int) {
        // Paddings arrive in dp and are converted to pixels for this context.
        val paddingTop = AppDimens.DP.toPx(context, topInDp)
        val paddingBottom = AppDimens.DP.toPx(context, bottomInDp)

        setPadding(0, paddingTop, 0, paddingBottom)
    }


    override fun onViewHide() {
        super.onViewHide()
        // Detaching first takes the ad view off screen. The pause is posted, so it runs on a later
        // pass of the main thread.
        frameLayoutContainer.removeView(publisherAdView)
        frameLayoutContainer.post {
            publisherAdView?.pause()
        }
    }

    override fun onViewShow() {
        super.onViewShow()
        (publisherAdView?.parent as? ViewGroup)?.removeView(publisherAdView)
        frameLayoutContainer.addView(publisherAdView)
        frameLayoutContainer.post {
            publisherAdView?.resume()
        }
        // Every show asks for a fresh ad, but a request within a second of the last one is
        // dropped.
        requestAd("onViewShow")
        Logger.debug("HomeAdView", "PublisherAdView Parent: ${publisherAdView?.parent} - FrameLayoutContainer: $frameLayoutContainer")
    }
}
