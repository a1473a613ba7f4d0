/*
 * Stores a flat string map parsed from a JSON object and serializes it back.
 */
package com.mirovel.android.core.configuration.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.collect.storage.model.BaseJsonModel;
import org.json.JSONException;
import org.json.JSONObject;

public class StringSettings extends BaseJsonModel
{
    /**
     * Keys come from the JSON; a HashMap gives toJSON no fixed key order.
     */
    private Map<String, String> values                                           = new HashMap<>();


    private StringSettings() {
    }

    public static StringSettings create(JSONObject jsonObject)
    {
        StringSettings stringSettings = new StringSettings();
        stringSettings.fromJSON(jsonObject);
        return stringSettings;
    }

    /**
     * Merges into the existing map, so later calls overwrite matching keys. optString stores a
     * non-string value as its text form.
     */
    @Override
    public void fromJSON(JSONObject jsonObject)
    {
        for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
            String key = iter.next();
            values.put(key, jsonObject.optString(key));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Every stored pair is written, so parsing and then calling toJSON returns all keys with
        // string values.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }

        return jsonObject;
    }

}
