/*
 * Declares a component that supplies a HomePresenter2, plus a Builder that collects the view and
 * lifecycle owner.
 */
package com.mirovel.android.apara.modules.home

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.apara.config.Converter

interface HomeComponent2 {
    fun get(): HomePresenter2

    interface Builder : Converter<Builder, HomeComponent2> {

        fun withView(view: HomeView2): Builder
        fun withLifecycleOwner(lifecycleOwner: LifecycleOwner): Builder

    }
}
