package com.mirovel.android.apara.modules.video

import app.config.AppConfig
import com.mirovel.android.apara.config.RequestExecutor

class VideoInteractorFactory {

    /**
     * Each call returns a new repository for the given executor and config.
     */
    fun create(requestExecutor: RequestExecutor, aparaConfig: AppConfig): VideoRepository =
        VideoRepository(requestExecutor, aparaConfig)
}
