/*
 * Describes how the live broadcast presenter is assembled: a builder receives the view, and get()
 * returns the presenter.
 */
package com.mirovel.android.apara.modules.livebroadcast

import com.mirovel.android.apara.config.Converter

interface LiveBroadcastComponent {

    fun get(): LiveBroadcastPresenter

    interface Builder : Converter<Builder, LiveBroadcastComponent> {

        fun view(view: LiveBroadcastView): Builder
    }
}
