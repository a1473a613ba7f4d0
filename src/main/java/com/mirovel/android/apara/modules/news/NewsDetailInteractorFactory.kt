package com.mirovel.android.apara.modules.news

import app.config.AppConfig
import com.mirovel.android.apara.config.RequestExecutor

/**
 * Builds a detail interactor bound to one article id.
 */
class NewsDetailInteractorFactory() {

    fun createInteractor(id: String, requestExecutor: RequestExecutor, aparaConfig: AppConfig): NewsDetailInteractor {
        return NewsDetailInteractor(requestExecutor, aparaConfig, id)
    }

}
