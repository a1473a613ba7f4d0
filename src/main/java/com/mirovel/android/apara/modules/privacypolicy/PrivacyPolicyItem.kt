/*
 * Builds one policy item from JSON, using empty strings and a 4000 response timeout when fields or
 * the whole object are missing. The four optional elements come from actions.elements, each null
 * when absent, and cancelable is derived from type.
 */
package com.mirovel.android.apara.modules.privacypolicy

import app.ui.extensions.optStringList
import org.json.JSONObject

data class PrivacyPolicyItem(
        val title: String,
        val text: String,
        val cancelable: Boolean,
        val countryList: List<String>,
        val type: String,
        val responseTimeOut: Int,
        val checkBoxItem1: PrivacyPolicyElement?,
        val checkBoxItem2: PrivacyPolicyElement?,
        val acceptButton: PrivacyPolicyElement?,
        val privacyPolicyLinkButton: PrivacyPolicyElement?
) {

    companion object ItemParser {

        fun parse(jsonObject: JSONObject?): PrivacyPolicyItem {
            val title = jsonObject?.optString("contentTitle") ?: ""
            val text = jsonObject?.optString("contentText") ?: ""
            // jsonObject is passed without a null check here, so optStringList has to accept a
            // null receiver.
            val countryList = jsonObject.optStringList("countryList")
            val type = jsonObject?.optString("type", "") ?: ""
            val responseTimeOut = jsonObject?.optInt("responseTimeOut", 4000) ?: 4000

            // If actions or elements is missing, elements is null and every button parsed below
            // becomes null.
            val elements = jsonObject?.optJSONObject("actions")
                    ?.optJSONObject("elements")

            val checkBoxItem1 = PrivacyPolicyElement.parse(
                    elements?.optJSONObject("button1")
            )

            val checkBoxItem2 = PrivacyPolicyElement.parse(
                    elements?.optJSONObject("button2")
            )

            val acceptButton = PrivacyPolicyElement.parse(
                    elements?.optJSONObject("acceptButton")
            )

            val privacyPolicyLinkButton = PrivacyPolicyElement.parse(
                    elements?.optJSONObject("veripolitikasiLink")
            )

            // cancelable is false only when type is "kvkk"; for example an empty type or any other
            // value gives true.
            return PrivacyPolicyItem(
                    title = title,
                    type = type,
                    cancelable = (type != "kvkk"),
                    text = text,
                    countryList = countryList,
                    checkBoxItem1 = checkBoxItem1,
                    checkBoxItem2 = checkBoxItem2,
                    acceptButton = acceptButton,
                    privacyPolicyLinkButton = privacyPolicyLinkButton,
                    responseTimeOut = responseTimeOut
            )
        }
    }
}
