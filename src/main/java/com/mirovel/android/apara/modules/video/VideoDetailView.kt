/*
 * Screen callbacks the presenter drives: loading, video, error and ad release.
 */
package com.mirovel.android.apara.modules.video

interface VideoDetailView {
    fun showLoading()
    fun showVideo(video: VideoEntity)
    fun showError(message: String)
    fun releaseAds()
}
