/*
 * Stores a page's symbols as an ordered list and converts them to and from {"symbols": [...]}.
 * fromJSON replaces the list contents, and getSymbols returns the live list.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.BaseJsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The symbols of one watch list page, in the user's order.
 */
public class MyPageItems extends BaseJsonModel {
    /**
     * The final list is never replaced, only cleared and refilled. Callers such as
     * MyPageList.create add to it through getSymbols.
     */
    private final List<Symbol> symbols = new ArrayList<>();

    MyPageItems() {
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // The list is cleared first, so a reload replaces it. If "symbols" is missing, the list is
        // left empty and getJSONArray throws.
        symbols.clear();
        JSONArray array = jsonObject.getJSONArray("symbols");
        for (int i = 0; i < array.length(); i++) {
            symbols.add(Symbol.createFromJSON(array.getJSONObject(i)));
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONArray array = new JSONArray();
        for (Symbol symbol : symbols) {
            array.put(symbol.toJSON());
        }
        return new JSONObject().put("symbols", array);
    }

    public List<Symbol> getSymbols() {
        return symbols;
    }

    public int getCount() {
        return symbols.size();
    }
}
