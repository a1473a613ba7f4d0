/*
 * Keeps the history as raw JSON: fromJSON stores the given object itself, and toJSON returns that
 * same instance. Changes made through either reference show in the other. A new history holds an
 * empty JSON object.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The symbols the user searched for.
 */
public class SymbolSearchHistory extends BaseJsonModel {
    private JSONObject json = new JSONObject();

    private SymbolSearchHistory() {
    }

    public static SymbolSearchHistory create() {
        return new SymbolSearchHistory();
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
