/*
 * Stock form of Symbol that adds no JSON keys, so its JSON and copy constructors rely entirely on
 * Symbol's mapping.
 */
package com.mirovel.android.core.configuration.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stock of the trade stock list.
 */
public class TradeStock extends Symbol {
    public static final TradeStock EMPTY = new TradeStock();

    boolean isGrossSettl;

    public TradeStock() {
    }

    public TradeStock(Symbol symbol) {
        super(symbol);
    }

    public TradeStock(String marketCode, String symbolCode, String symbolDescription, int seriesId, String remarkedMarketCode,
                      String remarkedCode, String picturePath, String localizedSymbolCode) {
        this.code = symbolCode;
        this.description = symbolDescription;
        // serialCode holds the series id as decimal text, so seriesId 7 gives "7".
        this.serialCode = String.valueOf(seriesId);
    }

    public TradeStock(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public static TradeStock createFromJSON(JSONObject jsonObject) throws JSONException {
        return new TradeStock(jsonObject);
    }
}
