/*
 * Loads the policy text as a news article and hands it to the view. loadPolicy fetches the article
 * detail URL from AparaConfig through RequestExecutor, extracts the first article, applies
 * defaultThread, then sends the uppercased title and the description to the view, or maps a
 * failure to a message for showError. reload just repeats the request.
 */
package com.mirovel.android.apara.modules.privacypolicy

import android.annotation.SuppressLint
import app.config.AparaConfig
import app.ui.extensions.defaultThread
import app.ui.extensions.optMappedList
import com.mirovel.android.apara.config.RequestExecutor
import com.mirovel.android.apara.modules.news.NewsItem
import com.mirovel.android.apara.util.EmptyResponseException
import com.mirovel.android.apara.util.ErrorMapper
import com.mirovel.android.apara.util.TURKISH_LOCALE
import org.json.JSONObject

class PrivacyPolicyPresenter(
        private val viewable: PrivacyPolicyView,
        private val requestExecutor: RequestExecutor,
        private val aparaConfig: AparaConfig) {

    private class ArticleDetailExtractor private constructor() : (JSONObject) -> NewsItem {

        private class ArticleParser private constructor() : (JSONObject) -> NewsItem {
            override fun invoke(json: JSONObject): NewsItem = NewsItem.fromJson(json)
            companion object {
                val instance = ArticleParser()
            }
        }

        /**
         * Takes the first entry of the Response list under ArticleDetailByArticleId; a missing
         * object, missing list or empty list all end in EmptyResponseException, which reaches the
         * error callback.
         */
        override fun invoke(content: JSONObject): NewsItem {
            return content
                    .optJSONObject("ArticleDetailByArticleId")
                    ?.optMappedList("Response", ArticleParser.instance)?.firstOrNull()
                    ?: throw EmptyResponseException()
        }

        companion object {
            val instance = ArticleDetailExtractor()
        }
    }

    @SuppressLint("CheckResult")
    fun loadPolicy() {
        requestExecutor
                .fetch(aparaConfig.urls.articleDetailUrl, ArticleDetailExtractor.instance)
                .defaultThread()
                .subscribe({
                    // TURKISH_LOCALE makes a dotted i uppercase to İ instead of I.
                    viewable.showTitle(it.title.uppercase(TURKISH_LOCALE))
                    viewable.showContent(it.description)
                }, {
                    it.printStackTrace()
                    viewable.showError(ErrorMapper.map(it))
                })
    }

    fun reload() {
        loadPolicy()
    }
}
