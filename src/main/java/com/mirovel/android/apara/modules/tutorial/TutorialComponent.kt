/*
 * Declares the component that supplies a TutorialPresenter; its Builder takes the TutorialView
 * that the presenter will call back.
 */
package com.mirovel.android.apara.modules.tutorial

import com.mirovel.android.apara.config.Converter

interface TutorialComponent {
    fun get(): TutorialPresenter

    interface Builder : Converter<Builder, TutorialComponent> {
        fun setView(tutorialView: TutorialView): Builder
    }
}
