/*
 * Wraps an ExoMedia VideoView in a FrameLayout and can play IMA pre-roll ads before the content.
 * Content playback is gated by three flags: prepared is set by the player callback, contentEnabled
 * by resume calls or ad events, and sourceSet by setVideo. startPlaybackIfReady starts and seeks
 * only when all three hold. When ads are requested, the loader hands back an AdsManager whose
 * events pause content while an ad runs and re-enable it afterwards, and ad errors simply enable
 * content. Callers drive playback through resumeAdsOrContent and pauseAdsOrContent.
 */
package com.mirovel.android.apara.uikit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import app.ui.extensions.inflateChild
import app.ui.extensions.setVisible
import app.core.module.logging.Logger

import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.video.VideoFullScreenActivity
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.mirovel.android.apara.R

class VideoWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var videoView: VideoView? = null

    private var videoUrl: String? = null
    /**
     * Pending seek target, applied once after playback starts; seekToPosition clears it so a later
     * start does not jump back.
     */
    private var videoPosition: Long? = null

    private var prepared = false
    private var contentEnabled = false
    private var sourceSet = false
    /**
     * Set on CONTENT_PAUSE_REQUESTED and cleared on CONTENT_RESUME_REQUESTED; decides whether
     * resume and pause go to the ads manager or to the video.
     */
    private var adPlaying = false

    private val mSdkFactory: ImaSdkFactory by lazy { ImaSdkFactory.getInstance() }
    /**
     * The ad container is this view itself, so ad UI is laid out in the same frame as the video
     * child.
     */
    private val adDisplayContainer: AdDisplayContainer by lazy {
        mSdkFactory.createAdDisplayContainer().apply {
            this.setAdContainer(this@VideoWrapperView)
        }
    }
    private val imaSdkSettings: ImaSdkSettings by lazy { mSdkFactory.createImaSdkSettings() }
    /**
     * Built lazily, so no loader exists until requestAds first runs.
     */
    private val mAdsLoader: AdsLoader by lazy { mSdkFactory.createAdsLoader(context, imaSdkSettings, adDisplayContainer) }
    private var adsManager: AdsManager? = null

    /**
     * Null when the video view was not found.
     */
    val currentVideoPosition
        get() = videoView?.currentPosition

    init {
        inflateChild(this, R.layout.layout_video_wrapper_view, true)

        videoView = findViewById(R.id.layoutVideoWrapperView_videoView)
        videoView?.setVisible()

        val fullScreenBtn = findViewById<ImageButton>(R.id.exomedia_controls_full_screen_button)

        // Orientation is read only here, so the button's icon and action stay as chosen at
        // construction.
        val orientation = resources.configuration.orientation

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreenBtn.setImageResource(R.drawable.ic_fullscreen_exit_white_36dp)
            fullScreenBtn.setOnClickListener(BackPressClickListener(context))
        } else {
            fullScreenBtn.setImageResource(R.drawable.ic_fullscreen_white_36dp)
            fullScreenBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val activity = context as? Activity
                    if (activity != null) {
                        val intent = Intent(activity, VideoFullScreenActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("EXTRAS_VIDEO_URL", videoUrl)
                        // Passes the live playback position, or 0 without a video view, so the
                        // full-screen activity can continue from there.
                        bundle.putLong("EXTRAS_VIDEO_POSITION", videoView?.currentPosition ?: 0L)
                        intent.putExtras(bundle)
                        activity.startActivityForResult(intent, 1)
                    }
                }
            })
        }

        videoUrl?.let {
            videoView?.setVideoURI(Uri.parse(it))
        }

        videoView?.setOnPreparedListener(object : OnPreparedListener {
            override fun onPrepared() {
                prepared = true
                startPlaybackIfReady()
            }
        })
    }

    fun resumeAdsOrContent() {
        // With no manager, for example after ALL_ADS_COMPLETED nulled it, or between ads, the call
        // enables content instead of touching ads.
        if (adsManager == null || !adPlaying) {
            contentEnabled = true
            startPlaybackIfReady()
        } else {
            adsManager?.resume()
        }
    }

    fun pauseAdsOrContent() {
        if (adsManager == null || !adPlaying) {
            pauseVideo()
        } else {
            adsManager?.pause()
        }
    }

    /**
     * The URI is set before ads are requested, and sourceSet is set last so the final check sees
     * it. If contentEnabled is already true, content starts at once and is paused later when an ad
     * asks for it.
     */
    fun setVideo(url: String?, position: Long?, includeAds: Boolean) {
        this.videoUrl = url
        this.videoPosition = position

        videoUrl?.let {
            videoView?.setVideoURI(Uri.parse(it))
        }

        if (includeAds) {
            requestAds()
        }

        sourceSet = true
        startPlaybackIfReady()
    }

    /**
     * A null position is a no-op and leaves the pending position unchanged.
     */
    fun seekToPosition(position: Long?) {
        position?.let {
            videoView?.seekTo(it)
            videoPosition = null
        }
    }

    private fun pauseVideo() {
        contentEnabled = false
        videoView?.pause()
    }

    // Content starts only once the player is prepared, playback is allowed and a source was set.
    private fun startPlaybackIfReady() {
        if (prepared && contentEnabled && sourceSet) {
            videoView?.start()
            // Seeks after starting. For example, setVideo(url, 30000, false) followed by prepare
            // and resume starts at 0, jumps to 30000 and then clears the pending position.
            seekToPosition(videoPosition)
        }
    }

    private val adEventListener = object : AdEvent.AdEventListener {
        override fun onAdEvent(adEvent: AdEvent) {
            Logger.debug("VideoWrapperView", "Event: ${adEvent.type}")
            when (adEvent.type) {
                // The ad is started as soon as the manager reports it loaded.
                AdEvent.AdEventType.LOADED -> adsManager?.start()
                AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    adPlaying = true
                    // Clears contentEnabled as well, so a player prepare arriving during the ad
                    // cannot start content.
                    pauseVideo()
                }
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                    adPlaying = false
                    resumeContent()
                }
                // Nulling the manager routes later pause and resume calls back to the video.
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    adsManager?.destroy()
                    adsManager = null
                }
                else -> {}
            }
        }
    }

    private val adErrorListener = object : AdErrorEvent.AdErrorListener {
        override fun onAdError(adErrorEvent: AdErrorEvent) {
            Logger.error("VideoWrapperView", "Error Event: " + adErrorEvent.error)
            // A failed ad falls back to content, so playback is not left waiting on ads.
            contentEnabled = true
            startPlaybackIfReady()
        }
    }

    private fun resumeContent() {
        contentEnabled = true
        startPlaybackIfReady()
    }

    private fun requestAds() {
        mAdsLoader.addAdErrorListener(adErrorListener)
        mAdsLoader.addAdsLoadedListener(object : AdsLoader.AdsLoadedListener {
            // Fires after requestAds; init() then leads to the LOADED event handled above.
            override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
                adsManager = adsManagerLoadedEvent.adsManager
                adsManager?.addAdErrorListener(adErrorListener)
                adsManager?.addAdEventListener(adEventListener)
                adsManager?.init()
            }
        })
        videoView?.setOnCompletionListener(object : OnCompletionListener {
            override fun onCompletion() {
                // Tells the loader that the content has finished.
                mAdsLoader.contentComplete()
            }
        })

        // The pre-roll tag comes from the configured ad zones, matched by zone name; without a
        // match an empty tag is requested.
        val preroll = AparaComponentHolder.components.settings.adZones
            .firstOrNull { it.zone == "app_android_Preroll_Bolum" }
        val prerollTag = preroll?.valueMobile ?: ""
        loadAdTag(prerollTag)
    }

    private fun loadAdTag(adTagUrl: String) {
        val adsRequest = mSdkFactory.createAdsRequest()
        adsRequest.setAdTagUrl(adTagUrl)
        adsRequest.setContentProgressProvider(object : ContentProgressProvider {
            override fun getContentProgress(): VideoProgressUpdate {
                // Progress is reported only while no ad is running and the duration is known. For
                // example, position 5000 and duration 60000 gives VideoProgressUpdate(5000,
                // 60000); otherwise the time is reported as not ready.
                if (!adPlaying && (videoView?.duration ?: 0L) > 0L) {
                    return VideoProgressUpdate(
                        videoView?.currentPosition ?: 0L,
                        videoView?.duration ?: 0L
                    )
                } else {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY
                }
            }
        })
        mAdsLoader.requestAds(adsRequest)
    }

    /**
     * Used by the landscape button; it triggers a back press when the context is an Activity and
     * does nothing otherwise.
     */
    private class BackPressClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            val activity = context as? Activity
            activity?.onBackPressed()
        }
    }
}
