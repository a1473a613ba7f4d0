/*
 * Describes one home-page entry: its display code, description, "tke" key and market type. These
 * are read from and written to JSON under matching field names. The type, together with the
 * display code, decides which drawable flagIcon returns.
 */
package app.config

import com.mirovel.android.apara.modules.home.HomeMarketType
import com.mirovel.android.apara.R
import org.json.JSONException
import org.json.JSONObject
import app.collect.storage.model.BaseJsonModel

class MainPageCurrency : BaseJsonModel() {

    var code: String = ""
        private set
    var description: String = ""
        private set
    var mobileCode: String = ""
        private set
    /**
     * Stays null until fromJSON runs. In that case toJSON writes ordinal 0, the same default that
     * fromJSON falls back to.
     */
    private var type: HomeMarketType? = null

    val flagIcon: Int?
        get() = when {
            // Cases are checked in order, so a code containing two known codes takes the first
            // match: "EUR/USD" gets the USD flag. GOLD entries get the gold icon whatever their
            // code, and all other types get null.
            type == HomeMarketType.CURRENCY && code.contains("USD") -> R.drawable.image_flag_usd
            type == HomeMarketType.CURRENCY && code.contains("EUR") -> R.drawable.image_flag_eur
            type == HomeMarketType.CURRENCY && code.contains("GBP") -> R.drawable.image_flag_gbp
            type == HomeMarketType.CURRENCY && code.contains("CAD") -> R.drawable.image_flag_cad
            type == HomeMarketType.CURRENCY && code.contains("DKK") -> R.drawable.image_flag_dkk
            type == HomeMarketType.CURRENCY && code.contains("SEK") -> R.drawable.image_flag_sek
            type == HomeMarketType.GOLD -> R.drawable.icon_gold
            else -> null
        }

    override fun fromJSON(json: JSONObject?) {
        // optString gives "" for a missing key, so every string field is non-null after parsing.
        code = json?.optString("displayCode") ?: ""
        description = json?.optString("displayDescription") ?: ""
        mobileCode = json?.optString("tke") ?: ""
        // The stored number is an index into HomeMarketType.values(). A missing field or null json
        // means index 0. A number outside the enum's range throws ArrayIndexOutOfBoundsException.
        type = HomeMarketType.values()[json?.optInt("type", 0) ?: 0]
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val jSONObject = JSONObject()
        jSONObject.put("displayCode", code)
        jSONObject.put("displayDescription", description)
        jSONObject.put("tke", mobileCode)
        jSONObject.put("type", type?.ordinal ?: 0)
        return jSONObject
    }

}
