/*
 * Holds one module's permission state and converts it to and from JSON. createFromJSON reads the
 * params object and the options array of string arrays, then hands plain strings to create, which
 * wraps each param as a NameValue. toJSON writes the same shape plus the type's enum name. Fields
 * are protected, so ModulePermissionTechnicalAnalysis can copy them directly.
 */
package com.mirovel.android.core.configuration.model;

import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Permission of one module (widget) for a symbol or the user: shown, permitted, the warning to show
 * when not permitted, and named params (e.g. "delay"). JSON {"show", "permitted", "warning",
 * "fromCloud", "params": {name: value}, "options": [[...]]}.
 */
public class ModulePermission {

    /**
     * Stays UNKNOWN unless create sets a type.
     */
    protected WidgetType type = WidgetType.UNKNOWN;
    protected boolean permitted;
    protected boolean show;
    protected String warning = "";
    protected boolean fromCloud;
    /**
     * Keyed by param name. LinkedHashMap keeps insertion order, so toJSON writes params in the
     * order they were read.
     */
    protected Map<String, NameValue> params = new LinkedHashMap<>();
    protected List<String[]> options = new ArrayList<>();

    protected ModulePermission() {
    }

    public static ModulePermission create(WidgetType type, boolean permitted, boolean show, String warning, boolean fromCloud,
                                          Map<String, String> params, List<String[]> options) {
        ModulePermission permission = new ModulePermission();
        permission.type = type;
        permission.permitted = permitted;
        permission.show = show;
        permission.warning = warning;
        permission.fromCloud = fromCloud;
        // Each string pair becomes a NameValue under the same key, and a repeated key keeps only
        // the last value.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            permission.params.put(entry.getKey(), NameValue.create(entry.getKey(), entry.getValue()));
        }
        // The options list is stored as passed, without a copy.
        permission.options = options;
        return permission;
    }

    public static ModulePermission createFromJSON(WidgetType type, JSONObject json) throws JSONException {
        Map<String, String> params = new LinkedHashMap<>();
        // A missing params object gives an empty map instead of an error.
        JSONObject paramsJson = json.optJSONObject("params");
        if (paramsJson != null) {
            Iterator<String> keys = paramsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, paramsJson.getString(key));
            }
        }
        List<String[]> options = new ArrayList<>();
        JSONArray optionsJson = json.optJSONArray("options");
        // Null is checked in the loop condition, so a missing "options" yields an empty list. Each
        // entry must itself be an array, or getJSONArray throws.
        for (int i = 0; optionsJson != null && i < optionsJson.length(); i++) {
            JSONArray option = optionsJson.getJSONArray(i);
            String[] values = new String[option.length()];
            for (int j = 0; j < values.length; j++) {
                values[j] = option.getString(j);
            }
            options.add(values);
        }
        // Missing booleans default to false and a missing warning to "". The type is never read
        // from json here but always comes from the caller.
        return create(type, json.optBoolean("permitted"), json.optBoolean("show"), json.optString("warning", ""),
                json.optBoolean("fromCloud"), params, options);
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject paramsJson = new JSONObject();
        for (NameValue param : params.values()) {
            paramsJson.put(param.getName(), param.getValue());
        }
        JSONArray optionsJson = new JSONArray();
        for (String[] option : options) {
            optionsJson.put(new JSONArray(option));
        }
        // The type is written by its enum name, which ModulePermission$$Parcelable reads back with
        // WidgetType.fromName.
        return new JSONObject().put("type", type.name()).put("permitted", permitted).put("show", show)
                .put("warning", warning).put("fromCloud", fromCloud).put("params", paramsJson).put("options", optionsJson);
    }

    public WidgetType getType() {
        return type;
    }

    public boolean isPermitted() {
        return permitted;
    }

    public boolean isShow() {
        return show;
    }

    public String getWarning() {
        return warning;
    }

    public boolean isFromCloud() {
        return fromCloud;
    }

    public Map<String, NameValue> getParams() {
        return params;
    }

    public List<String[]> getOptions() {
        return options;
    }
}
