/*
 * Carries the VIOP price type settings as one JSONObject, stored by reference on read and returned
 * as the same instance on write, with no parsing in between.
 */
package com.mirovel.android.core.configuration.trademodel.feature;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The VIOP price types of the settings, as received.
 */
public class ViopPriceTypes extends BaseJsonModel {
    private JSONObject json = new JSONObject();

    private ViopPriceTypes() {
    }

    public static ViopPriceTypes createFromJSON(JSONObject jsonObject) throws JSONException {
        ViopPriceTypes model = new ViopPriceTypes();
        model.fromJSON(jsonObject);
        return model;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // This is an assignment, not a merge, so the previous object is dropped.
        json = jsonObject;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return json;
    }
}
