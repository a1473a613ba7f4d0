/*
 * Holds the stock order type settings as one raw JSONObject, built only through createFromJSON.
 * The given object is stored by reference, and toJSON returns it unchanged.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stock order types of the settings, as received.
 */
public class StockOrderTypes extends BaseJsonModel {
    private JSONObject json = new JSONObject();

    private StockOrderTypes() {
    }

    public static StockOrderTypes createFromJSON(JSONObject jsonObject) throws JSONException {
        StockOrderTypes model = new StockOrderTypes();
        model.fromJSON(jsonObject);
        return model;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // Replaces the stored object outright rather than merging keys.
        json = jsonObject;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return json;
    }
}
