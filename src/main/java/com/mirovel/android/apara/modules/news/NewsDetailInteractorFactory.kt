/*
 * Builds a NewsDetailInteractor for one article id, passing the request executor and config
 * through unchanged.
 */
package com.mirovel.android.apara.modules.news

import app.config.AparaConfig
import com.mirovel.android.apara.config.RequestExecutor

class NewsDetailInteractorFactory() {

    fun createInteractor(id: String, requestExecutor: RequestExecutor, aparaConfig: AparaConfig): NewsDetailInteractor {
        return NewsDetailInteractor(requestExecutor, aparaConfig, id)
    }

}
