/*
 * Wraps the VIOP order type settings unparsed: the JSONObject passed to createFromJSON is the one
 * toJSON returns, so no copy is made on either side.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The VIOP order types of the settings, as received.
 */
public class ViopOrderTypes extends BaseJsonModel {
    /**
     * Starts empty, and the private constructor forces creation through createFromJSON.
     */
    private JSONObject json = new JSONObject();

    private ViopOrderTypes() {
    }

    public static ViopOrderTypes createFromJSON(JSONObject jsonObject) throws JSONException {
        ViopOrderTypes model = new ViopOrderTypes();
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
