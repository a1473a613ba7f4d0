/*
 * Keeps the VIOP condition type settings as a raw JSONObject and parses nothing. createFromJSON
 * stores the caller's instance, and toJSON returns it for storage.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The VIOP condition types of the settings, as received.
 */
public class ViopConditionTypes extends BaseJsonModel {
    private JSONObject json = new JSONObject();

    private ViopConditionTypes() {
    }

    public static ViopConditionTypes createFromJSON(JSONObject jsonObject) throws JSONException {
        ViopConditionTypes model = new ViopConditionTypes();
        model.fromJSON(jsonObject);
        return model;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // A later fromJSON replaces the whole object, so no keys from the earlier one remain.
        json = jsonObject;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return json;
    }
}
