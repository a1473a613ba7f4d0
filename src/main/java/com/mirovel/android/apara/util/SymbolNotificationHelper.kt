/*
 * Handles push token callbacks and builds the tap intent for symbol notifications. A refreshed
 * token goes to PushTokenService, and a ready token is stored as the user's FCM token preference.
 * The content intent opens RalriRaActivity with the symbol looked up by code in the symbol store,
 * wrapped with Parceler under "EXTRAS_SYMBOL".
 */
package com.mirovel.android.apara.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.core.module.CoreSdk
import c.b.a.b.integration.NotificationHandler
import app.lib.kit.core.network.service.push.PushTokenService
import app.collect.text.StringUtils
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import org.parceler.Parcels

class SymbolNotificationHelper : NotificationHandler() {

    override fun onTokenRefreshed(oldToken: String?, newToken: String?) {

        PushTokenService.getInstance().updateToken(newToken)

    }

    override fun onTokenReady(token: String?) {

        // A null or empty token is not stored, so any earlier saved token stays.
        if (StringUtils.isNotEmptyOrNull(token))
            CoreSdk.getUserPreferences().fcmToken = token

    }

    override fun createContentIntent(context: Context?, symbolCode: String?, title: String?): PendingIntent {

        val intent = Intent(context, RalriRaActivity::class.java)
        intent.putExtra("EXTRAS_SYMBOL", Parcels.wrap(CoreSdk.getSymbolStore().findSymbolByName(symbolCode)))

        // The intent's identity hash serves as the request code, so successive notifications
        // usually get separate PendingIntents; FLAG_ONE_SHOT lets each fire once.
        return PendingIntent.getActivity(context, intent.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT)

    }


}
