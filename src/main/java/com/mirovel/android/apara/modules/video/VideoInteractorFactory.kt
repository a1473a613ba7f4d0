/*
 * Builds a new VideoRepository from the given request executor and app configuration on each call.
 */
package com.mirovel.android.apara.modules.video

import app.config.AparaConfig
import com.mirovel.android.apara.config.RequestExecutor

class VideoInteractorFactory {

    fun create(requestExecutor: RequestExecutor, aparaConfig: AparaConfig): VideoRepository =
        VideoRepository(requestExecutor, aparaConfig)
}
