/*
 * One list column defined by id, with a default-selection flag. createList builds an IndexedList
 * from a settings array. The index is the id, so a column can be looked up by field code, as
 * DataRequest does with saved ids.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.model.Indexed;
import app.collect.model.IndexedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One column of a symbol list; its id is the field code the feed is asked for.
 */
public class Column implements Indexed {
    private final String id;
    /**
     * False unless createList reads true, so columns made with create start unselected.
     */
    private boolean selected;

    private Column(String id) {
        this.id = id;
    }

    public static Column create(String id) {
        return new Column(id);
    }

    /** A settings column list: [{"id": field code, "selected": shown by default}, ...]. */
    public static IndexedList<Column> createList(JSONArray jsonArray) throws JSONException {
        IndexedList<Column> columns = new IndexedList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            // A missing or non-string-convertible id throws JSONException, which fails the whole
            // list rather than skipping one entry.
            Column column = create(json.getString("id"));
            // An absent or non-boolean selected value reads as false.
            column.selected = json.optBoolean("selected");
            columns.add(column);
        }
        return columns;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String getIndex() {
        return id;
    }
}
