package com.mirovel.android.apara.config

import android.content.Context
import app.config.AparaPreferences
import app.config.AparaConfig
import app.config.ContextResources
import app.core.module.CoreSdk
import app.settings.ConfigStore
import okhttp3.OkHttpClient

class AparaModuleFactory {
    /**
     * The OkHttpClient comes from the core library's factory, with the connect (cacheSize) and read (cacheTtl) timeouts.
     */
    fun createProvider(context: Context, portalProperty: ConfigStore): RequestExecutor {
        val client: OkHttpClient = CoreSdk.getModule().clientFactory.create(
                portalProperty.cacheSize,
                portalProperty.cacheTtl,
                true,
                ""
        )

        return RequestExecutor(context, client, RequestBuilder())
    }

    fun createStorage(context: Context): ContextResources {
        return ContextResources(context)
    }

    fun createSettings(portalProperty: ConfigStore): AparaConfig {
        // Falls back to a default AparaConfig when portalProperty is not an AparaPreferences or has
        // no aparaConfig.
        return (portalProperty as? AparaPreferences)?.aparaConfig ?: AparaConfig()
    }
}
