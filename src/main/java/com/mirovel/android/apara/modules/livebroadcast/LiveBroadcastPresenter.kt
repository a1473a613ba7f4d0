/*
 * Fetches the live stream URL and hands the result to the view. loadStream subscribes to the
 * repository and sends the URL to playVideo, or sends an ErrorMapper message to showError. The
 * subscription is kept so that stop can cancel it.
 */
package com.mirovel.android.apara.modules.livebroadcast

import android.annotation.SuppressLint
import app.ui.extensions.defaultThread
import com.mirovel.android.apara.modules.video.VideoRepository
import com.mirovel.android.apara.util.ErrorMapper
import io.reactivex.disposables.Disposable

class LiveBroadcastPresenter(
        private val view: LiveBroadcastView,
        private val interactor: VideoRepository
) {

    private var disposable: Disposable? = null

    @SuppressLint("CheckResult")
    fun loadStream() {
        view.showLoading()
        disposable = interactor.fetchLiveBroadcastUrl()
                .defaultThread()
                .subscribe({
                    view.playVideo(it)
                }, {
                    it.printStackTrace()
                    view.showError(ErrorMapper.map(it))
                })
    }

    // The screen stopped: a stream URL still on its way is not played; the next start asks again.
    fun stop() {
        disposable?.dispose()
    }
}
