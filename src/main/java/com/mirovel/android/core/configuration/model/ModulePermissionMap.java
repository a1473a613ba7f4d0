package com.mirovel.android.core.configuration.model;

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
}
