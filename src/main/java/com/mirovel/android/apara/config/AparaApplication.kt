/*
 * Application that, after base start-up, sets up the integration manager with a notification
 * config built from app resources, with a SymbolNotificationHelper as handler.
 */
package com.mirovel.android.apara.config

import com.mirovel.android.apara.util.SymbolNotificationHelper
import com.mirovel.android.apara.R
import c.b.a.b.integration.IntegrationConfig
import c.b.a.b.integration.IntegrationManager

class AparaApplication : AparaBaseApplication() {

    /**
     * Runs from the base onCreate, after CoreSdk.init and the Rx error handler are set.
     */
    override fun initializeFeatures() {
        IntegrationManager.initialize(applicationContext, createNotificationConfig())
    }

    fun createNotificationConfig(): IntegrationConfig {
        return IntegrationConfig.create(this)
            .setSmallIconRes(R.drawable.ic_notification)
            .setColorRes(R.color.colorPrimary)
            .setNotificationTitle(getString(R.string.APARA))
            .setApiKey("YOUR_SENDER_ID")
            .setNotificationHandler(SymbolNotificationHelper())
    }
}
