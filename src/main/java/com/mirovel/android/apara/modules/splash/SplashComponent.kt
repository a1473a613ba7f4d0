/*
 * Declares the component that yields the splash presenter, with a builder that takes the
 * SplashView.
 */
package com.mirovel.android.apara.modules.splash

import com.mirovel.android.apara.config.Converter

interface SplashComponent {

    fun get(): SplashPresenter

    interface Builder : Converter<Builder, SplashComponent> {
        fun setView(view: SplashView): Builder
    }

}
