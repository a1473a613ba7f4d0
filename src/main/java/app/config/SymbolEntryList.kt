/*
 * Keeps an ordered list of SymbolEntry values that round-trips through a JSON array and can be
 * turned into Symbol objects via a SymbolStore. Entries come either from parseFrom, which reads an
 * array, or from createDefaultList, which builds a fixed four-item set. toSymbols looks up each
 * mobile code by name and keeps the list order.
 */
package app.config

import app.collect.storage.model.JsonModelList
import app.settings.SymbolStore
import com.mirovel.android.core.configuration.model.Symbol
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SymbolEntryList : JsonModelList() {

    val entries: MutableList<SymbolEntry> = ArrayList()

    @Throws(JSONException::class)
    override fun toJSON(): JSONArray {
        val jSONArray = JSONArray()
        for (information in entries) {
            val jSONObject = JSONObject()
            jSONObject.put("tke", information.mobileCode)
            jSONObject.put("displayCode", information.displayCode)
            jSONArray.put(jSONObject)
        }
        return jSONArray
    }

    @Throws(JSONException::class)
    override fun fromJSON(jSONArray: JSONArray?) {
        // A null array leaves the list unchanged. Entries are appended, and a non-object element
        // makes getJSONObject throw.
        if (jSONArray != null) {
            val length = jSONArray.length()
            for (i in 0 until length) {
                val entry = SymbolEntry()
                entry.fromJSON(jSONArray.getJSONObject(i))
                entries.add(entry)
            }
        }
    }

    fun toSymbols(symbolProperty: SymbolStore): List<Symbol> {
        // Every entry adds exactly one result with no filtering, so the returned list matches
        // entries in size and order. Lookup here is by name, unlike MainPageConfig, which resolves
        // by key.
        val list = ArrayList<Symbol>(entries.size)
        for (next in entries) {
            list.add(symbolProperty.findSymbolByName(next.mobileCode))
        }
        return list
    }

    companion object {
        @Throws(JSONException::class)
        fun parseFrom(jSONArray: JSONArray): SymbolEntryList {
            val entryList = SymbolEntryList()
            entryList.fromJSON(jSONArray)
            return entryList
        }

        fun createDefaultList(): SymbolEntryList {
            // Each call builds new entry objects, so changing one default list does not affect
            // another.
            val entryList = SymbolEntryList()
            val list = entryList.entries

            val bist100 = SymbolEntry()
            bist100.displayCode = "BIST 100"
            bist100.mobileCode = "XU100.I.BIST"
            list.add(bist100)

            val euro = SymbolEntry()
            euro.displayCode = "EURO"
            euro.mobileCode = "EUR/TRL"
            list.add(euro)

            val dollar = SymbolEntry()
            dollar.displayCode = "DOLAR"
            dollar.mobileCode = "USD/TRL"
            list.add(dollar)

            val gramGold = SymbolEntry()
            gramGold.displayCode = "GRAM ALTIN"
            gramGold.mobileCode = "XGLD"
            list.add(gramGold)

            return entryList
        }
    }
}
