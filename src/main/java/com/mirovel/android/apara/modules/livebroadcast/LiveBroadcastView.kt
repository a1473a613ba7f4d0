/*
 * Callbacks the live broadcast presenter uses to drive its screen.
 */
package com.mirovel.android.apara.modules.livebroadcast

interface LiveBroadcastView {
    fun showLoading()
    fun showError(message: String)
    fun playVideo(url: String)
}
