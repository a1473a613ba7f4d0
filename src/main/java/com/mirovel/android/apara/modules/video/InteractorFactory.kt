/*
 * Creates a VideoRepository from the given request executor and app config, passing both through
 * with no other setup.
 */
package com.mirovel.android.apara.modules.video

import app.config.AparaConfig
import com.mirovel.android.apara.config.RequestExecutor

class InteractorFactory {
    fun createInteractor(requestExecutor: RequestExecutor, aparaConfig: AparaConfig): VideoRepository {
        return VideoRepository(requestExecutor = requestExecutor, aparaConfig = aparaConfig)
    }
}
