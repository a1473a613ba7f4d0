/*
 * Callbacks the gallery presenter uses to show loading, the built rows or an error message.
 */
package com.mirovel.android.apara.modules.gallery

import com.mirovel.android.apara.modules.genericnews.GenericNewsItem

interface GalleryView {

    fun showLoading()

    fun showItems(items: List<GenericNewsItem<GalleryItem>>)

    fun showError(message: String)
}
