/*
 * Declares how the detail screen gets its presenter: a Builder collects the view and video id
 * before producing the provider.
 */
package com.mirovel.android.apara.modules.video

import com.mirovel.android.apara.config.Converter

interface PresenterProvider {
    fun get(): VideoDetailPresenter

    interface Builder : Converter<Builder, PresenterProvider> {
        fun setView(view: VideoDetailView): Builder
        fun setVideoId(videoId: String): Builder
    }
}
