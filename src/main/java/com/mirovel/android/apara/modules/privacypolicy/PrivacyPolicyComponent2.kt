/*
 * Declares a component that supplies a PrivacyPolicyPresenter, with a builder taking the view it
 * reports to.
 */
package com.mirovel.android.apara.modules.privacypolicy

import com.mirovel.android.apara.config.Converter

interface PrivacyPolicyComponent2 {

    fun get(): PrivacyPolicyPresenter

    interface Builder : Converter<Builder, PrivacyPolicyComponent2> {

        fun setViewable(viewable: PrivacyPolicyView): Builder
    }
}
