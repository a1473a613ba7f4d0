/*
 * Keeps the VIOP validity type settings exactly as received. createFromJSON stores the caller's
 * JSONObject, and toJSON returns that same object for storage.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The VIOP order validity types of the settings, as received.
 */
public class ViopValidityTypes extends BaseJsonModel {
    /**
     * Empty until createFromJSON runs, because the private constructor allows no other way in.
     */
    private JSONObject json = new JSONObject();

    private ViopValidityTypes() {
    }

    public static ViopValidityTypes createFromJSON(JSONObject jsonObject) throws JSONException {
        ViopValidityTypes model = new ViopValidityTypes();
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
