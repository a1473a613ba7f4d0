/*
 * Holds the user's column choices as one raw JSON object that is stored and read back unchanged.
 * Lookups go straight to that object, and fromJSON adopts the caller's object without copying it.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The column the user chose for each market list column: {list key: [column id by slot, ...]}.
 */
public class SelectedColumnMap extends BaseJsonModel {
    private JSONObject json = new JSONObject();

    private SelectedColumnMap() {
    }

    public static SelectedColumnMap createEmpty() {
        return new SelectedColumnMap();
    }

    /** The column ids chosen for the list stored under key, or null when the user chose none. */
    public JSONArray get(String key) {
        // optJSONArray also gives null when the value under key exists but is not an array.
        return json.optJSONArray(key);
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
