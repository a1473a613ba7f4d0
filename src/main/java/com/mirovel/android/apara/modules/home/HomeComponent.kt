/*
 * Declares a component yielding a HomeMarketPresenter, plus a builder that collects the lifecycle
 * owner, market type and view.
 */
package com.mirovel.android.apara.modules.home

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.apara.config.Converter

interface HomeComponent {

    fun get(): HomeMarketPresenter

    interface Builder : Converter<Builder, HomeComponent> {
        fun setLifecycleOwner(lifecycleOwner: LifecycleOwner): Builder

        fun setType(type: HomeMarketType): Builder

        fun setView(view: HomeView): Builder
    }
}
