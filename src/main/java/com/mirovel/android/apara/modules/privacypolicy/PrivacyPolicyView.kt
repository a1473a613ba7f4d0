/*
 * Callbacks through which the presenter shows the title, content or an error.
 */
package com.mirovel.android.apara.modules.privacypolicy

interface PrivacyPolicyView {
    fun showError(message: String)
    fun showContent(content: String)
    fun showTitle(title: String)
}
