/*
 * Stores the suggestions as one raw JSON object. A new instance starts with an empty object,
 * fromJSON keeps the caller's object by reference, and toJSON hands that very object back, so no
 * copy is made either way.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The symbols suggested to the user in the search.
 */
public class SymbolSuggestion extends BaseJsonModel {
    private JSONObject json = new JSONObject();

    private SymbolSuggestion() {
    }

    public static SymbolSuggestion create() {
        return new SymbolSuggestion();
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
