/*
 * Fetches one category's videos from VideoRepository, turns them into adapter rows with ads mixed
 * in, and passes them to VideoListView. loadVideos shows the loading state first.
 * loadVideosInBackground leaves the screen as it is so swipe refresh can use it. Both report
 * failures as text from ErrorMapper. The ad setting is read again on every check, so a change
 * takes effect on the next load.
 */
package com.mirovel.android.apara.modules.video

import android.annotation.SuppressLint
import app.config.AparaPreferences
import app.settings.ConfigStore
import app.ui.extensions.defaultThread
import com.mirovel.android.apara.modules.genericnews.GenericNewsItem
import com.mirovel.android.apara.util.ErrorMapper

class VideoListPresenter(
    private val videoCategoryId: String,
    private val viewable: VideoListView,
    private val interactor: VideoRepository,
    private val portalProperty: ConfigStore
) {
    private var loading: Boolean = false

    private val items = mutableListOf<GenericNewsItem<VideoEntity>>()

    /**
     * Ads are on unless the store is an AparaPreferences that turns them off. Any other
     * ConfigStore type counts as ads enabled.
     */
    private fun isAdEnabled(): Boolean {
        return (this.portalProperty as? AparaPreferences)?.isShowAds() ?: true
    }

    fun reload() {
        loadVideos()
    }

    /**
     * This path maps after defaultThread, while the background load maps before it. Only this path
     * prints the stack trace on failure.
     */
    @SuppressLint("CheckResult")
    fun loadVideos() {
        viewable.showLoading()
        interactor.fetchVideosByCategory(videoCategoryId)
            .defaultThread()
            .map { mapToAdapterItems(it) }
            .subscribe(
                { data ->
                    loading = false
                    viewable.showItems(data)
                },
                { throwable ->
                    loading = false
                    throwable.printStackTrace()
                    viewable.showError(ErrorMapper.map(throwable))
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadVideosInBackground() {
        interactor.fetchVideosByCategory(videoCategoryId)
            .map { mapToAdapterItems(it) }
            .defaultThread()
            .subscribe(
                { data ->
                    loading = false
                    viewable.showItems(data)
                },
                {
                    loading = false
                    viewable.showError(ErrorMapper.map(it))
                }
            )
    }

    // A top ad first, then an in-content ad after every fifth video following the first one
    private fun mapToAdapterItems(list: List<VideoEntity>): List<GenericNewsItem<VideoEntity>> {
        // Position 0 is the top-ad slot and position 1 is the first video. Each in-content ad
        // advances position one extra step, so it never returns to 0 or 1.
        val adapterItems: MutableList<GenericNewsItem<VideoEntity>> = mutableListOf()

        // An empty list produces no rows at all, not even the top ad.
        if (list.isNotEmpty()) {
            var count = 0
            var index = 0
            var position = 0
            while (index < list.size) {
                when (position) {
                    0 -> {
                        if (isAdEnabled()) {
                            adapterItems.add(GenericNewsItem(isAdTop = true))
                        }
                    }
                    1 -> {
                        adapterItems.add(GenericNewsItem(item = list[index]))
                        index++
                    }
                    else -> {
                        adapterItems.add(GenericNewsItem(item = list[index]))
                        index++
                        count++
                        if (count % 5 == 0) {
                            // count only counts videos after the first. For 12 videos the rows
                            // are: top ad, v0, v1 to v5, ad, v6 to v10, ad, v11. For 6 videos the
                            // list ends with an ad.
                            if (isAdEnabled()) {
                                adapterItems.add(GenericNewsItem(isAdInContent = true))
                            }
                            position++
                        }
                    }
                }
                position++
            }
        }

        // Replaces the held list entirely, so items always matches the most recently mapped
        // result.
        items.clear()
        items.addAll(adapterItems)

        return adapterItems
    }
}
