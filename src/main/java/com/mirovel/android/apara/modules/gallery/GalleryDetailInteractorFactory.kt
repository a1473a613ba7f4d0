/*
 * Creates a GalleryDetailInteractor bound to one gallery id, passing the request executor and
 * configuration straight through.
 */
package com.mirovel.android.apara.modules.gallery

import com.mirovel.android.apara.config.RequestExecutor
import app.config.AparaConfig

class GalleryDetailInteractorFactory {

    fun create(requestExecutor: RequestExecutor, aparaConfig: AparaConfig, galleryId: Int): GalleryDetailInteractor {
        return GalleryDetailInteractor(requestExecutor, aparaConfig, galleryId)
    }
}
