package com.mirovel.android.apara.config

import android.content.Context
import app.config.AparaPreferences
import app.config.OnboardingConfig
import lib.platform.common.core.CoreModule
import app.settings.ServiceConfig

class AparaInitializer
(context: Context, libraryPreferences: ServiceConfig)
    : CoreModule(context, libraryPreferences) {

    // super.initModules must run first, because storageManager and sessionDataManager are read
    // here.
    override fun initModules() {

        super.initModules()

        portalProperty = AparaPreferences(
                storageManager,
                sessionDataManager,
                libraryPreferences.retryCount,
                libraryPreferences.readTimeout
        )

        // Created after portalProperty is reassigned, so the session manager receives the
        // AparaPreferences instance.
        sessionManager = OnboardingConfig(
                appInfo,
                context,
                storageManager,
                portalProperty,
                sessionDataManager
        )
    }
}
