package com.mirovel.android.apara.modules.gallery

import com.mirovel.android.apara.config.RequestExecutor
import app.config.AppConfig

class GalleryListInteractorFactory {

    fun create(requestExecutor: RequestExecutor, aparaConfig: AppConfig): GalleryListInteractor {
        return GalleryListInteractor(requestExecutor, aparaConfig)
    }
}
