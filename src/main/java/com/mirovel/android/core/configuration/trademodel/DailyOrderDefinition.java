/*
 * Wraps the received daily order column array without parsing it. fromJSON keeps the caller's
 * array and toJSON hands back that same instance, so edits through either reference reach the
 * stored value.
 */
package com.mirovel.android.core.configuration.trademodel;

import app.collect.storage.model.JsonModelList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The daily order columns of the settings ("stockDailyOrders" / "viopDailyOrders"), as received.
 */
public class DailyOrderDefinition extends JsonModelList {
    /**
     * Empty until createFromJSON fills it.
     */
    private JSONArray items = new JSONArray();

    private DailyOrderDefinition() {
    }

    public static DailyOrderDefinition createFromJSON(JSONArray jsonArray) throws JSONException {
        DailyOrderDefinition list = new DailyOrderDefinition();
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
