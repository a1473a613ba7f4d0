/*
 * Holds three news-rendering flags read from configuration and written back under the same keys.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.BaseJsonModel;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDisplaySettings extends BaseJsonModel {
    private boolean useTextView = false;
    private boolean prettyParagraphs = false;

    private boolean fixTableNews = false;

    private NewsDisplaySettings(){}

    public static NewsDisplaySettings createFromJSON(JSONObject jsonObject){
        NewsDisplaySettings newsDisplaySettings = new NewsDisplaySettings();
        newsDisplaySettings.fromJSON(jsonObject);
        return newsDisplaySettings;
    }

    /**
     * optBoolean yields false for a missing or unreadable key, so this never throws and any absent
     * flag stays off.
     */
    @Override
    public void fromJSON(JSONObject jsonObject) {
        this.useTextView = jsonObject.optBoolean("useTextViewForFrks");

        this.prettyParagraphs = jsonObject.optBoolean("makePrettyParagraphs");
        // fixTableNews holds the value stored under "dontFixTableNews", and toJSON writes it back
        // under that same key.
        this.fixTableNews     = jsonObject.optBoolean("dontFixTableNews");
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("useTextViewForFrks", useTextView);
        jsonObject.put("makePrettyParagraphs", prettyParagraphs);
        jsonObject.put("dontFixTableNews", fixTableNews);

        return jsonObject;
    }

}
