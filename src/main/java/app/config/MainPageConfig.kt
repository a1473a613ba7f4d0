/*
 * Holds the home page's chosen symbols and their currency display entries. It is built either from
 * a stored JSON object via fromJSON or from a plain array via parseFrom. Both paths fill
 * symbolCodes and currencies. parseFrom also resolves each code against the SymbolStore at once,
 * while after fromJSON the caller must call resolveSymbols to fill symbols. toJSON writes only
 * codes and currencies, so symbols is rebuilt from the store on each load.
 */
package app.config

import app.collect.storage.model.BaseJsonModel
import app.settings.SymbolStore
import com.mirovel.android.apara.modules.home.HomeMarketType
import com.mirovel.android.core.configuration.model.Symbol
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MainPageConfig : BaseJsonModel() {

    /**
     * Only codes that the store resolves to a non-empty Symbol appear here, so this list can be
     * shorter than symbolCodes.
     */
    val symbols: MutableList<Symbol> = ArrayList()
    private val symbolCodes: MutableList<String> = ArrayList()
    /**
     * Keyed by each currency's mobile code. LinkedHashMap keeps insertion order, so toJSON writes
     * currencies in the order they were read.
     */
    val currencies: MutableMap<String, MainPageCurrency> = LinkedHashMap()

    @Throws(JSONException::class)
    override fun fromJSON(json: JSONObject?) {
        // A null object leaves the config empty. A present object missing either array makes
        // getJSONArray throw JSONException.
        if (json != null) {
            val jSONArray = json.getJSONArray("symbolCodes")
            val length = jSONArray.length()
            for (i in 0 until length) {
                symbolCodes.add(jSONArray.getString(i))
            }
            val jSONArray2 = json.getJSONArray("currency")
            val length2 = jSONArray2.length()
            for (i2 in 0 until length2) {
                val currency = MainPageCurrency()
                currency.fromJSON(jSONArray2.getJSONObject(i2))
                // A repeated mobile code replaces the earlier currency but keeps that entry's
                // original position in the map.
                currencies[currency.mobileCode] = currency
            }
        }
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val jSONArray = JSONArray()
        for (next in symbolCodes) {
            jSONArray.put(next)
        }
        val jSONArray2 = JSONArray()
        for ((_, value) in currencies) {
            jSONArray2.put(value.toJSON())
        }
        val jSONObject = JSONObject()
        jSONObject.put("symbolCodes", jSONArray)
        jSONObject.put("currency", jSONArray2)
        return jSONObject
    }

    fun resolveSymbols(symbolProperty: SymbolStore) {
        // Clearing first means repeated calls rebuild the list rather than append to it.
        symbols.clear()
        for (code in symbolCodes) {
            val symbol: Symbol = symbolProperty.findSymbolByKey(code)
            if (!Symbol.isEmpty(symbol)) {
                symbols.add(symbol)
            }
        }
    }

    companion object {

        @Throws(JSONException::class)
        fun parseFrom(jSONArray: JSONArray, symbolProperty: SymbolStore, type: HomeMarketType): MainPageConfig {
            val config = MainPageConfig()
            val jSONArray2 = jSONArray
            val length = jSONArray2.length()
            for (i in 0 until length) {
                // Elements that are not JSON objects are skipped.
                val optJSONObject = jSONArray2.optJSONObject(i)
                if (optJSONObject != null) {
                    // The "tke" value is required here. getString throws JSONException when it is
                    // missing, which aborts the whole parse.
                    val string = optJSONObject.getString("tke")
                    // Writing the ordinal into the element lets MainPageCurrency.fromJSON read the
                    // market type. This changes the caller's JSON object.
                    optJSONObject.put("type", type.ordinal)
                    val currency = MainPageCurrency()
                    currency.fromJSON(optJSONObject)
                    // Keyed by the same "tke" string that fromJSON reads as mobileCode. A config
                    // parsed here and one restored from toJSON output therefore share keys.
                    config.currencies[string] = currency
                    config.symbolCodes.add(string)
                    val symbol: Symbol = symbolProperty.findSymbolByKey(string)
                    if (!Symbol.isEmpty(symbol)) {
                        config.symbols.add(symbol)
                    }
                }
            }
            return config
        }
    }
}
