/*
 * Keeps the portfolio license group array as received and returns that same array from toJSON,
 * without reading any entries.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.JsonModelList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The "portfoyGroups" of the settings extras, as received.
 */
public class PortfolioLicenseGroups extends JsonModelList {
    /**
     * Starts empty, so toJSON returns a usable array before fromJSON has run.
     */
    private JSONArray items = new JSONArray();

    private PortfolioLicenseGroups() {
    }

    public static PortfolioLicenseGroups createFromJSON(JSONArray jsonArray) throws JSONException {
        PortfolioLicenseGroups list = new PortfolioLicenseGroups();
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
