package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The column the user chose for each market list column.
 */
public class SelectedColumnMap extends BaseJsonModel {
    private JSONObject json = new JSONObject();

    private SelectedColumnMap() {
    }

    public static SelectedColumnMap createEmpty() {
        return new SelectedColumnMap();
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
