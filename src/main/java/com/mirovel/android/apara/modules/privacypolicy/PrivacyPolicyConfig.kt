/*
 * Parses a configuration JSON object into an ipCheckUrl string and a list of PrivacyPolicyItem,
 * one per other key.
 */
package com.mirovel.android.apara.modules.privacypolicy

import app.core.module.logging.Logger
import org.json.JSONObject

data class PrivacyPolicyConfig(
        val ipCheckUrl: String = "",
        val items: List<PrivacyPolicyItem> = mutableListOf()
) {

    companion object ConfigParser {

        fun parse(jsonObject: JSONObject): PrivacyPolicyConfig {
            val ipCheckUrl = jsonObject.optString("ipCheckUrl")

            val items: MutableList<PrivacyPolicyItem> = mutableListOf()

            // every key besides "ipCheckUrl" holds one policy item
            jsonObject.keys().forEach {
                if (it == "ipCheckUrl") return@forEach
                try {
                    // Keys whose value is not a JSON object are skipped, and an exception while
                    // parsing one item is logged so only that item is dropped.
                    jsonObject.optJSONObject(it)?.let { item -> items.add(PrivacyPolicyItem.parse(item)) }
                } catch (e: Throwable) {
                    Logger.log(e)
                }
            }

            return PrivacyPolicyConfig(ipCheckUrl, items)
        }
    }
}
