/*
 * Holds a positional list of symbols parsed from a JSON array of symbol objects, with index access
 * and a count.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import app.collect.storage.model.JsonModelList;
import org.json.JSONArray;
import org.json.JSONException;

public class SymbolList2 extends JsonModelList {
    private List<Symbol> symbols = new ArrayList<>();

    private SymbolList2() {
        super();
    }

    public static SymbolList2 createFromJSON(JSONArray jsonArray) throws JSONException {
        SymbolList2 list = new SymbolList2();
        list.fromJSON(jsonArray);
        return list;
    }

    /**
     * Appends in array order and keeps earlier symbols.
     */
    @Override
    public void fromJSON(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            symbols.add(Symbol.createFromJSON(jsonArray.getJSONObject(i)));
        }
    }

    /**
     * Writes the symbols in the order they were parsed.
     */
    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < symbols.size(); i++) {
            jsonArray.put(symbols.get(i).toJSON());
        }
        return jsonArray;
    }

    /**
     * The index must be between 0 and getSymbolCount() - 1; otherwise the backing ArrayList throws
     * IndexOutOfBoundsException.
     */
    public Symbol getSymbol(int index) {
        return symbols.get(index);
    }

    public int getSymbolCount() {
        return this.symbols.size();
    }

    /**
     * Returns an empty string whatever the contents.
     */
    @Override
    public String toString() {
        return "";
    }
}
