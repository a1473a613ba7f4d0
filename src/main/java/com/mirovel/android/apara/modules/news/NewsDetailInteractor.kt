/*
 * Fetches one article by id from the configured detail URL and turns the response into a single
 * NewsItem. The request goes through RequestExecutor.fetch with ArticleDetailMapper, which reads
 * the Response list under ArticleDetailByArticleId and keeps its first entry.
 */
package com.mirovel.android.apara.modules.news

import app.config.AparaConfig
import app.ui.extensions.optMappedList
import com.mirovel.android.apara.config.RequestExecutor
import com.mirovel.android.apara.util.EmptyResponseException
import io.reactivex.Single
import org.json.JSONObject

class NewsDetailInteractor(private val requestExecutor: RequestExecutor,
                           private val aparaConfig: AparaConfig,
                           private val articleId: String) {

    fun fetchArticle(): Single<NewsItem> {
        return requestExecutor.fetch("${aparaConfig.urls.articleDetailUrl}?id=$articleId", ArticleDetailMapper)
    }

    private object ArticleDetailMapper : (JSONObject) -> NewsItem {
        override fun invoke(json: JSONObject): NewsItem {
            // A missing object, a missing list or an empty list all end in EmptyResponseException;
            // any further entries are ignored.
            val item = json.optJSONObject("ArticleDetailByArticleId")?.optMappedList<NewsItem>("Response", NewsItemMapper)?.firstOrNull()
            item?.let {
                return it
            } ?: throw EmptyResponseException()
        }

        private object NewsItemMapper : (JSONObject) -> NewsItem {
            override fun invoke(json: JSONObject): NewsItem = NewsItem.fromJson(json)
        }

    }

}
