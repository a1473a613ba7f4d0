/*
 * Builds a list of symbols from a JSON object in which each key holds an array of symbol objects.
 * Each object is tagged with its key under "lmi" before a Symbol is made from it. toJSON writes
 * the symbols back grouped by each symbol's search market id. Every lookup scans the items in list
 * order and returns the first match, or Symbol.EMPTY instead of null.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.lib.shared.core.list.ModelList;
import app.settings.ConfigStore;

public class SymbolList extends ModelList<Symbol> {

    /**
     * Shared sentinel; isEmpty recognises it by identity, whatever its items.
     */
    public static SymbolList empty = new SymbolList();

    protected SymbolList() {
        super(Symbol.EMPTY);
    }

    /**
     * applyConfigStore runs only after fromJSON has added every symbol, so an override sees the
     * complete list.
     */
    public static SymbolList createFromJSON(JSONObject jsonObject, ConfigStore configStore) throws JSONException {
        SymbolList symbolList = new SymbolList();
        symbolList.fromJSON(jsonObject);
        symbolList.applyConfigStore(configStore);
        return symbolList;
    }

    // nothing of the stored configuration changes a parsed symbol
    protected void applyConfigStore(ConfigStore configStore) {
    }

    public List<Symbol> getSymbols() {
        return getItems();
    }

    public Symbol findById(String code) {
        // A null code never equals a real code, so a null argument yields Symbol.EMPTY; with
        // duplicate codes the earliest symbol wins.
        for (Symbol symbol : getItems()) if (symbol.getCode().equals(code)) return symbol;
        return Symbol.EMPTY;
    }

    public Symbol findByKey(String cloudCode) {
        for (Symbol symbol : getItems()) if (symbol.getCloudCode().equals(cloudCode)) return symbol;
        return Symbol.EMPTY;
    }

    public Symbol findByTicker(String mobileCode) {
        for (Symbol symbol : getItems()) if (symbol.getMobileCode().equals(mobileCode)) return symbol;
        return Symbol.EMPTY;
    }

    /** byCode: match the code only; otherwise the mobile code, cloud code or code. */
    public Symbol find(String name, boolean byCode) {
        // && binds tighter than ||, so the code is always compared and the other two codes only
        // when byCode is false. Example: for a symbol with code "Y" and mobile code "X", find("X",
        // true) skips it and find("X", false) returns it.
        for (Symbol symbol : getItems()) {
            if (symbol.getCode().equals(name) || !byCode && (symbol.getMobileCode().equals(name) || symbol.getCloudCode().equals(name))) {
                return symbol;
            }
        }
        return Symbol.EMPTY;
    }

    public List<Symbol> getByGroupId(String groupId) {
        List<Symbol> symbols = new ArrayList<>();
        // Returns a new list, empty when nothing matches, never Symbol.EMPTY.
        for (Symbol symbol : getItems()) if (symbol.getGroupId().equals(groupId)) symbols.add(symbol);
        return symbols;
    }

    public static boolean isEmpty(SymbolList symbolList){
        // The null checks come before size(), so a null list or null items gives true instead of
        // throwing.
        return symbolList == null || symbolList == SymbolList.empty || symbolList.getItems() == null || symbolList.getItems().size() == 0;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {

        // Each top-level key is a group; a value that is not an array makes getJSONArray throw,
        // and symbols added before that point stay in the list.
        Iterator keys = jsonObject.keys();
        while (keys.hasNext()) {
            // loop to get the dynamic key
            String currentDynamicKey = (String) keys.next();

            JSONArray currentDynamicValue = jsonObject.getJSONArray(currentDynamicKey);

            for (int i = 0; i < currentDynamicValue.length(); i++) {
                JSONObject obj = currentDynamicValue.getJSONObject(i);
                // Writes the group key into the caller's own JSON object, so the key travels into
                // Symbol.createFromJSON and the input is changed.
                obj.put("lmi", currentDynamicKey);

                addItem(Symbol.createFromJSON(obj));
            }

        }


    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        int i;

        Symbol symbol;
        String searchMarketId;

        for (i = 0; i < getItems().size(); i++) {
            symbol = (Symbol) getItems().get(i);

            searchMarketId = symbol.getSearchMarketId();

            // The array for a market id is created the first time that id is seen, so symbols keep
            // list order inside their group. Grouping uses getSearchMarketId, not the key that
            // fromJSON stored under "lmi".
            if (jsonObject.optJSONArray(searchMarketId) == null) {
                jsonObject.put(searchMarketId, new JSONArray());
            }

            jsonObject.getJSONArray(searchMarketId).put(symbol.toJSON());

        }

        return jsonObject;
    }

}
