/*
 * Turns a JSON price range into the full ladder of prices, one tick apart, each carrying its digit
 * count.
 */
package com.mirovel.android.core.modulestrade.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.collect.parse.TimeFieldParser;

/**
 * The prices an order may take: floor ("flo") to ceiling ("cei") in steps of the last shown digit ("dco").
 */
public class PriceSteps {
    List<TradePrice> tradePriceList = new ArrayList<>();

    PriceSteps() {
    }

    public static PriceSteps create() {
        return new PriceSteps();
    }

    public void updateFromJSON(JSONObject steps) {
        // A missing "dco" defaults to 3 digits.
        int digitCount = TimeFieldParser.parseInt(steps.optString("dco", "3"));
        double scale = Math.pow(10, digitCount);
        // Prices are converted into whole ticks of 10^-digitCount and rounded, so the loop counts
        // integers and no floating error builds up. For example, dco "2", flo "1.50" and cei
        // "1.53" give 150 to 153, which yields 1.50, 1.51, 1.52 and 1.53.
        long floor = Math.round(TimeFieldParser.parseDouble(steps.optString("flo", "")) * scale);
        long ceil = Math.round(TimeFieldParser.parseDouble(steps.optString("cei", "")) * scale);
        List<TradePrice> prices = new ArrayList<>();
        // A floor of 0 or below, or a ceiling under the floor, gives an empty list.
        for (long unit = floor; floor > 0 && unit <= ceil; unit++) {
            prices.add(TradePrice.create(unit / scale, digitCount));
        }
        tradePriceList = prices;
    }

    public List<TradePrice> getTradePriceList() {
        return tradePriceList;
    }
}
