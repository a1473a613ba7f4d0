/*
 * Holds the detail-list array exactly as received. fromJSON keeps the array itself and toJSON
 * returns that same array, so no rows are parsed or checked here.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.JsonModelList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The settings "detaillist" rows of the symbol detail screen, as received.
 */
public class DetailList extends JsonModelList {
    private JSONArray items = new JSONArray();

    private DetailList() {
    }

    public static DetailList createFromJSON(JSONArray jsonArray) throws JSONException {
        DetailList list = new DetailList();
        list.fromJSON(jsonArray);
        return list;
    }

    @Override
    public void fromJSON(JSONArray jsonArray) throws JSONException {
        // Keeps a reference to the array, so edits to it on either side are shared.
        items = jsonArray;
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        return items;
    }
}
