package com.mirovel.android.apara.config

import android.content.Context
import app.config.AparaPreferences
import app.config.OnboardingConfig
import app.core.module.CoreSdkModule
import app.settings.ServiceConfig

class AparaInitializer
(context: Context, libraryPreferences: ServiceConfig)
    : CoreSdkModule(context, libraryPreferences) {

    // super.initModules must run first, because the stores it builds are read here.
    override fun initModules() {

        super.initModules()

        configStore = AparaPreferences(
                preferenceStore,
                secureStore,
                serviceConfig.retryCount,
                serviceConfig.readTimeout
        )

        // Created after configStore is reassigned, so the user preferences receive the
        // AparaPreferences instance.
        userPreferences = OnboardingConfig(
                appInfo,
                context,
                preferenceStore,
                configStore,
                secureStore
        )
    }
}
