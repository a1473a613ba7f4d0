/*
 * Unwraps a paged API envelope: it parses the JSON text, rejects any meta.status_code other than
 * 200, reads the next page number from pagination.next_url and passes the data object plus that
 * number to the wrapped parser.
 */
package com.mirovel.android.apara.config

import com.mirovel.android.apara.util.ApiErrorException
import com.mirovel.android.apara.util.ParseException
import org.json.JSONException
import org.json.JSONObject

// API yanıtındaki meta durumunu denetler, data'yı ve sonraki sayfa numarasını parser'a iletir
class PageParser<T>(private val parser: (JSONObject, Int?) -> T) : (String) -> T {


    override operator fun invoke(it: String): T {

        try {
            val res = JSONObject(it)
            val resMeta = res.getJSONObject("meta")
            val statusCode = resMeta.optInt("status_code")
            val message = resMeta.optString("message")
            val description = resMeta.optString("description")

            if (statusCode != 200) {
                throw ApiErrorException(message)
            }
            val data = res.getJSONObject("data")
            val pagination = res.optJSONObject("pagination")

            // The greedy pattern keeps only the digits after the last "p=", so "...?p=12" becomes
            // 12; a missing pagination object or next_url gives null, meaning there is no next
            // page.
            val nextPage = pagination?.optString("next_url")?.replace("(.*)p=([0-9]{1,3})(.*)".toRegex(), "$2")?.toIntOrNull()
            val previousPage = pagination?.optString("previous_url")?.replace("(.*)p=([0-9]{1,3})(.*)".toRegex(), "$2")?.toIntOrNull()

            return parser.invoke(data, nextPage)
        } catch (e: JSONException) {
            // Malformed text, a missing meta or data object, or a JSONException thrown by the
            // wrapped parser all surface as ParseException.
            throw ParseException()
        }
    }
}
