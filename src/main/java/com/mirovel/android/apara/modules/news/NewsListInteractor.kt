/*
 * Pages through the article list and accumulates items across pages. page is the next page to
 * fetch and lastPage is the page last requested. When the two match, the cached items come back
 * without a request. requestRefresh resets all three fields and starts again from page 1.
 */
package com.mirovel.android.apara.modules.news

import app.config.AparaConfig
import app.ui.extensions.optMappedList
import com.mirovel.android.apara.config.RequestExecutor
import com.mirovel.android.apara.util.EmptyResponseException
import io.reactivex.Single

class NewsListInteractor(private val requestExecutor: RequestExecutor, private val aparaConfig: AparaConfig) {

    private var lastPage = 0
    private val items = mutableListOf<NewsItem>()
    private var page = 1

    fun requestRefresh(): Single<Pair<Boolean, List<NewsItem>>> {
        lastPage = 0
        items.clear()
        page = 1
        return fetchPage()
    }

    fun fetchPage(): Single<Pair<Boolean, List<NewsItem>>> {
        // After page 1, a nextPage of 2 sets page to 2 and the returned flag is true. With no
        // nextPage, page stays 1, the flag is false and the next call returns the cache.
        if (page != lastPage) {
            lastPage = page

            val url = if (page == 1) {
                aparaConfig.urls.articleListUrl
            } else {
                "${aparaConfig.urls.articleListUrl}?p=$page"
            }
            // On error doOnError resets lastPage to 0 so the same page is requested again.
            // distinctBy keeps the first item for each articleId.
            return requestExecutor.fetchPaged(url) { json, nextPage ->
                json.optJSONObject("articleList")?.optMappedList<NewsItem>("Response", NewsListItemMapper)?.let {
                    items.addAll(it)
                }
                nextPage?.let { page = nextPage }
                if (items.size == 0) {
                    throw EmptyResponseException()
                }
                Pair(first = page != lastPage, second = items.distinctBy { it.articleId })
            }.doOnError { lastPage = 0 }
        } else {
            return Single.just(Pair(first = false, second = items))
        }


    }

}
