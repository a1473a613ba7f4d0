/*
 * Holds the configured markets in an indexed list, where a market may carry sub-markets one level
 * deep. A list comes from createFromJSON, from createEmpty, or from createDefault, which parses an
 * embedded fallback array. Later configuration can be applied through updateFromJSON, which
 * patches existing markets or sub-markets matched by number instead of adding new ones. Lookups go
 * by index key, by position, or by id through findMarketById, which also searches sub-markets.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.JsonModelList;
import app.core.module.logging.Logger;
import app.collect.model.IndexedList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketList extends JsonModelList {
    /**
     * Assigned by whichever private constructor runs; both build it with Market.EMPTY.
     */
    private IndexedList<Market> markets;

    private MarketList() {
        super();
        markets = new IndexedList<>(Market.EMPTY);
    }

    /**
     * Goes through the list-taking constructor with its own fresh IndexedList.
     */
    @SuppressWarnings("WeakerAccess")
    public static MarketList createEmpty() {
        return new MarketList(new IndexedList<>(Market.EMPTY));
    }

    public static MarketList createFromJSON(JSONArray jsonObject) throws JSONException {
        MarketList marketList = new MarketList();
        marketList.fromJSON(jsonObject);
        return marketList;
    }

    /**
     * Appends each parsed market in array order; the list is not cleared first.
     */
    @Override
    public void fromJSON(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            markets.add(Market.createFromJSON(jsonObject));
        }
    }

    @Override
    public JSONArray toJSON() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < markets.size(); i++) {
            jsonArray.put(markets.getAt(i).toJSON());
        }
        return jsonArray;
    }

    /**
     * Keyed lookup in the list's index; findMarketById instead scans the top-level markets and
     * their sub-markets.
     */
    @SuppressWarnings("WeakerAccess")
    public Market getMarket(String symbolId) {
        return markets.getByIndex(symbolId);
    }

    /**
     * Adopts the given list as it is; createEmpty calls it.
     */
    private MarketList(IndexedList<Market> list) {
        markets = list;

    }

    /**
     * Patches markets in place and never adds any. An entry whose "num" matches no market or
     * sub-market is ignored, and a missing "num" throws JSONException. For each entry the markets
     * are scanned in order, checking each market's own id before its sub-markets, and only the
     * first match is updated. For example, "num" "101" that belongs to a sub-market of the second
     * market updates that sub-market and stops the scan.
     */
    public void updateFromJSON(JSONArray jsonArray) throws JSONException {
        Logger.debug("MarketList", "updateFromJSON:");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String num = jsonObject.getString("num");

            search:
            for (int j = 0; j < markets.size(); j++) {
                Market temp = markets.getAt(j);
                if (temp.getId().equals(num)) {
                    temp.fromJSON(jsonObject);
                    break;
                }
                // Unlike findMarketById, this loop expects getSubMarketList to be non-null for
                // every market it reaches.
                for (int k = 0; k < temp.getSubMarketList().size(); k++) {
                    Market temp2 = temp.getSubMarketList().get(k);
                    if (temp2.getId().equals(num)) {
                        temp2.fromJSON(jsonObject);
                        break search;
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string, so logging a list shows none of its markets.
     */
    @Override
    public String toString() {
        return "";
    }

    /**
     * Fallback list of 23 markets with num, name, desc, overrideSymbols, showDesc and licenseDesc
     * fields. Array order is kept, so "07" comes before "00" and "120" comes before "111".
     */
    public static MarketList createDefault() {
        final String sample = "[" +
                "{\"num\":\"07\",\"name\":\"BIST Endeksler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"BIST Endeks verileri en az 15 dakika gecikmeli gösteriliyor.\"}," +
                "{\"num\":\"00\",\"name\":\"BIST\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"}," +
                "{\"num\":\"01\",\"name\":\"BIST Yükselenler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":true,\"showDesc\":\"0\",\"licenseDesc\":\"\"}," +
                "{\"num\":\"02\",\"name\":\"BIST Düşenler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":true,\"showDesc\":\"0\",\"licenseDesc\":\"\"}," +
                "{\"num\":\"03\",\"name\":\"BIST Hacme Göre\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":true,\"showDesc\":\"0\",\"licenseDesc\":\"\"}," +
                "{\"num\":\"04\",\"name\":\"BIST Varantlar\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"}," +
                "{\"num\":\"05\",\"name\":\"BIST Sertifikalar\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"}," +
                "{\"num\":\"101\",\"name\":\"BIST Pay Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"}," +
                "{\"num\":\"102\",\"name\":\"BIST Emtia Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"}," +
                "{\"num\":\"103\",\"name\":\"BIST Döviz Vadeli İşlemler\",\"desc\":\"\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"}," +
                "{\"num\":\"104\",\"name\":\"BIST Endeks Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"}," +
                "{\"num\":\"105\",\"name\":\"BIST Elektrik Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"}," +
                "{\"num\":\"106\",\"name\":\"BIST K.Maden Vadeli İşlemler\",\"desc\":\"\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"}," +
                "{\"num\":\"107\",\"name\":\"BIST Metal Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"}," +
                "{\"num\":\"108\",\"name\":\"BIST Y.Endeksler Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"}," +
                "{\"num\":\"109\",\"name\":\"BIST BYF Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"}," +
                "{\"num\":\"120\",\"name\":\"BIST Repo Oranı Vadeli İşlemler\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"}," +
                "{\"num\":\"111\",\"name\":\"BIST Pay Opsiyon\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"}," +
                "{\"num\":\"112\",\"name\":\"BIST Endeks Opsiyon\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"1\",\"licenseDesc\":\"VIOP verileri en az 15 dakika gecikmeli gösteriliyor.\"}," +
                "{\"num\":\"113\",\"name\":\"BIST Döviz Opsiyon\",\"desc\":\"\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"}," +
                "{\"num\":\"2\",\"name\":\"Pariteler\",\"desc\":\"\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"}," +
                "{\"num\":\"3\",\"name\":\"Dünya Borsa Endeksleri\",\"desc\":\"\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"}," +
                "{\"num\":\"4\",\"name\":\"Serbest Piyasa\",\"desc\":\"15dk Gecikmeli\",\"overrideSymbols\":false,\"showDesc\":\"0\",\"licenseDesc\":\"\"}" +
                "]";
        // A JSONException from parsing or from Market.createFromJSON yields an empty list instead
        // of propagating.
        try {
            return MarketList.createFromJSON(new JSONArray(sample));
        } catch (JSONException e) {
            return MarketList.createEmpty();
        }
    }

    /**
     * The position follows the order in which markets were added.
     */
    @SuppressWarnings("WeakerAccess")
    public Market getMarket(int index) {
        return markets.getAt(index);
    }

    /**
     * Checks each top-level market's id before its sub-markets and returns the first match,
     * searching only one level deep. A market with a null sub-market list is checked only by its
     * own id. With no match the method returns Market.EMPTY, never null.
     */
    public Market findMarketById(String id) {

        for (Market market : this.markets.getItems()) {
            if (market.id.equals(id)) {
                return market;
            } else if (market.getSubMarketList() != null) {
                for (Market subMarket : market.getSubMarketList()) {
                    if (subMarket.id.equals(id)) {
                        return subMarket;
                    }
                }
            }
        }
        return Market.EMPTY;
    }
}
