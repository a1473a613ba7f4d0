package com.mirovel.android.apara.config

import android.content.Context
import app.config.AparaPreferences
import app.config.OnboardingConfig
import app.core.module.CoreSdkModule
import app.settings.ServiceConfig

class AparaInitializer
(context: Context, libraryPreferences: ServiceConfig)
    : CoreSdkModule(context, libraryPreferences) {

    // super.initModules must run first, because storageManager and sessionDataManager are read
    // here.
    override fun initModules() {

        super.initModules()

        cacheManager = AparaPreferences(
                analyticsManager,
                deviceInfo,
                settingsProvider.retryCount,
                settingsProvider.readTimeout
        )

        // Created after portalProperty is reassigned, so the session manager receives the
        // AparaPreferences instance.
        messageBus = OnboardingConfig(
                networkManager,
                context,
                analyticsManager,
                cacheManager,
                deviceInfo
        )
    }
}
