/*
 * Lists the shared services the component graph exposes: stores, resources, request execution and
 * config. Only dataProperty may be null.
 */
package com.mirovel.android.apara.config

import app.config.AparaConfig
import app.config.ContextResources
import app.settings.ConfigStore
import app.settings.ServiceUrls
import app.settings.SymbolStore
import app.settings.UserPreferences

interface AparaComponents {
    val symbolProperty: SymbolStore
    val storage: ContextResources
    val portalProperty: ConfigStore
    val appProperty: ServiceUrls
    val dataProperty: UserPreferences?
    val provider: RequestExecutor
    val settings: AparaConfig
}
