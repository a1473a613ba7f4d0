package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.JsonModelList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The settings "mypage" column definitions of the watch list, as received.
 */
public class MyPageColumns extends JsonModelList {
    public static final MyPageColumns DEFAULT = new MyPageColumns();

    private JSONArray items = new JSONArray();

    private MyPageColumns() {
    }

    public static MyPageColumns createFromJSON(JSONArray jsonArray) throws JSONException {
        MyPageColumns list = new MyPageColumns();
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
}
