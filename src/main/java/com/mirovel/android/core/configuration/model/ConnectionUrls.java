/*
 * Server URLs kept in the very JSONObject they were read from. fromJSON and toJSON hand the object
 * over as is, and getUrl reads one key with a fallback.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/** Server URLs by key ("dataURL", "cloudURL", "aparaConfigUrl", ...), from the settings' "connectionurls". */
public class ConnectionUrls extends BaseJsonModel {
    /**
     * Starts with no keys, so isEmpty is true for createDefault.
     */
    private JSONObject urls = new JSONObject();

    private ConnectionUrls() {
    }

    public static ConnectionUrls createDefault() {
        return new ConnectionUrls();
    }

    public static ConnectionUrls createFromJSON(JSONObject json) {
        ConnectionUrls connectionUrls = new ConnectionUrls();
        connectionUrls.fromJSON(json);
        return connectionUrls;
    }

    /** "" when the key is absent. */
    public String getUrl(String key) {
        // optString also turns non-string values, such as numbers, into their text.
        return urls.optString(key, "");
    }

    public boolean isEmpty() {
        return urls.length() == 0;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) {
        // Keeps the caller's object itself, so later changes to it change these URLs too.
        urls = jsonObject;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Returns the held object, so callers that edit it change this instance.
        return urls;
    }
}
