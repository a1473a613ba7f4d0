/*
 * Builds a ConfigRepository by passing the request executor, config store and service URLs
 * straight to its constructor.
 */
package com.mirovel.android.apara.modules.splash

import app.settings.ConfigStore
import app.settings.ServiceUrls
import app.config.ConfigRepository
import com.mirovel.android.apara.config.RequestExecutor

class ConfigInteractorFactory {
    fun createAparaConfigInteractor(requestExecutor: RequestExecutor, portalProperty: ConfigStore, urlProperty: ServiceUrls) : ConfigRepository {
        return ConfigRepository(requestExecutor, portalProperty, urlProperty)
    }
}
