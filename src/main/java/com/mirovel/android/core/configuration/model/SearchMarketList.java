/*
 * Parses the search market array into SearchMarket objects and rebuilds the JSON from them. Only
 * id and name are kept, so toJSON writes {id, name} objects and drops any other keys.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.JsonModelList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The search markets of the symbol list ("m": [{id, name}]).
 */
public class SearchMarketList extends JsonModelList {
    private final List<SearchMarket> markets = new ArrayList<>();

    private SearchMarketList() {
    }

    public static SearchMarketList createFromJSON(JSONArray jsonArray) throws JSONException {
        SearchMarketList list = new SearchMarketList();
        list.fromJSON(jsonArray);
        return list;
    }

    @Override
    public void fromJSON(JSONArray jsonArray) throws JSONException {
        // Entries are appended in array order. A missing id throws and stops the parse, while a
        // missing name becomes "".
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject market = jsonArray.getJSONObject(i);
            markets.add(SearchMarket.create(market.getString("id"), market.optString("name")));
        }
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        // The array is rebuilt from the parsed markets and not returned as received, so its
        // contents match getMarkets.
        JSONArray jsonArray = new JSONArray();
        for (SearchMarket market : markets) {
            jsonArray.put(new JSONObject().put("id", market.getId()).put("name", market.getName()));
        }
        return jsonArray;
    }

    public List<SearchMarket> getMarkets() {
        return markets;
    }
}
