/*
 * Callbacks the news detail presenter drives: loading, error, article and ad removal.
 */
package com.mirovel.android.apara.modules.news

interface NewsDetailView {

    fun showLoading()
    fun showError(message: String)
    fun showNewsDetail(item: NewsItem)
    fun destroyAds()
}
