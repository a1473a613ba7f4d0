/*
 * Pairs a display label with its "tke" mobile code. It converts to and from JSON using the same
 * two keys, so a written entry reads back unchanged.
 */
package app.config

import app.collect.storage.model.BaseJsonModel
import org.json.JSONException
import org.json.JSONObject

class SymbolEntry : BaseJsonModel() {

    var displayCode: String = ""
    var mobileCode: String = ""

    /**
     * A null object or a missing key leaves the field as an empty string.
     */
    override fun fromJSON(json: JSONObject?) {
        displayCode = json?.optString("displayCode") ?: ""
        mobileCode = json?.optString("tke") ?: ""
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val jSONObject = JSONObject()
        jSONObject.put("displayCode", displayCode)
        jSONObject.put("tke", mobileCode)
        return jSONObject
    }

}
