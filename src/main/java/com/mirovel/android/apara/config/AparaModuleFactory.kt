package com.mirovel.android.apara.config

import android.content.Context
import app.config.AparaPreferences
import app.config.AppConfig
import app.config.ContextResources
import lib.platform.common.core.CoreLibrary
import app.settings.ConfigStore
import okhttp3.OkHttpClient

class AparaModuleFactory {
    /**
     * The OkHttpClient comes from the core library's factory, sized by portalProperty.cacheSize.
     */
    fun createProvider(context: Context, portalProperty: ConfigStore): RequestExecutor {
        val client: OkHttpClient = CoreLibrary.getModule().requestFactory.create(
                portalProperty.cacheSize,
                portalProperty.cacheSize,
                true,
                ""
        )

        return RequestExecutor(context, client, RequestBuilder())
    }

    fun createStorage(context: Context): ContextResources {
        return ContextResources(context)
    }

    fun createSettings(portalProperty: ConfigStore): AppConfig {
        // Falls back to a default AppConfig when portalProperty is not an AparaPreferences or has
        // no aparaConfig.
        return (portalProperty as? AparaPreferences)?.aparaConfig ?: AppConfig()
    }
}
