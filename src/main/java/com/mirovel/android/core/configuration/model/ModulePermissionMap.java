/*
 * Keeps the server's permission object as received, keyed by WidgetType name, and parses
 * individual entries only when asked. get builds a fresh ModulePermission on every call, and
 * allowedSize counts through get. updateFromLabel is the only method that changes the stored JSON,
 * translating warnings in place.
 */
package com.mirovel.android.core.configuration.model;

import app.data.label.LabelList;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The module permissions sent by the server ("permissions"), as received.
 */
public class ModulePermissionMap extends BaseJsonModel {
    private JSONObject json = new JSONObject();

    private ModulePermissionMap() {
    }

    public static ModulePermissionMap createFromJSON(JSONObject jsonObject) throws JSONException {
        ModulePermissionMap model = new ModulePermissionMap();
        model.fromJSON(jsonObject);
        return model;
    }

    public static ModulePermissionMap createEmpty() {
        return new ModulePermissionMap();
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        json = jsonObject;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return json;
    }

    /** The permission sent under the module's name, or null when absent. */
    public ModulePermission get(WidgetType type) {
        // Looks up the key equal to the constant's name(). Each call parses anew, so changing the
        // returned object does not change the map.
        JSONObject permission = json.optJSONObject(type.name());
        try {
            return permission == null ? null : ModulePermission.createFromJSON(type, permission);
        } catch (JSONException e) {
            // An entry that fails to parse is treated the same as a missing one.
            return null;
        }
    }

    /** How many modules are permitted. */
    public int allowedSize() {
        int count = 0;
        // Only keys that match a WidgetType constant are counted. For example, three permitted
        // entries plus one unknown key give 3.
        for (WidgetType type : WidgetType.values()) {
            ModulePermission permission = get(type);
            if (permission != null && permission.isPermitted()) count++;
        }
        return count;
    }

    /** Warnings that are label keys are replaced by their texts. */
    public void updateFromLabel(LabelList labels) {
        for (WidgetType type : WidgetType.values()) {
            JSONObject permission = json.optJSONObject(type.name());
            // Only entries that have a "warning" key are touched. The text is replaced inside the
            // stored JSON, so later get calls and toJSON return the translated warning.
            if (permission != null && permission.has("warning")) {
                try {
                    permission.put("warning", labels.translate(permission.optString("warning")));
                } catch (JSONException ignored) {
                }
            }
        }
    }
}
