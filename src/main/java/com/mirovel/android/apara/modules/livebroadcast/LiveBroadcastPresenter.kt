package com.mirovel.android.apara.modules.livebroadcast

import android.annotation.SuppressLint
import app.ui.extensions.defaultThread
import com.mirovel.android.apara.modules.video.VideoRepository
import com.mirovel.android.apara.util.ErrorMapper

class LiveBroadcastPresenter(
        private val view: LiveBroadcastView,
        private val interactor: VideoRepository
) {

    /**
     * The subscription is not kept, so it cannot be disposed and may still call the view after the
     * screen is gone.
     */
    @SuppressLint("CheckResult")
    fun loadStream() {
        view.showLoading()
        interactor.fetchLiveBroadcastUrl()
                .defaultThread()
                .subscribe({
                    view.playVideo(it)
                }, {
                    it.printStackTrace()
                    view.showError(ErrorMapper.map(it))
                })
    }
}
