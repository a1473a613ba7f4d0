/*
 * JSON helpers over org.json. A null receiver, a missing key, a JSON null or a wrong value type
 * counts as absent. In those cases the helpers return an empty list, a default or null instead of
 * throwing.
 */
package app.ui.extensions

import app.date.DateTime
import app.date.DateUtils
import org.json.JSONArray
import org.json.JSONObject

inline fun <T> JSONArray?.mapToList(mapTo: (JSONObject) -> T): List<T> =
    if (this == null || length() == 0) emptyList()
    else (0 until length()).map { index -> mapTo(optJSONObject(index) ?: JSONObject()) }

fun JSONArray?.toStringList(): List<String> =
    if (this == null || length() == 0) emptyList()
    else (0 until length()).map { index -> optString(index) ?: "" }

fun JSONObject?.optStringOrElse(key: String, default: String? = null): String? =
    if (this != null && has(key) && optString(key) != "null") optString(key) else default

fun JSONObject?.optStringOrEmpty(key: String, fallback: String = ""): String =
    optStringOrElse(key, fallback) ?: ""

fun JSONObject?.optJSONObjectEither(key1: String, key2: String): JSONObject? =
    this?.optJSONObject(key1) ?: this?.optJSONObject(key2)

fun JSONObject?.optStringList(key: String): List<String> =
    if (this != null && has(key) && get(key) is JSONArray) getJSONArray(key).toStringList() else emptyList()

inline fun <T> JSONObject?.optMappedList(fieldName: String, mapMethodRef: (JSONObject) -> T): List<T> =
    if (this != null && has(fieldName) && get(fieldName) is JSONArray) getJSONArray(fieldName).mapToList(mapMethodRef) else emptyList()

fun JSONObject.optDate(key: String, format: String = "yyyy-MM-dd HH:mm:ss"): DateTime? =
    if (has(key) && optString(key) != "null")
        try {
            // Replacing T turns an ISO-style date-time into the space-separated default format,
            // and a parse failure gives null.
            DateUtils.parse(optString(key).replace("T", " "), format)
        } catch (t: Throwable) {
            null
        } else null
