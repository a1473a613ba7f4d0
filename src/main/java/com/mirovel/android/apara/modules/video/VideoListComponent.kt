/*
 * Describes how a VideoListPresenter is built: the builder takes the list view and the category id
 * to load.
 */
package com.mirovel.android.apara.modules.video

import com.mirovel.android.apara.config.Converter

interface VideoListComponent {

    fun get(): VideoListPresenter

    interface Builder: Converter<Builder, VideoListComponent> {
        fun setView(view: VideoListView): Builder

        fun setVideoCategoryId(videoCategoryId: String): Builder
    }
}
