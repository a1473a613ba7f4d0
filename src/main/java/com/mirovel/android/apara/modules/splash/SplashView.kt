/*
 * The contract the presenter drives: dialogs for alerts, updates, errors and retries, two
 * navigation methods that pass the privacy item index and dialog flag onward, and exitApp, which
 * ends the process.
 */
package com.mirovel.android.apara.modules.splash

interface SplashView {
    fun showAlertDialog(message: String, buttonLabel: String)

    fun showUpdateDialog(message: String, redirectUrl: String, linkButtonLabel: String,
                         continueButtonLabel: String, shouldContinue: Boolean)

    fun showForceUpdateDialog(message: String, redirectUrl: String, linkButtonLabel: String, killButtonLabel: String)

    fun showErrorDialog(message: String, buttonLabel: String)

    fun showRetryDialog(message: String)

    fun showConnectionError(message: String)

    fun openTutorial(privacyItemIndex: Int, shouldShowPrivacyDialog: Boolean)

    fun showPrivacyPolicy(privacyItemIndex: Int, shouldShowPrivacyDialog: Boolean)

    fun exitApp()
}
