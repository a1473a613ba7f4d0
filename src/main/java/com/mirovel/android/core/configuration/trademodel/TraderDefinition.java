/*
 * Wraps one broker entry as its raw JSON object, which is stored and returned without copying, and
 * reads only the name from it.
 */
package com.mirovel.android.core.configuration.trademodel;

import app.collect.storage.model.BaseJsonModel;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One broker of the settings "brokerList", as received; stored under its name.
 */
public class TraderDefinition extends BaseJsonModel {
    private Context context;
    private JSONObject json = new JSONObject();

    private TraderDefinition() {
    }

    public static TraderDefinition createFromJSON(JSONObject jsonObject) throws JSONException {
        TraderDefinition model = new TraderDefinition();
        model.fromJSON(jsonObject);
        return model;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // Replaces the whole object, so no keys from an earlier entry are kept.
        json = jsonObject;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return json;
    }

    public static boolean isEmpty(TraderDefinition definition) {
        // An entry with no keys counts as empty, as does null; this class has no sentinel.
        return definition == null || definition.json.length() == 0;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getName() {
        // Gives the empty string when the entry has no "name" key.
        return json.optString("name");
    }
}
