/*
 * Loads one video by id and reports the outcome to the view: loading first, then either the first
 * entity of the fetched list or an error message from ErrorMapper. Before each load it hides the
 * ads when the preferences turn them off. It keeps the subscription so that destroy can cancel it.
 */
package com.mirovel.android.apara.modules.video

import android.annotation.SuppressLint
import app.config.AparaPreferences
import app.settings.ConfigStore
import app.ui.extensions.defaultThread
import com.mirovel.android.apara.util.ErrorMapper
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

class VideoDetailPresenter(
        private val videoId: String,
        private val interactor: VideoRepository,
        private val viewable: VideoDetailView,
        private val portalProperty: ConfigStore) {

    /**
     * Read again on every load; any ConfigStore that is not AparaPreferences counts as ads
     * enabled.
     */
    private val isAdsEnabled: Boolean
        get() = (portalProperty as? AparaPreferences)?.isShowAds() ?: true

    private var disposable: Disposable? = null

    @SuppressLint("CheckResult")
    fun loadVideo() {
        if (!isAdsEnabled) {
            viewable.releaseAds()
        }

        viewable.showLoading()
        disposable = interactor.fetchVideosById(id = videoId)
                .defaultThread()
                .map(FirstItemMapper.instance)
                .subscribe(
                        { videoItemEntity: VideoEntity ->
                            viewable.showVideo(video = videoItemEntity)
                        },
                        { throwable ->
                            throwable.printStackTrace()
                            viewable.showError(message = ErrorMapper.map(throwable = throwable))
                        }
                )
    }

    fun refresh() {
        loadVideo()
    }

    // The screen is gone: a pending video is no longer shown or played.
    fun destroy() {
        disposable?.dispose()
    }

    private class FirstItemMapper : Function<List<VideoEntity>, VideoEntity> {
        override fun apply(t: List<VideoEntity>): VideoEntity {
            // An empty list makes first() throw NoSuchElementException; RxJava sends this to the
            // error callback, so the view shows an error message.
            return t.first()
        }

        companion object {
            val instance = FirstItemMapper()
        }
    }
}
