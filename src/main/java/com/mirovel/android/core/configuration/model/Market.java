/*
 * Models one market entry and converts it to and from JSON. fromJSON is a partial update that
 * keeps current values for missing keys, toJSON writes every field, and the two use the same key
 * names, so a market survives a round trip. Sub-markets are Markets too and recurse through the
 * same methods. getIndex exposes the id as the key for Indexed collections.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.model.Indexed;
import app.collect.storage.model.BaseJsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the settings "marketlist": {num, name, desc, overrideSymbols, showDesc "0"/"1",
 * licenseDesc, subMarkets}.
 */
public class Market extends BaseJsonModel implements Indexed {
    /**
     * Shared placeholder with an empty id. isEmpty treats this instance, and any market whose id
     * is empty, as no market.
     */
    public static final Market EMPTY = new Market();

    String id = "";
    String name = "";
    String desc = "";
    String licenseDesc = "";
    boolean overrideSymbols;
    boolean showDesc;
    List<Market> subMarketList = new ArrayList<>();

    public Market() {
    }

    public static Market create(String id, String name, String desc, String licenseDesc,
                                boolean overrideSymbols, boolean showDesc, List<Market> subMarketList) {
        Market market = new Market();
        market.id = id;
        market.name = name;
        market.desc = desc;
        market.licenseDesc = licenseDesc;
        market.overrideSymbols = overrideSymbols;
        market.showDesc = showDesc;
        market.subMarketList = subMarketList;
        return market;
    }

    public static Market createFromJSON(JSONObject jsonObject) throws JSONException {
        Market market = new Market();
        market.fromJSON(jsonObject);
        return market;
    }

    /**
     * Null, EMPTY and a blank id all count as empty. For example, createFromJSON of {} keeps id ""
     * and is reported empty.
     */
    public static boolean isEmpty(Market market) {
        return market == null || market == EMPTY || market.id.isEmpty();
    }

    /** Partial update: keys that are absent keep their value. */
    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        id = json.optString("num", id);
        name = json.optString("name", name);
        desc = json.optString("desc", desc);
        licenseDesc = json.optString("licenseDesc", licenseDesc);
        overrideSymbols = json.optBoolean("overrideSymbols", overrideSymbols);
        // showDesc travels as the string "1" or "0". When the key is absent, the default string is
        // built from the current flag, so the flag is kept. Any value other than exactly "1", such
        // as "true", gives false.
        showDesc = "1".equals(json.optString("showDesc", showDesc ? "1" : "0"));
        JSONArray subMarkets = json.optJSONArray("subMarkets");
        // Sub-markets are replaced only when the array is present. A fresh list is built, so the
        // old list object is left alone, and each entry is parsed from scratch instead of merged.
        if (subMarkets != null) {
            subMarketList = new ArrayList<>();
            for (int i = 0; i < subMarkets.length(); i++) {
                subMarketList.add(createFromJSON(subMarkets.getJSONObject(i)));
            }
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONArray subMarkets = new JSONArray();
        for (Market market : subMarketList) {
            subMarkets.put(market.toJSON());
        }
        // showDesc is written back as "1"/"0", and subMarkets is always written, even when empty,
        // so fromJSON reads the same values again.
        return new JSONObject()
                .put("num", id)
                .put("name", name)
                .put("desc", desc)
                .put("licenseDesc", licenseDesc)
                .put("overrideSymbols", overrideSymbols)
                .put("showDesc", showDesc ? "1" : "0")
                .put("subMarkets", subMarkets);
    }

    @Override
    public String getIndex() {
        // Indexed collections key markets by the "num" value read into id.
        return id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getLicenseDesc() {
        return licenseDesc;
    }

    public boolean isOverrideSymbols() {
        return overrideSymbols;
    }

    public boolean isShowDesc() {
        return showDesc;
    }

    public List<Market> getSubMarketList() {
        return subMarketList;
    }
}
