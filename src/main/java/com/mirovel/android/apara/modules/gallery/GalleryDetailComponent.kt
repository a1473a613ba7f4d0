/*
 * Describes a component whose get() supplies a GalleryDetailPresenter, plus a builder that takes
 * the gallery id and the view.
 */
package com.mirovel.android.apara.modules.gallery

import com.mirovel.android.apara.config.Converter

interface GalleryDetailComponent {
    fun get(): GalleryDetailPresenter

    interface GalleryDetailComponentBuilder : Converter<GalleryDetailComponentBuilder, GalleryDetailComponent> {
        fun setGalleryId(galleryId: Int): GalleryDetailComponentBuilder
        fun setView(view: GalleryDetailView): GalleryDetailComponentBuilder
    }
}
