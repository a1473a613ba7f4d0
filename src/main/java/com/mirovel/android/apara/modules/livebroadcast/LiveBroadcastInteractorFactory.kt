/*
 * Supplies the live broadcast data source: each call builds a new VideoRepository from the given
 * request executor and configuration.
 */
package com.mirovel.android.apara.modules.livebroadcast

import app.config.AparaConfig
import com.mirovel.android.apara.config.RequestExecutor
import com.mirovel.android.apara.modules.video.VideoRepository

class LiveBroadcastInteractorFactory {
    fun createInteractor(requestExecutor: RequestExecutor, aparaConfig: AparaConfig) =
            VideoRepository(requestExecutor, aparaConfig)
}
