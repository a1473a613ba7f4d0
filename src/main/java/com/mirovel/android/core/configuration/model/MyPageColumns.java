/*
 * Keeps one list's column definitions twice: the raw array for toJSON, and the parsed Column list
 * for getColumns. fromJSON sets both from the same array, so they stay in step.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.model.IndexedList;
import app.collect.storage.model.JsonModelList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The column definitions of one list, as received: the settings "mypage" (the watch list) or one
 * market's entry of "columnlist".
 */
public class MyPageColumns extends JsonModelList {
    /**
     * Shared instance with no columns and an empty array.
     */
    public static final MyPageColumns DEFAULT = new MyPageColumns();

    private JSONArray items = new JSONArray();
    private IndexedList<Column> columns = new IndexedList<>();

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
        // Both fields are replaced together, so the parsed columns always come from the array that
        // toJSON returns.
        columns = Column.createList(jsonArray);
    }

    public IndexedList<Column> getColumns() {
        return columns;
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        return items;
    }
}
