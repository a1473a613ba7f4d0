/*
 * Plays a video full screen in a player view built in code, taking the URL and starting position
 * from intent extras and showing no ads. Playback resumes on start and pauses on stop. Back
 * returns the current position under EXTRAS_VIDEO_POSITION, the key the detail activity reads to
 * seek.
 */
package com.mirovel.android.apara.modules.video

import android.content.Intent
import android.os.Bundle
import app.base.ui.BaseActivity
import com.mirovel.android.apara.uikit.VideoWrapperView
import com.mirovel.android.apara.util.getExtraOptional

class VideoFullScreenActivity : BaseActivity() {

    private lateinit var videoWrapperView: VideoWrapperView

    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().apply {
            // Reads the lateinit player, which onCreate has already set by the time back can be
            // pressed.
            putExtra("EXTRAS_VIDEO_POSITION", videoWrapperView.currentVideoPosition)
        })
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoWrapperView = VideoWrapperView(context = this)
        setContentView(videoWrapperView)
        videoWrapperView.setVideo(
                url = getExtraOptional("EXTRAS_VIDEO_URL"),
                position = getExtraOptional("EXTRAS_VIDEO_POSITION"),
                includeAds = false
        )
    }

    override fun onStart() {
        super.onStart()
        videoWrapperView.resumeAdsOrContent()
    }

    override fun onStop() {
        super.onStop()
        videoWrapperView.pauseAdsOrContent()
    }

    companion object
}
