/*
 * Keeps the server infolist as a JSON object plus a separate message template, and serialises both
 * as {"info": ..., "messageTemplate": ...}. createFromJSON takes a bare infolist, while fromJSON
 * expects the wrapped form that toJSON writes.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.BaseJsonModel;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** The settings' "infolist": settings version, base URL of the data server and other server flags. */
public class ServerInfo extends BaseJsonModel {
    private JSONObject info = new JSONObject();
    private JSONObject messageTemplate = new JSONObject();

    private ServerInfo() {
    }

    public static ServerInfo createFromJSON(JSONObject json) {
        ServerInfo serverInfo = new ServerInfo();
        // The caller's object is kept, not copied, so later updateFromInfoList puts also change
        // it.
        serverInfo.info = json;
        return serverInfo;
    }

    public int getVersion() {
        return info.optInt("version");
    }

    public String getBaseUrl() {
        return info.optString("baseUrl", "");
    }

    /** Overwrites the keys present in the given infolist. */
    public void updateFromInfoList(JSONObject json) throws JSONException {
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Keys absent from json are kept, so {version:3, baseUrl:a} merged with {version:4}
            // gives {version:4, baseUrl:a}.
            info.put(key, json.get(key));
        }
    }

    public void updateFromMessageTemplate(JSONObject json) {
        messageTemplate = json;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // getJSONObject throws when "info" is missing, while a missing template falls back to an
        // empty object below.
        info = jsonObject.getJSONObject("info");
        messageTemplate = jsonObject.optJSONObject("messageTemplate");
        if (messageTemplate == null) messageTemplate = new JSONObject();
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("info", info).put("messageTemplate", messageTemplate);
    }
}
