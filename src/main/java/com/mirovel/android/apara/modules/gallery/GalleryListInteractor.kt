/*
 * Loads the gallery list page by page, adding each page's parsed galleries to one list and
 * returning it with a flag that says whether another page follows. reload clears the list and both
 * counters before fetching page 1 again.
 */
package com.mirovel.android.apara.modules.gallery

import com.mirovel.android.apara.config.RequestExecutor
import io.reactivex.Single
import app.config.AparaConfig
import app.ui.extensions.optMappedList

class GalleryListInteractor(private val requestExecutor: RequestExecutor, private val aparaConfig: AparaConfig) {
    private var lastRequestedPage: Int = 0
    private val galleryItemList = mutableListOf<GalleryItem>()
    private var pageNumber: Int = 1

    fun reload(): Single<Pair<Boolean, List<GalleryItem>>> {
        lastRequestedPage = 0
        galleryItemList.clear()
        pageNumber = 1
        return loadGalleryItems()
    }

    fun loadGalleryItems(): Single<Pair<Boolean, List<GalleryItem>>> {

        // lastRequestedPage starts at 0, so the first call always fetches. After a last page that
        // has no nextPage, both counters match and the list comes back without a request.
        if (pageNumber == lastRequestedPage) {
            return Single.just(false to galleryItemList)
        }

        lastRequestedPage = pageNumber

        return requestExecutor.fetchPaged(
                "${aparaConfig.urls.galleryListUrl}?p=$pageNumber"
        ) { content, nextPage ->

            content.optJSONObject("GalleryDetailByArticleId")?.optMappedList("Response") { GalleryItem.create(it) }?.let {
                galleryItemList += it
            }

            if (null != nextPage) {
                pageNumber = nextPage
            }

            val hasMoreData = pageNumber != lastRequestedPage

            // Galleries that share an index keep only their first occurrence, in the order they
            // were added.
            hasMoreData to galleryItemList.distinctBy { it.index }


        }.doOnError { lastRequestedPage = 0 }
    }
}
