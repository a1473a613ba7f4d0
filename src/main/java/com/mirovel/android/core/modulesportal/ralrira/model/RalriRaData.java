/*
 * Holds one detail section parsed from JSON, with the field keys and their name/value pairs kept
 * in two lists matched by index. createFromJSON builds through updateFromJSON, which can also
 * refresh an existing section in place. Lookups by key go through the keys list. The parcel class
 * reads and writes the protected fields directly.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import com.mirovel.android.core.configuration.model.SymbolConfigLookup;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One section of a symbol's detail: title, subtitle (time for the basic section), type and its
 * fields; JSON {"title", "subTitle", "type", "data": [{"key", "name", "value"}]}.
 */
public class RalriRaData {

    protected String title = "";
    protected String subTitle = "";
    protected int type;
    /**
     * The same index in keys and dataList is the same field, so every change must add to or clear
     * both lists.
     */
    protected List<String> keys = new ArrayList<>();
    protected List<NameValue> dataList = new ArrayList<>();

    protected RalriRaData() {
    }

    public static RalriRaData createFromJSON(JSONObject jsonObject, SymbolConfigLookup lookup) throws JSONException {
        RalriRaData data = new RalriRaData();
        data.updateFromJSON(jsonObject, lookup);
        return data;
    }

    public void updateFromJSON(JSONObject jsonObject, SymbolConfigLookup lookup) throws JSONException {
        title = jsonObject.optString("title", "");
        subTitle = jsonObject.optString("subTitle", "");
        type = jsonObject.optInt("type", 0);
        // Both lists are cleared first so a refresh replaces every field. A response without
        // "data" leaves the section empty, and hasValue then returns false.
        keys.clear();
        dataList.clear();
        JSONArray array = jsonObject.optJSONArray("data");
        for (int i = 0; array != null && i < array.length(); i++) {
            // getJSONObject throws JSONException when an entry is not an object, which stops the
            // update part way with the earlier fields already added.
            JSONObject field = array.getJSONObject(i);
            keys.add(field.optString("key", ""));
            dataList.add(NameValue.create(field.optString("name", ""), field.optString("value", "")));
        }
    }

    public boolean hasValue() {
        return !dataList.isEmpty();
    }

    public boolean contains(String key) {
        return keys.contains(key);
    }

    public String getValue(String key) {
        int index = keys.indexOf(key);
        // indexOf finds the first match, so with duplicate keys the first value wins. An unknown
        // key gives "-" rather than null.
        return index < 0 ? "-" : dataList.get(index).getValue();
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<NameValue> getDataAsList() {
        // Returns the live list, so a later updateFromJSON changes what callers hold.
        return dataList;
    }
}
