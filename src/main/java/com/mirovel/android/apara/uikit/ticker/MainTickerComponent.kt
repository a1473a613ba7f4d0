package com.mirovel.android.apara.uikit.ticker

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.apara.config.Converter

/**
 * Builds a MainTickerPresenter from the owner and view given to the builder.
 */
interface MainTickerComponent {

    /** Returns the presenter of this component */
    fun get(): MainTickerPresenter

    interface Builder : Converter<Builder, MainTickerComponent> {

        /** Sets the lifecycle owner */
        fun owner(lifecycleOwner: LifecycleOwner): Builder

        /** Sets the view that shows the ticker symbols */
        fun module(module: TickerModule): Builder
    }

}
