/*
 * Fetches one gallery page by page and merges every page into one cached GalleryItem. Each result
 * pairs that item with a flag saying whether another page exists. pageNumber holds the next page
 * to fetch, and lastRequestedPage holds the last one sent.
 */
package com.mirovel.android.apara.modules.gallery

import com.mirovel.android.apara.config.RequestExecutor
import com.mirovel.android.apara.util.EmptyResponseException
import io.reactivex.Single
import app.config.AparaConfig
import app.ui.extensions.optMappedList

class GalleryDetailInteractor(
        private val requestExecutor: RequestExecutor,
        private val aparaConfig: AparaConfig,
        private val galleryId: Int
) {
    private var galleryItem: GalleryItem? = null
    private var pageNumber: Int = 1
    private var lastRequestedPage: Int = 1

    fun loadGalleryItem(): Single<Pair<Boolean, GalleryItem>> {
        val galleryItemFinal = galleryItem
        // Once a gallery is loaded and the two counters match, this answers from the cache without
        // a request. Example: requesting page 1 and receiving nextPage 2 sets pageNumber to 2, so
        // the flag is true. If nextPage is null, both counters stay at 1 and later calls land
        // here.
        if (null != galleryItemFinal && pageNumber == lastRequestedPage) {
            return Single.just(false to galleryItemFinal)
        }

        // If the request fails, lastRequestedPage is reset to 0, so the next call no longer
        // matches the cache check and retries the same page.
        lastRequestedPage = pageNumber

        return requestExecutor.fetchPaged(
                "${aparaConfig.urls.galleryDetailUrl}?id=$galleryId&p=$pageNumber"
        ) { content, nextPage ->
            val responseItems = content.optJSONObject("GalleryDetailByArticleId")?.optMappedList("Response") { GalleryItem.create(it) }

            return@fetchPaged if (null != responseItems) {
                val firstItem = responseItems[0]
                if (null == galleryItem) {

                    galleryItem = firstItem
                } else {
                    // later pages only append their media to the already loaded gallery
                    galleryItem?.mediaItems?.addAll(firstItem.mediaItems)
                }

                if (null != nextPage) {
                    pageNumber = nextPage
                }

                val hasMoreData = pageNumber != lastRequestedPage


                hasMoreData to (galleryItem ?: firstItem)
            } else {
                throw EmptyResponseException()
            }

        }.doOnError { lastRequestedPage = 0 }
    }
}
