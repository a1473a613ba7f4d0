/*
 * Reads the start-up settings response and, on top of the base parsing, turns four optional arrays
 * in the extras into home-page configuration kept in the preferences. parseExtras runs the base
 * parsing first, then handles each key on its own. A missing key leaves what was stored before.
 * Parsed results are saved only when portalProperty is an AparaPreferences; otherwise they are
 * dropped.
 */
package com.mirovel.android.apara.config

import com.mirovel.android.apara.modules.home.HomeMarketType
import app.config.AparaPreferences
import app.config.MainPageConfig
import app.config.MarketList
import app.config.SymbolEntryList
import app.net.response.ResponseInfo
import app.core.module.logging.Logger
import lib.platform.common.core.request.settings.startup.AppInitializeRequest
import org.json.JSONException
import org.json.JSONObject

class AparaAppInitializeRequest : AppInitializeRequest() {
    @Throws(JSONException::class)
    override fun parseSettings(responseInfo: ResponseInfo?, json: JSONObject?) {
        super.parseSettings(responseInfo, json)

        Logger.info(TAG, "parseSettings")
    }

    @Throws(JSONException::class)
    override fun parseExtras(json: JSONObject?) {
        super.parseExtras(json)

        Logger.info(TAG, "parseExtras")

        // Set Home Page Summary Symbols
        if (json != null) {
            // optJSONArray gives null for an absent or non-array value, so one bad key does not
            // stop the other three.
            val serverData = json.optJSONArray("mainPageCurrency")
            if (serverData != null) {
                // The gold list below uses the same parser; only the market type passed in tells
                // the two apart.
                val mainPageConfigs = MainPageConfig.parseFrom(serverData, symbolProperty, HomeMarketType.CURRENCY)
                (portalProperty as? AparaPreferences)?.saveMainSummary(mainPageConfigs)
            }
        }

        if (json != null) {
            val serverData = json.optJSONArray("mainPageGold")
            if (serverData != null) {
                val mainPageConfigs = MainPageConfig.parseFrom(serverData, symbolProperty, HomeMarketType.GOLD)
                (portalProperty as? AparaPreferences)?.setMainPageGoldList(mainPageConfigs)
            }
        }

        if (json != null) {
            val serverData = json.optJSONArray("marketCategories")
            if (serverData != null) {
                val results = MarketList.parseFrom(serverData)
                (portalProperty as? AparaPreferences)?.setMainPageTopMarketCategoryList(results)
            }
        }

        if (json != null) {
            // Top symbols are saved through saveNewsDetailFixes, not through a home-page setter.
            val serverData = json.optJSONArray("topSymbols")
            if (serverData != null) {
                val results = SymbolEntryList.parseFrom(serverData)
                (portalProperty as? AparaPreferences)?.saveNewsDetailFixes(results)
            }
        }
    }

    companion object {
        private const val TAG = "AparaAppInitializeRequest"
    }
}
