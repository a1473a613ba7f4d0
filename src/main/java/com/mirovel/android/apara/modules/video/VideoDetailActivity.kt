/*
 * Shows one video's detail screen: a presenter built from the intent's video id loads the video
 * and calls back into this activity, which fills the title, date, share button and description and
 * hands the best URL to the embedded player. Two ad views are created in onCreate before the load
 * starts, so the presenter's releaseAds call can find and hide them, and their show and hide calls
 * follow onResume and onPause. Player playback follows onStart and onStop, and a position returned
 * with request code 1 is used to seek the player. Pressing back reports FORCE_REFRESH as false to
 * the caller.
 */
package com.mirovel.android.apara.modules.video

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import app.base.ui.BaseActivity
import app.config.ContentEvent
import app.core.module.logging.Logger
import app.ui.extensions.htmlToText
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.home.AdSize
import com.mirovel.android.apara.modules.home.HomeAdView
import com.mirovel.android.apara.uikit.VideoWrapperView
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.getExtra
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R
import cv.StateLayout

class VideoDetailActivity : BaseActivity(), VideoDetailView {
    private val aParaToolbar by bindView<AParaToolbar>(R.id.activityVideoDetail_toolbar)
    private val stateLayout by bindView<StateLayout>(R.id.activityVideoDetail_stateLayout)
    private val textViewTitle by bindView<TextView>(R.id.activityVideoDetail_textView_title)
    private val videoWrapperView by bindView<VideoWrapperView>(R.id.activityVideoDetail_videoWrapperView)
    private val textViewDateTime by bindView<TextView>(R.id.activityVideoDetail_textView_dateTime)
    private val imageButtonShare by bindView<ImageButton>(R.id.activityVideoDetail_imageButton_share)
    private val textViewDescription by bindView<TextView>(R.id.activityVideoDetail_textView_description)
    private val frameLayoutTopAdContainer by bindView<FrameLayout>(R.id.activityVideoDetail_frameLayout_topAdContainer)
    private val frameLayoutBottomAdContainer by bindView<FrameLayout>(R.id.activityVideoDetail_frameLayout_bottomAdContainer)

    private var topAdView: HomeAdView? = null
    private var bottomAdView: HomeAdView? = null

    /**
     * Built lazily on first access, which is the loadVideo call at the end of onCreate; the
     * activity itself is passed as the view, so every presenter callback lands in the overrides
     * below.
     */
    private val presenter by lazy {
        VideoScreenProvider
                .builder()
                .setVideoId(videoId = getExtra("EXTRAS_VIDEO_ID"))
                .setView(view = this@VideoDetailActivity)
                .appComponent(components = AparaComponentHolder.components)
                .build()
                .get()
    }

    /**
     * Called by the presenter before loading when its isAdsEnabled flag is false; any failure while
     * hiding the ad views is logged, not rethrown, so loading still goes ahead.
     */
    override fun releaseAds() {
        try {
            topAdView?.onHidden()
            bottomAdView?.onHidden()
            topAdView?.setGone()
            bottomAdView?.setGone()
        } catch (ex: Throwable) {
            Logger.logError(ex)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Continue playback from the position reported back by the full-screen player
        if (requestCode == 1 && data != null) {
            data.extras?.let {
                // Bundle.getLong returns 0 when the key is missing, so a result without a position
                // seeks to 0.
                val videoPosition = it.getLong("EXTRAS_VIDEO_POSITION")
                videoWrapperView.seekToPosition(videoPosition)
            }
        }
    }

    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().putExtra("FORCE_REFRESH", false))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        aParaToolbar.applyAttributes()
        // The loading state is shown before any ad or presenter work, so the screen never shows
        // empty content while the fetch is pending.
        stateLayout.showLoading()
        // Both ad views must exist before presenter.loadVideo runs: releaseAds is called from
        // inside that load, and if the views were still null its safe calls would do nothing and
        // the ads would stay visible.
        topAdView = HomeAdView(this, null, AdSize.SMALL).apply {
            setAdPadding(8, 10)
            frameLayoutTopAdContainer.addView(this)
        }
        bottomAdView = HomeAdView(this, null, AdSize.MEDIUM).apply {
            setAdPadding(16, 16)
            frameLayoutBottomAdContainer.addView(this)
        }
        presenter.loadVideo()

    }

    override fun onPause() {
        super.onPause()
        topAdView?.onViewHide()
        bottomAdView?.onViewHide()
    }

    override fun onResume() {
        super.onResume()
        topAdView?.onViewShow()
        bottomAdView?.onViewShow()
    }

    override fun onStart() {
        super.onStart()
        // Playback resumes on start and pauses on stop; the full-screen activity does the same.
        videoWrapperView.resumeAdsOrContent()
    }

    override fun onStop() {
        super.onStop()
        videoWrapperView.pauseAdsOrContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun showLoading() {
        stateLayout.showLoading()
    }

    override fun showVideo(video: VideoEntity) {
        // Logged on every showVideo call, so a retry that succeeds logs the event again.
        ContentEvent.VideoNewsDetail.logEvent(itemName = video.title, id = video.id)
        stateLayout.showContent()

        // Each field is set both visible and gone, so a later showVideo after a retry cannot leave
        // an earlier video's title, date or share button showing.
        if (video.title.isNotEmpty()) {
            textViewTitle.setVisible()
            textViewTitle.text = video.title
        } else {
            textViewTitle.setGone()
        }

        if (video.createdRealDate != null) {
            textViewDateTime.text = video.createdRealDate.format("DD.MM.YYYY, hh:mm")
            textViewDateTime.setVisible()
        } else {
            textViewDateTime.setGone()
        }

        // The click listener captures this video's title and URL, so sharing always uses the video
        // currently displayed.
        if (video.url.isNotEmpty()) {
            imageButtonShare.setVisible()
            imageButtonShare.setOnClickListener {
                shareLink(title = video.title, url = video.url)
            }
        } else {
            imageButtonShare.setGone()
        }

        when {
            // The first non-empty field wins, in the order spot, spotShort, description; for
            // example, with spot empty and both spotShort and description set, only spotShort is
            // shown, and with all three empty the text view is hidden.
            video.spot.isNotEmpty() -> {
                textViewDescription.setVisible()
                textViewDescription.text = video.spot.htmlToText()
            }
            video.spotShort.isNotEmpty() -> {
                textViewDescription.setVisible()
                textViewDescription.text = video.spotShort.htmlToText()
            }
            video.description.isNotEmpty() -> {
                textViewDescription.setVisible()
                textViewDescription.text = video.description.htmlToText()
            }
            else -> textViewDescription.setGone()
        }

        // No saved position is passed, and ads are allowed here, whereas the full-screen activity
        // passes includeAds as false.
        videoWrapperView.setVideo(url = video.bestVideoUrl, position = null, includeAds = true)
    }

    override fun showError(message: String) {
        // The retry button calls refresh, which reruns the whole load, including the ad check and
        // showLoading.
        stateLayout.showError().apply {
            setMessage(message = message)
            setButtonText(text = "Tekrar Dene")
            setOnButtonClickListener(onClickListener = View.OnClickListener {
                presenter.refresh()
            })
        }
    }

    companion object
}
