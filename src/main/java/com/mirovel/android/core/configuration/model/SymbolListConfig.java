/*
 * Reads one summary list definition into flat fields plus a list of symbol ids, and writes the
 * same four keys back. Instances come only from create, which runs fromJSON once on a new object.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.BaseJsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One list of the settings "mainSummary": either the symbols it names or a market (marketNum).
 */
public class SymbolListConfig extends BaseJsonModel {
    private String marketNum = "";
    private String name = "";
    private String timeField = "";
    private final List<String> symbolIds = new ArrayList<>();

    private SymbolListConfig() {
    }

    public static SymbolListConfig create(JSONObject jsonObject) throws JSONException {
        SymbolListConfig config = new SymbolListConfig();
        config.fromJSON(jsonObject);
        return config;
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // Absent keys give the empty string, because optString without a fallback returns it.
        marketNum = json.optString("marketNum");
        name = json.optString("name");
        timeField = json.optString("timeField");
        JSONArray ids = json.optJSONArray("symbolIds");
        // A missing or non-array symbolIds leaves the list empty. Ids are appended and never
        // cleared, so a second fromJSON call would add to the earlier ones.
        for (int i = 0; ids != null && i < ids.length(); i++) {
            symbolIds.add(ids.getString(i));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("marketNum", marketNum)
                .put("name", name)
                .put("timeField", timeField)
                .put("symbolIds", new JSONArray(symbolIds));
    }

    public String getMarketNum() {
        return marketNum;
    }

    public String getName() {
        return name;
    }

    public String getTimeField() {
        return timeField;
    }

    public List<String> getSymbolIds() {
        // Returns the live list, so changes made by the caller show up in later toJSON output.
        return symbolIds;
    }
}
