/*
 * Holds a symbol configuration parsed from JSON: requested field names and symbol list
 * definitions. resolveSymbols later turns those definitions into symbols, primary symbols and
 * markets, using the symbol and config stores. toJSON writes only fields and lists, so a freshly
 * parsed instance must be resolved again. Until resolveSymbols runs, the resolved getters return
 * null.
 */
package com.mirovel.android.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import app.collect.json.JsonMerger;
import app.collect.parse.TimeFieldParser;
import app.collect.storage.model.BaseJsonModel;
import app.collect.text.StringUtils;
import app.settings.ConfigStore;
import app.settings.SymbolStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SymbolConfig extends BaseJsonModel {
    private List<String> fields = new ArrayList<>();
    /**
     * symbols, primarySymbols, markets and marketIds stay null until resolveSymbols fills them.
     */
    private List<Symbol> symbols;
    private List<Symbol> primarySymbols;
    private List<Market> markets;
    /**
     * Parallel to markets: entry i is the parsed time field of the list that produced market i.
     */
    private List<Integer> marketIds;
    private List<SymbolListConfig> lists = new ArrayList<>();

    public SymbolConfig() {
    }

    public static SymbolConfig create(JSONObject jsonObject) throws JSONException {
        SymbolConfig symbolConfig = new SymbolConfig();
        symbolConfig.fromJSON(jsonObject);
        return symbolConfig;
    }

    public List<Market> getMarkets() {
        return markets;
    }

    public List<Integer> getMarketIds() {
        return marketIds;
    }

    public List<SymbolListConfig> getLists() {
        return lists;
    }

    public List<Symbol> getSymbols() {
        return symbols;
    }

    public List<Symbol> getPrimarySymbols() {
        return primarySymbols;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        // Both keys are optional, and present arrays are appended to any earlier content rather
        // than replacing it.
        if (jsonObject.has("fields")) {
            JSONArray fields = jsonObject.getJSONArray("fields");
            for (int i = 0; i < fields.length(); i++) {
                this.fields.add(fields.getString(i));
            }
        }

        if (jsonObject.has("lists")) {
            JSONArray lists = jsonObject.getJSONArray("lists");
            for (int i = 0; i < lists.length(); i++) {
                this.lists.add(SymbolListConfig.create(lists.getJSONObject(i)));
            }
        }

    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("fields", JsonMerger.merge(this.fields));
        json.put("lists", JsonMerger.merge(this.lists));
        return json;
    }

    /**
     * Resolution reruns on every call while any guarded list is empty. With no unnamed list, or no
     * list that has a market number, primarySymbols or markets stays empty, and each call rebuilds
     * everything.
     */
    public void resolveSymbols(SymbolStore symbolStore, ConfigStore configStore) {
        // Resolve only while any of the resolved lists is missing or empty
        if (symbols == null || primarySymbols == null || markets == null || primarySymbols.size() == 0
                || markets.size() == 0 || symbols.size() == 0) {
            // Fresh lists are assigned rather than cleared, so lists returned by earlier getter
            // calls keep their old contents.
            symbols = new ArrayList<>();
            primarySymbols = new ArrayList<>();
            markets = new ArrayList<>();
            marketIds = new ArrayList<>();
            boolean isPrimary = false;
            for (int i = 0; i < lists.size(); i++) {
                // A list without a market number contributes symbols. For an unnamed list {A,B}, a
                // list named "Favs" {C} and a list with market "07", symbols becomes [A,B,C],
                // primarySymbols becomes [A,B], and markets holds market 07.
                if (StringUtils.isEmpty(lists.get(i).getMarketNum())) {
                    // Only symbols of an unnamed symbol list are also added as primary.
                    isPrimary = StringUtils.isEmpty(lists.get(i).getName());

                    for (int j = 0; j < lists.get(i).getSymbolIds().size(); j++) {
                        symbols.add(symbolStore.findSymbolByTicker(lists.get(i).getSymbolIds().get(j)));
                        if (isPrimary) {
                            primarySymbols.add(symbolStore.findSymbolByTicker(lists.get(i).getSymbolIds().get(j)));
                        }
                    }
                } else {
                    // A market number that is missing from the configured market list gets a
                    // placeholder market built from the list's number and name.
                    Market market = configStore.getMarketList().getMarket(lists.get(i).getMarketNum());
                    if (Market.isEmpty(market)) {
                        market = Market.create(lists.get(i).getMarketNum(), lists.get(i).getName(), "", "", true, false, new ArrayList<>());
                    }
                    markets.add(market);
                    marketIds.add(TimeFieldParser.parse(lists.get(i).getTimeField()));
                }
            }
        }
    }

    public List<String> getFieldList() {
        return fields;
    }

}
