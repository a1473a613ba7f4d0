package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.JsonModelList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The settings "columnlist": the columns of each market list, as received.
 */
public class MarketColumnDefinitionList extends JsonModelList {
    private JSONArray items = new JSONArray();

    private MarketColumnDefinitionList() {
    }

    public static MarketColumnDefinitionList createFromJSON(JSONArray jsonArray) throws JSONException {
        MarketColumnDefinitionList list = new MarketColumnDefinitionList();
        list.fromJSON(jsonArray);
        return list;
    }

    @Override
    public void fromJSON(JSONArray jsonArray) throws JSONException {
        items = jsonArray;
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        return items;
    }
}
