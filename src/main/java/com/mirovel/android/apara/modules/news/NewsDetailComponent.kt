/*
 * Contract for building the detail screen's graph: the builder takes the view and article id, and
 * get returns the presenter.
 */
package com.mirovel.android.apara.modules.news

import com.mirovel.android.apara.config.Converter

interface NewsDetailComponent {

    interface Builder : Converter<NewsDetailComponent.Builder, NewsDetailComponent> {

        fun setView(view: NewsDetailView): Builder
        fun setArticleId(articleId: String): Builder

    }

    fun get(): NewsDetailPresenter

}
