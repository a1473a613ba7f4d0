/*
 * Declares the component that supplies a ContactUsPresenter, with a builder that accepts the view.
 */
package com.mirovel.android.apara.modules.contactus

import com.mirovel.android.apara.config.Converter

interface ContactUsComponent {

    fun get(): ContactUsPresenter

    interface Builder : Converter<Builder, ContactUsComponent> {
        fun withView(view: ContactUsView): Builder
    }
}
