package com.mirovel.android.apara.config

import android.app.Application
import app.core.module.CoreSdk
import lib.settings.build.BuildConfig

open class AparaBaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        // The core library must be initialized before the error handler and app features, which
        // depend on it.
        val libraryPreferences = BuildConfig.LIBRARY_PREFERENCES.build()
        CoreSdk.init(AparaInitializer(this, libraryPreferences))

        AparaComponentHolder.setErrorHandler()

        // Initialize app-specific features (Template Method pattern)
        initializeFeatures()
    }

    /**
     * Override this method to initialize app-specific features like push notifications.
     * This is called after core initialization is complete.
     */
    protected open fun initializeFeatures() {
        // The default throws, so every concrete application has to override initializeFeatures.
        throw NullPointerException()
    }
}
