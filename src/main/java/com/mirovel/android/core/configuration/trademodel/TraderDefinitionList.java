/*
 * Keeps the broker array exactly as received. createFromJSON stores the given JSONArray and toJSON
 * returns that same instance, so no entries are parsed or copied here.
 */
package com.mirovel.android.core.configuration.trademodel;

import app.collect.storage.model.JsonModelList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The settings "brokerList", as received.
 */
public class TraderDefinitionList extends JsonModelList {
    /**
     * Empty array until fromJSON replaces it.
     */
    private JSONArray items = new JSONArray();

    private TraderDefinitionList() {
    }

    public static TraderDefinitionList createFromJSON(JSONArray jsonArray) throws JSONException {
        TraderDefinitionList list = new TraderDefinitionList();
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
