/*
 * Declares a component that hands out a GalleryPresenter, plus a builder that takes the
 * GalleryView.
 */
package com.mirovel.android.apara.modules.gallery

import com.mirovel.android.apara.config.Converter

interface GalleryComponent {

    fun get(): GalleryPresenter

    interface Builder : Converter<Builder, GalleryComponent> {
        fun withView(view: GalleryView): Builder
    }
}
