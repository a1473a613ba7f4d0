package com.mirovel.android.apara.modules.livebroadcast

import app.config.AppConfig
import com.mirovel.android.apara.config.RequestExecutor
import com.mirovel.android.apara.modules.video.VideoRepository

class LiveBroadcastInteractorFactory {
    /**
     * Returns the video repository itself, which the presenter uses as its interactor.
     */
    fun createInteractor(requestExecutor: RequestExecutor, aparaConfig: AppConfig) =
            VideoRepository(requestExecutor, aparaConfig)
}
