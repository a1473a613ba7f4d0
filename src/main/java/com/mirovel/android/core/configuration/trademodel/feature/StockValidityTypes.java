/*
 * Stores the stock validity type settings as received, as one JSONObject kept by reference. toJSON
 * gives back that same instance, so storage writes exactly what arrived.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stock order validity types of the settings, as received.
 */
public class StockValidityTypes extends BaseJsonModel {
    /**
     * An empty object until createFromJSON assigns the received one.
     */
    private JSONObject json = new JSONObject();

    private StockValidityTypes() {
    }

    public static StockValidityTypes createFromJSON(JSONObject jsonObject) throws JSONException {
        StockValidityTypes model = new StockValidityTypes();
        model.fromJSON(jsonObject);
        return model;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        json = jsonObject;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return json;
    }
}
