/*
 * Adds live market values to a Symbol. updateFromData merges each answer's data map into the item,
 * refreshes the last price and daily percentage strings, and derives two directions. The daily
 * direction follows the sign of the change value. The update direction compares the last price
 * with the previous item's and falls back to the daily one.
 */
package com.mirovel.android.core.modulesportal.marketandmypage.model;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.model.ValueDirection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * A symbol with its latest field values (las, pdd, ddi, buy, sel ...) from a market or watch list feed.
 */
public class SymbolDataItem extends Symbol {
    public static final SymbolDataItem EMPTY = new SymbolDataItem();

    /**
     * Keeps every code seen so far, and a new answer overwrites only the codes it carries.
     */
    private final Map<String, String> data = new HashMap<>();
    private String lastUpdate = "";
    private int lastUpdateInteger;
    /**
     * Position set by createFromSymbol; the other constructors leave it at 0.
     */
    private int index;
    private ValueDirection dailyChangeDirection = ValueDirection.NEUTRAL;
    private ValueDirection updateDirection = ValueDirection.NEUTRAL;

    public SymbolDataItem() {
    }

    public SymbolDataItem(Symbol symbol) {
        super(symbol);
    }

    public static SymbolDataItem createFromSymbol(Symbol symbol, int index) {
        SymbolDataItem item = new SymbolDataItem(symbol);
        item.index = index;
        return item;
    }

    /** Reads {"data": {code: value}, "lastUpdate", "lastUpdateInteger"}; the change sign of ddi (else pdd) gives the daily direction. */
    public void updateFromData(JSONObject json, SymbolDataItem previous) {
        JSONObject values = json.optJSONObject("data");
        if (values != null) {
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, values.optString(key));
            }
        }
        lastUpdate = json.optString("lastUpdate", lastUpdate);
        lastUpdateInteger = json.optInt("lastUpdateInteger", lastUpdateInteger);
        // Missing codes become empty strings here, while getData itself still returns null for
        // them.
        symbolLastPrice = getData("las") == null ? "" : getData("las");
        symbolDailyDifferencePercentage = getData("pdd") == null ? "" : getData("pdd");
        String change = getData("ddi") != null ? getData("ddi") : getData("pdd");
        dailyChangeDirection = ValueDirection.fromValue(toDouble(change));
        ValueDirection move = ValueDirection.NEUTRAL;
        if (previous != null && previous.getData("las") != null && getData("las") != null) {
            // For example, previous las "10,50" and current "10,45" give 10.5 and 10.45, so the
            // result is NEGATIVE.
            move = ValueDirection.compare(toDouble(previous.getData("las")), toDouble(getData("las")));
        }
        // a price that did not move since the previous answer (or a first answer) points the day's way
        updateDirection = move != ValueDirection.NEUTRAL ? move : dailyChangeDirection;
    }

    private static double toDouble(String value) {
        if (value == null) return 0;
        try {
            // Expects comma decimals with dot grouping, so "1.234,56%" loses "%" and "." and
            // becomes 1234.56. Text that still fails to parse counts as 0.
            return Double.parseDouble(value.replace("%", "").replace(".", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getData(String code) {
        return data.get(code);
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public int getLastUpdateInteger() {
        return lastUpdateInteger;
    }

    public int getIndex() {
        return index;
    }

    public String getPercentageDailyDifference() {
        return symbolDailyDifferencePercentage;
    }

    public ValueDirection getDailyChangeDirection() {
        return dailyChangeDirection;
    }

    public ValueDirection getUpdateDirection() {
        return updateDirection;
    }
}
