package com.mirovel.android.core.configuration.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.core.module.base.collect.data.Stringifiable;
import app.core.module.base.collect.json.JsonModel;
import app.core.module.base.collect.json.Stringify;
import app.core.module.base.collect.json.StringifyType;
import org.json.JSONException;
import org.json.JSONObject;

public class StringSettings implements JsonModel, Stringifiable
{
    private Map<String, String> values                                           = new HashMap<>();


    private StringSettings() {
    }

    public static StringSettings create(JSONObject jsonObject)
    {
        StringSettings stringSettings = new StringSettings();
        stringSettings.fromJSON(jsonObject);
        return stringSettings;
    }

    @Override
    public void fromJSON(JSONObject jsonObject)
    {
        // optString turns non-string values into text, and missing values become "". Calling
        // fromJSON again merges keys, with later values overwriting.
        for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
            String key = iter.next();
            values.put(key, jsonObject.optString(key));
        }
    }

    @Override
    public void readFromStringify(Stringify stringify) throws JSONException {
        // The stored content must be a JSON object string, or the JSONObject constructor throws.
        this.fromJSON(new JSONObject(stringify.getContent()));
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        for (Map.Entry<String, String> entry : values.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }

        return jsonObject;
    }

    @Override
    public Stringify writeToStringify() throws JSONException {
        // Written as JSON with version 0, to be read back by readFromStringify.
        return Stringify.create(StringifyType.JSON, 0, toJSON().toString());
    }

}
