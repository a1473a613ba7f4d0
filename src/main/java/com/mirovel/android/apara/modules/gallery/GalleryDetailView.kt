/*
 * Receives the presenter's loading state, error messages and built rows.
 */
package com.mirovel.android.apara.modules.gallery

interface GalleryDetailView {
    fun showLoading()
    fun showMessage(message: String)
    fun showItems(items: List<GalleryDetailAdapterItem>)
}
