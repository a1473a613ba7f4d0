/*
 * The presenter drives this contract: a loading state, an error message, or the mixed list.
 */
package com.mirovel.android.apara.modules.video

import com.mirovel.android.apara.modules.genericnews.GenericNewsItem

interface VideoListView {

    fun showLoading()

    fun showError(message: String)

    fun showItems(items: List<GenericNewsItem<VideoEntity>>)
}
