/*
 * Creates a new GalleryListInteractor from the given request executor and configuration, so each
 * call starts with fresh paging state.
 */
package com.mirovel.android.apara.modules.gallery

import com.mirovel.android.apara.config.RequestExecutor
import app.config.AparaConfig

class GalleryListInteractorFactory {

    fun create(requestExecutor: RequestExecutor, aparaConfig: AparaConfig): GalleryListInteractor {
        return GalleryListInteractor(requestExecutor, aparaConfig)
    }
}
