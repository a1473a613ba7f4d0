package com.mirovel.android.apara.modules.gallery

import com.mirovel.android.apara.config.RequestExecutor
import app.config.AppConfig

class GalleryDetailInteractorFactory {

    fun create(requestExecutor: RequestExecutor, aparaConfig: AppConfig, galleryId: Int): GalleryDetailInteractor {
        return GalleryDetailInteractor(requestExecutor, aparaConfig, galleryId)
    }
}
