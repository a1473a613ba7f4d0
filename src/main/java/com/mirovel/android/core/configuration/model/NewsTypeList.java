/*
 * Keeps the news type array exactly as received and returns it unchanged from toJSON. Updates
 * replace the whole array.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.JsonModelList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The settings "newsTypes", as received.
 */
public class NewsTypeList extends JsonModelList {
    private JSONArray items = new JSONArray();

    private NewsTypeList() {
    }

    public static NewsTypeList createFromJSON(JSONArray jsonArray) throws JSONException {
        NewsTypeList list = new NewsTypeList();
        list.fromJSON(jsonArray);
        return list;
    }

    @Override
    public void fromJSON(JSONArray jsonArray) throws JSONException {
        items = jsonArray;
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        return items;
    }

    /** A status update sends the whole list again. */
    public void updateFromJSON(JSONArray jsonArray) throws JSONException {
        // Replaces the stored array wholesale, with no merging of old entries.
        fromJSON(jsonArray);
    }
}
