/*
 * Holds a list of Market objects. It is stored and restored through JSON by delegating each
 * element to Market's own toJSON and createFromJSON. parseFrom reads a different, shorter shape
 * instead, taking only a market id and a name from each element.
 */
package app.config

import app.collect.storage.model.JsonModelList
import com.mirovel.android.core.configuration.model.Market
import org.json.JSONArray
import org.json.JSONException

class MarketList : JsonModelList() {

    val markets: MutableList<Market> = ArrayList()

    @Throws(JSONException::class)
    override fun toJSON(): JSONArray {
        val jSONArray = JSONArray()
        val size = markets.size
        for (i in 0 until size) {
            jSONArray.put(markets[i].toJSON())
        }
        return jSONArray
    }

    @Throws(JSONException::class)
    override fun fromJSON(jSONArray: JSONArray) {
        val length = jSONArray.length()
        for (i in 0 until length) {
            val market: Market = Market.createFromJSON(jSONArray.getJSONObject(i))
            markets.add(market)
        }
    }

    companion object {

        fun parseFrom(jSONArray: JSONArray): MarketList {
            val marketList = MarketList()
            val jSONArray2 = jSONArray
            val length = jSONArray2.length()
            for (i in 0 until length) {
                // Non-object elements are skipped. Missing "marketId" or "name" fields become
                // empty strings through optString.
                var optJSONObject = jSONArray2.optJSONObject(i)
                if (optJSONObject != null) {
                    // The single "name" value fills three of Market.create's arguments. Every
                    // market built here also gets true, false and a new empty list.
                    val market: Market = Market.create(
                        optJSONObject.optString("marketId"),
                        optJSONObject.optString("name"),
                        optJSONObject.optString("name"),
                        optJSONObject.optString("name"),
                        true,
                        false,
                        ArrayList()
                    )
                    marketList.markets.add(market)
                }
            }
            return marketList
        }
    }
}
