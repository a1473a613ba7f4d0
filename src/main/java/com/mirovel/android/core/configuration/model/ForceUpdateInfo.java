/*
 * Holds the forced-update rule from configuration: a minimum app version, a continue flag, and
 * message, link and button texts. Instances come from createEmpty or createFromJSON. toJSON writes
 * the same keys that fromJSON reads.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.BaseJsonModel;
import org.json.JSONException;
import org.json.JSONObject;

public class ForceUpdateInfo extends BaseJsonModel {
    /**
     * -1 means no minimum is set, and isBelowMinVersion then reports false for every version.
     */
    private int minVersion = -1;
    private boolean shouldContinue = true;
    private String message = "";
    private String link = "";
    private String messageButtonText = "";
    private String linkButtonText = "";

    private ForceUpdateInfo() {}

    /**
     * An empty instance keeps blank button texts, unlike fromJSON, which falls back to "Tamam" and
     * "Güncelle".
     */
    public static ForceUpdateInfo createEmpty() {
        return new ForceUpdateInfo();
    }

    public static ForceUpdateInfo createFromJSON(JSONObject jsonObject) throws JSONException {
        ForceUpdateInfo forceUpdateInfo = new ForceUpdateInfo();
        forceUpdateInfo.fromJSON(jsonObject);
        return forceUpdateInfo;
    }

    public String getLinkButtonText() {
        return linkButtonText;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageButtonText() {
        return messageButtonText;
    }

    public String getLink() {
        return link;
    }

    public boolean isShouldContinue() {
        return shouldContinue;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // "min" and "shouldContinue" are required and throw JSONException when absent; the
        // remaining keys are optional.
        minVersion = jsonObject.getInt("min");
        shouldContinue = jsonObject.getBoolean("shouldContinue");
        message = jsonObject.optString("message", "");
        link = jsonObject.optString("link", "");
        messageButtonText = jsonObject.optString("messageButtonText", "Tamam");
        linkButtonText = jsonObject.optString("linkButtonText", "Güncelle");
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return (new JSONObject())
                .put("min", minVersion)
                .put("shouldContinue", shouldContinue)
                .put("message", message)
                .put("link", link)
                .put("messageButtonText", messageButtonText)
                .put("linkButtonText", linkButtonText);
    }

    /**
     * With minVersion 120, version 119 returns true and version 120 returns false.
     */
    public boolean isBelowMinVersion(int version) {
        return minVersion != -1 && version < minVersion;
    }
}
