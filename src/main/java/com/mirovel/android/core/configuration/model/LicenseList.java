/*
 * Keeps the license JSON object exactly as given and returns that same object from toJSON, so it
 * carries the data without reading any keys. From outside, it can only be built through
 * createFromJSON.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's data licenses, as received.
 */
public class LicenseList extends BaseJsonModel {
    /**
     * Starts as an empty object, so toJSON returns a usable value even before fromJSON has run.
     */
    private JSONObject json = new JSONObject();

    private LicenseList() {
    }

    public static LicenseList createFromJSON(JSONObject jsonObject) throws JSONException {
        LicenseList licenseList = new LicenseList();
        licenseList.fromJSON(jsonObject);
        return licenseList;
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
