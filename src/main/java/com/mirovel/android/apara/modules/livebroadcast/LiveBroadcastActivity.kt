/*
 * Plays a live broadcast stream in a full-screen VideoWrapperView. The presenter is built lazily
 * on first use in onStart, after onCreate has created the video view. The presenter then calls
 * back playVideo with the stream URL or showError with a message. Each onStart asks for the stream
 * again and resumes playback, and each onStop cancels the request and pauses.
 */
package com.mirovel.android.apara.modules.livebroadcast

import android.os.Bundle
import app.ui.extensions.showAlertDialog
import app.base.ui.BaseActivity
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.uikit.VideoWrapperView

class LiveBroadcastActivity : BaseActivity(), LiveBroadcastView {

    /**
     * Built on first access, which happens in the first onStart, so videoWrapperView already
     * exists when playVideo can be called.
     */
    private val presenter: LiveBroadcastPresenter by lazy {
        LiveBroadcastFactory.builder()
                .view(this)
                .appComponent(AparaComponentHolder.components)
                .build().get()
    }

    private lateinit var videoWrapperView: VideoWrapperView

    override fun showLoading() {
        // No loading state is shown on this screen
    }

    override fun showError(message: String) {
        showAlertDialog {
            it.setMessage(message)
            it.setPositiveText("Kapat")
            // However the dialog is closed, the activity finishes.
            it.setOnDismiss { finish() }
        }
    }

    override fun playVideo(url: String) {
        videoWrapperView.setVideo(url, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoWrapperView = VideoWrapperView(this)
        setContentView(videoWrapperView)
    }

    override fun onStart() {
        super.onStart()
        presenter.loadStream()
        // Plays while the screen is visible; onStop pauses.
        videoWrapperView.resumeAdsOrContent()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
        videoWrapperView.pauseAdsOrContent()
    }
}
