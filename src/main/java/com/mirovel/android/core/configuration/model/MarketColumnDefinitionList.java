/*
 * Keeps the market column list as received, for toJSON, and also indexes it by market id into
 * parsed MyPageColumns for lookups through get. Parsing happens once in fromJSON, which both
 * stores the raw array and fills the map.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.JsonModelList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings "columnlist": the columns of each market list, as received:
 * [{"num": market id, "columns": [column, ...]}, ...].
 */
public class MarketColumnDefinitionList extends JsonModelList {
    private JSONArray items = new JSONArray();
    /**
     * Maps each entry's "num" to its parsed columns and is filled only by fromJSON.
     */
    private final Map<String, MyPageColumns> definitions = new HashMap<>();

    private MarketColumnDefinitionList() {
    }

    public static MarketColumnDefinitionList createFromJSON(JSONArray jsonArray) throws JSONException {
        MarketColumnDefinitionList list = new MarketColumnDefinitionList();
        list.fromJSON(jsonArray);
        return list;
    }

    @Override
    public void fromJSON(JSONArray jsonArray) throws JSONException {
        // The raw array is kept unchanged, so toJSON returns exactly what was received.
        items = jsonArray;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            // getString and getJSONArray throw when "num" or "columns" is missing, which aborts
            // the whole parse. A later entry with the same num replaces the earlier one in the
            // map.
            definitions.put(json.getString("num"), MyPageColumns.createFromJSON(json.getJSONArray("columns")));
        }
    }

    /** The column definition of the market with this id, or null when the settings name none. */
    public MyPageColumns get(String marketId) {
        return definitions.get(marketId);
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        return items;
    }
}
