/*
 * Runs app start-up for the splash screen and decides which screen comes next. The presenter is
 * itself the AppInitializeCallback given to the helper it creates, so start() triggers
 * initialization and the overrides below receive its results. Errors, alerts and update notices
 * become SplashView dialogs, whose buttons call back into the retry or skip methods here. Once a
 * path goes on without blocking, fetchPrivacyPolicy loads the config and routePrivacyResult picks
 * the tutorial or the main screen.
 */
package com.mirovel.android.apara.modules.splash

import android.annotation.SuppressLint
import app.net.CloudErrorType
import app.net.response.ResponseInfo
import app.common.base.core.init.app.base.AppInitializeCallback
import app.common.base.core.init.app.base.AppInitializeHelper
import app.core.module.logging.Logger
import app.settings.UserPreferences
import app.config.ConfigRepository
import app.config.ContextResources
import app.config.OnboardingConfig
import app.ui.extensions.defaultThread
import com.mirovel.android.core.configuration.model.ForceUpdateInfo
import com.mirovel.android.apara.R
import io.reactivex.functions.Consumer

class SplashPresenter(
    private val splashViewable: SplashView,
    private val userProperty: UserPreferences,
    private val aparaConfigInteractor: ConfigRepository,
    private val stringProvider: ContextResources
) : AppInitializeCallback() {

    private var appInitializeHelper: AppInitializeHelper

    init {
        // Created in init with this presenter as the callback, so the helper exists before any
        // start() call.
        appInitializeHelper = AppInitializeHelper.create(SplashAppInitializer(this))
    }

    fun start() {
        // The device id update runs only when the helper asks for it, and it always comes before
        // initialize().
        if (appInitializeHelper.needsDeviceId()) {
            appInitializeHelper.preferences.updateDeviceId(false)
        }
        appInitializeHelper.initialize()
    }

    /**
     * Reruns initialization from the start for the retry dialog, without the device id check that
     * start() does.
     */
    fun retryInitialization() {
        appInitializeHelper.initialize()
    }

    override fun onStart() {
        fetchPrivacyPolicy()
    }

    override fun onConnectionError(ai: ResponseInfo?) {
        // A null ResponseInfo or a null result code falls through to the generic message in
        // errorMessage.
        splashViewable.showConnectionError(ai?.resultCode.errorMessage())
    }

    override fun onRetryError(ai: ResponseInfo?) {
        splashViewable.showRetryDialog(ai?.resultCode.errorMessage())
    }

    fun continueWithoutUpdate() {
        appInitializeHelper.skipUpdate()
    }

    fun retryUpdate() {
        appInitializeHelper.retryUpdate()
    }

    override fun onExit() {
        splashViewable.exitApp()
    }

    /**
     * A null message skips the dialog and goes on to the privacy fetch. Otherwise shouldContinue
     * chooses between an alert that continues on dismiss and an error dialog that exits. A null
     * label becomes "Tamam".
     */
    override fun onAlert(message: String?, buttonLabel: String?, shouldContinue: Boolean) {
        if (message == null) {
            fetchPrivacyPolicy()
            return
        }

        if (shouldContinue) {
            splashViewable.showAlertDialog(message, if (buttonLabel == null) "Tamam" else buttonLabel)
        } else {
            splashViewable.showErrorDialog(message, if (buttonLabel == null) "Tamam" else buttonLabel)
        }
    }

    override fun onUpdate(
        message: String?, redirectUrl: String?, continueButtonLabel: String?,
        linkButtonLabel: String?, shouldContinue: Boolean
    ) {

        // Without both a message and a link there is nothing to show, so start-up goes on to the
        // privacy fetch.
        if (message == null || redirectUrl == null) {
            fetchPrivacyPolicy()
            return
        }

        // Null or empty labels fall back to literals: "Tamam" for the link button, and "Devam" or
        // "Kapat" for the second button, depending on shouldContinue.
        val positiveBtn = if (linkButtonLabel.isNullOrEmpty()) "Tamam" else linkButtonLabel
        if (shouldContinue) {
            splashViewable.showUpdateDialog(
                message, redirectUrl, positiveBtn,
                if (continueButtonLabel.isNullOrEmpty()) "Devam" else continueButtonLabel, false
            )
        } else {
            splashViewable.showForceUpdateDialog(
                message, redirectUrl, positiveBtn,
                if (continueButtonLabel.isNullOrEmpty()) "Kapat" else continueButtonLabel
            )
        }
    }

    /**
     * The message text is ignored, and this event only moves on to the privacy fetch.
     */
    override fun onMessage(message: String?) {
        fetchPrivacyPolicy()
    }

    @SuppressLint("CheckResult")
    private fun fetchPrivacyPolicy() {

        // The subscription is not kept, so the CheckResult warning is suppressed. On success the
        // pair supplies the privacy item index and the dialog flag. On error, routing still
        // happens with -1 and false, so a failed fetch still leads to the next screen.
        aparaConfigInteractor
            .fetchAparaConfig()
            .defaultThread()
            .subscribe(
                Consumer { pair ->
                    Logger.log("AparaConfig", "PrivacyPolicyItem: $pair")
                    routePrivacyResult(pair.first, pair.second)
                },
                Consumer {
                    routePrivacyResult(-1, false)
                })
    }

    /**
     * Uses the same label fallbacks and dialog choice as onUpdate, taken from the ForceUpdateInfo
     * fields.
     */
    override fun onForceUpdate(forceUpdateInfo: ForceUpdateInfo) {
        val message = forceUpdateInfo.message
        val link = forceUpdateInfo.link
        val positiveBtn = if (forceUpdateInfo.linkButtonText.isNullOrEmpty()) "Tamam" else forceUpdateInfo.linkButtonText
        if (forceUpdateInfo.isShouldContinue) {
            splashViewable.showUpdateDialog(message, link, positiveBtn,
                if (forceUpdateInfo.messageButtonText.isNullOrEmpty()) "Devam"
                else forceUpdateInfo.messageButtonText, false)
        } else {
            splashViewable.showForceUpdateDialog(message, link, positiveBtn,
                if (forceUpdateInfo.messageButtonText.isNullOrEmpty()) "Kapat"
                else forceUpdateInfo.messageButtonText)
        }
    }

    private fun routePrivacyResult(privacyItemIndex: Int, shouldShowPrivacyDialog: Boolean) {
        // The tutorial is skipped only when the preferences object is an OnboardingConfig
        // reporting it shown. Any other UserPreferences type always gets the tutorial.
        if (userProperty is OnboardingConfig && userProperty.isTutorialShown()) {
            splashViewable.showPrivacyPolicy(privacyItemIndex, shouldShowPrivacyDialog)
        } else {
            splashViewable.openTutorial(privacyItemIndex, shouldShowPrivacyDialog)
        }
    }

    private fun CloudErrorType?.errorMessage() :String {
        // Error types share messages: FAIL_NOT_CONNECTED and FAIL_CONNECTION give one text, and
        // FAIL_SERVER, FAIL_CANNOT_REACH_SERVER and FAIL_RESPONSE_EMPTY give another. A null
        // receiver or any unlisted type gets the generic string.
        return when (this) {
            CloudErrorType.FAIL_SERVER -> stringProvider.getString(R.string.Sunucudan_veri_alinamadi____)
            CloudErrorType.FAIL_NOT_CONNECTED -> stringProvider.getString(R.string.Uygulama_calismak_icin_internet____)
            CloudErrorType.FAIL_PARSE -> stringProvider.getString(R.string.Veri_isleme_sirasinda_bir_hata____)
            CloudErrorType.FAIL_CONNECTION -> stringProvider.getString(R.string.Uygulama_calismak_icin_internet____)
            CloudErrorType.FAIL_CANNOT_REACH_SERVER -> stringProvider.getString(R.string.Sunucudan_veri_alinamadi____)
            CloudErrorType.FAIL_RESPONSE_EXCEPTION -> stringProvider.getString(R.string.Veri_isleme_sirasinda_bir_hata____)
            CloudErrorType.FAIL_RESPONSE_EMPTY -> stringProvider.getString(R.string.Sunucudan_veri_alinamadi____)
            else -> stringProvider.getString(R.string.Bir_hata_olustu__Lutfen_tekrar___)
        }
    }

    companion object

}
