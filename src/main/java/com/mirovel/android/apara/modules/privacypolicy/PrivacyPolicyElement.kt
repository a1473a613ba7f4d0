/*
 * Reads one action element from JSON: its text, its defaultValue, and an enabled flag taken from
 * the "status" key.
 */
package com.mirovel.android.apara.modules.privacypolicy

import org.json.JSONObject

data class PrivacyPolicyElement(
        val text: String,
        val defaultValue: Boolean,
        val enabled: Boolean
) {
    companion object ElementParser {

        fun parse(jsonObject: JSONObject?): PrivacyPolicyElement? {
            // A missing element gives null rather than an element with default values.
            if (jsonObject == null) return null

            val text = jsonObject.optString("text", "")
            val enabled = jsonObject.optBoolean("status", false)
            val defaultValue = jsonObject.optBoolean("defaultValue", false)

            return PrivacyPolicyElement(text, defaultValue, enabled)
        }
    }
}
