/*
 * Turns the interactor's merged gallery into the flat row list the view shows, and drives both
 * initial and paged loading. Each success rebuilds the whole list from the gallery and keeps its
 * rows in items, which the paging error path shows again. isLoading stops overlapping page loads,
 * while load and refresh start a request whether or not one is already running.
 */
package com.mirovel.android.apara.modules.gallery

import android.annotation.SuppressLint
import com.mirovel.android.apara.util.ErrorMapper
import app.config.AparaPreferences
import app.ui.extensions.defaultThread
import app.settings.ConfigStore

class GalleryDetailPresenter(
        private val viewable: GalleryDetailView,
        private val interactor: GalleryDetailInteractor,
        private val portalProperty: ConfigStore
) {
    private var isLoading = false
    private val items = mutableListOf<GalleryDetailAdapterItem>()

    @SuppressLint("CheckResult")
    fun loadNextPage() {
        if (isLoading) {
            return
        }

        isLoading = true
        interactor.loadGalleryItem()
                .defaultThread()
                .doOnError {
                    // drop the trailing progress row before showing the old items again
                    if (items.size > 0 && items.last().isProgress == true) {
                        items.removeAt(items.lastIndex)
                    }
                }
                .map { buildItems(it) }
                .subscribe({
                    isLoading = false
                    viewable.showItems(it)
                }, {
                    isLoading = false
                    // A failed page leaves the previous rows on screen instead of showing an error
                    // message. When there are no rows yet, nothing is shown.
                    if (items.size > 0) {
                        viewable.showItems(items)
                    }
                })
    }

    fun refresh() {
        load()
    }

    @SuppressLint("CheckResult")
    fun load() {
        viewable.showLoading()
        isLoading = true
        interactor.loadGalleryItem()
                .defaultThread()
                .map {
                    buildItems(it)
                }
                .subscribe({
                    isLoading = false
                    viewable.showItems(it)
                }, {
                    isLoading = false
                    it.printStackTrace()
                    viewable.showMessage(ErrorMapper.map(it))
                })
    }

    /**
     * Ads are shown unless the store is an AparaPreferences that turns them off. Any other
     * ConfigStore counts as ads enabled.
     */
    private fun shouldShowAds(): Boolean {
        val property = portalProperty as? AparaPreferences
        return property?.isShowAds() ?: true
    }

    /**
     * Example with ads on, 12 media items and more pages pending: header, gallery row, media 1-5,
     * ad, media 6-10, ad, media 11-12, progress. That makes 17 rows.
     */
    private fun buildItems(pair: Pair<Boolean, GalleryItem>): List<GalleryDetailAdapterItem> {

        val list = mutableListOf<GalleryDetailAdapterItem>()

        if (shouldShowAds()) {
            list += GalleryDetailAdapterItem(isHeader = true)
        }

        list += GalleryDetailAdapterItem(galleryItem = pair.second)
        pair.second.mediaItems.forEachIndexed { index, galleryMediaItem ->
            list += GalleryDetailAdapterItem(galleryMediaItem = galleryMediaItem)
            // an ad slot after every fifth media item
            if ((index + 1) % 5 == 0 && shouldShowAds()) {
                list += GalleryDetailAdapterItem(isAd = true)
            }
        }

        if (pair.first) {
            list += GalleryDetailAdapterItem(isProgress = true)
        }

        items.clear()
        items.addAll(list)

        return list
    }
}
