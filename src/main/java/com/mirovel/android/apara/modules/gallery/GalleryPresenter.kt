/*
 * Loads gallery items through the interactor on a background scheduler and turns them into adapter
 * rows for the view. The rows are an optional top ad, one slider with the first ten items, then
 * the remaining items with an optional ad after every fifth one, and a progress row when the
 * result's Boolean is true. A loading flag is set by all three load paths, and loadNextPage will
 * not start while it is set. The last built row list is kept so that a failed next-page load can
 * show it again.
 */
package com.mirovel.android.apara.modules.gallery

import android.annotation.SuppressLint
import app.config.AparaPreferences
import app.ui.extensions.defaultThread
import app.settings.ConfigStore
import com.mirovel.android.apara.modules.genericnews.GenericNewsItem
import com.mirovel.android.apara.util.ErrorMapper

class GalleryPresenter(
    private val view: GalleryView,
    private val interactor: GalleryListInteractor,
    private val portalProperty: ConfigStore
) {
    /**
     * Holds the last row list built by mapToAdapterItems. It is replaced in full on each mapping
     * and reused when a next-page load fails.
     */
    private val items: MutableList<GenericNewsItem<GalleryItem>> = ArrayList()

    // Ads are shown unless the portal settings turn them off
    private val isAdEnabled: Boolean
        get() = (portalProperty as? AparaPreferences)?.isShowAds() ?: true

    fun load() {
        loadItems()
    }
    private var loading: Boolean = false


    @SuppressLint("CheckResult")
    fun loadItems() {

        view.showLoading()
        loading = true
        // Unlike refreshItems, this path shows a loading state first and reports failures to the
        // view through ErrorMapper.
        defaultThread(interactor.loadGalleryItems())
            .map { mapToAdapterItems(it) }
            .subscribe({
                loading = false
                view.showItems(it)
            }, {
                loading = false
                it.printStackTrace()
                view.showError(ErrorMapper.map(it))
            })
    }

    @SuppressLint("CheckResult")
    fun refreshItems() {
        loading = true
        defaultThread(interactor.reload().map { mapToAdapterItems(it) })
            .subscribe({
                loading = false
                view.showItems(it)
            }, {
                // A failed refresh only resets the flag, so the current rows stay on screen and no
                // error is shown.
                loading = false
            })
    }

    @SuppressLint("CheckResult")
    fun loadNextPage() {
        // Skips the call while any load is running, so repeated triggers cannot start overlapping
        // requests.
        if (!loading) {
            loading = true
            defaultThread(interactor.loadGalleryItems())
                .doOnError {
                    // Runs before the subscribe error handler, so a trailing in-content ad row is
                    // dropped from the kept list before it is shown again.
                    if (items.size > 0) {
                        if (items.last().isAdInContent == true) {
                            items.removeAt(items.lastIndex)
                            return@doOnError
                        }
                    }
                }
                .map { mapToAdapterItems(it) }
                .subscribe({
                    loading = false
                    view.showItems(it)
                }, {
                    loading = false
                    if (items.size > 0) {
                        // Redisplays the kept rows only if there are any.
                        view.showItems(items)
                    }
                })
        }
    }

    private fun mapToAdapterItems(pair: Pair<Boolean, List<GalleryItem>>): MutableList<GenericNewsItem<GalleryItem>> {
        val newsItems = mutableListOf<GenericNewsItem<GalleryItem>>()
        // An empty result yields no rows at all, not even the ad or progress row, and the kept
        // list is cleared.
        if (pair.second.isNotEmpty()) {
            val allItems = pair.second
            // The first 10 items go into the slider, the rest into the list
            val sliderItems = mutableListOf<GalleryItem>()
            val listItems = mutableListOf<GalleryItem>()
            allItems.forEachIndexed { index, item ->
                if (index < 10) {
                    sliderItems.add(item)
                } else {
                    listItems.add(item)
                }
            }
            var i = 0
            var realAddedItem = 0
            // Runs at least two passes, one for the top ad slot and one for the slider, and then
            // one pass per list item. For example, 12 items give a slider of 10 and a list of 2,
            // so the rows are the top ad, the slider, then two items, with no in-content ad.
            while (i < listItems.size || realAddedItem < 2) {
                if (realAddedItem == 0) {
                    if (isAdEnabled) {
                        newsItems.add(GenericNewsItem(isAdTop = true))
                    }
                } else if (realAddedItem == 1) {
                    newsItems.add(GenericNewsItem(sliderItems = sliderItems))
                } else {
                    newsItems.add(GenericNewsItem(item = listItems[i]))

                        i++
                    realAddedItem++
                    if ((i) % 5 == 0) {
                        if (isAdEnabled) {
                            newsItems.add(GenericNewsItem(isAdInContent = true))
                        }
                    }

                    // The continue skips the shared increment below, because this branch has
                    // already counted its row.
                    continue
                }
                realAddedItem++
            }

            if (pair.first) {
                newsItems.add(GenericNewsItem(isProgress = true))
            }
        }
        // Stores the new rows as the kept list, and callers receive the same contents.
        items.clear()
        items.addAll(newsItems)
        return newsItems
    }
}
