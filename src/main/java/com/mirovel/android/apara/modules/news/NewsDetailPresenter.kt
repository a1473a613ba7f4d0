package com.mirovel.android.apara.modules.news

import android.annotation.SuppressLint
import app.config.AparaPreferences
import app.settings.ConfigStore
import app.ui.extensions.defaultThread
import com.mirovel.android.apara.util.ErrorMapper
import io.reactivex.disposables.Disposable

class NewsDetailPresenter(private val interactor: NewsDetailInteractor, private val view: NewsDetailView, private val portalProperty: ConfigStore) {

    private var disposable: Disposable? = null

    /**
     * Returns isShowAds, and true when the store is not an AparaPreferences.
     */
    private fun isAdsEnabled(): Boolean {
        return (portalProperty as? AparaPreferences)?.isShowAds() ?: true
    }

    @SuppressLint("CheckResult")
    fun loadArticle() {
        // Ads are removed when isAdsEnabled returns false, before loading shows.
        if (!isAdsEnabled()) {
            view.destroyAds()
        }
        view.showLoading()
        // Each call starts a new request; earlier ones are not cancelled, so a retry can race a
        // slow first response.
        disposable = interactor.fetchArticle()
                .defaultThread()
                .subscribe({
                    view.showNewsDetail(it)
                }, {
                    it.printStackTrace()
                    view.showError(ErrorMapper.map(it))
                })
    }

    fun refresh() {
        loadArticle()
    }

    // The screen is gone: a pending article is no longer shown.
    fun destroy() {
        disposable?.dispose()
    }

}
