/*
 * Extends a traded stock with live quote data: prices, daily change, price steps, depth levels and
 * a depth permission. updateFromJSON fills these from a server object with optional "steps",
 * "depth" and "indices" sections. Each section is applied only when present, so a partial update
 * keeps the other sections' earlier values. The daily change direction is recomputed from
 * dailyDifference on every call. Depth levels arrive separately through updateDepths and
 * clearDepths. getPriceNext and getPricePrevious move a price one entry along the list held by
 * priceSteps.
 */
package com.mirovel.android.core.configuration.model;

import com.mirovel.android.core.modulesportal.symboldepth.model.SymbolDepthLevel;
import com.mirovel.android.core.modulestrade.model.PriceSteps;
import com.mirovel.android.core.modulestrade.model.TradePrice;
import app.collect.model.DefaultList;
import app.collect.parse.NumberParser;
import app.collect.parse.TimeFieldParser;
import com.mirovel.android.core.model.ValueDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeStockDetail extends TradeStock {

    protected String stockGroupType;
    protected String stockMirovelMarketCode;
    protected String stockBistMarketCode;
    protected double buyPrice, sellPrice, floorPrice, ceilPrice, lastPrice;
    protected double dailyDifference, dailyDifferencePercentage;
    protected int depthSize = 0;
    protected PriceSteps priceSteps;
    protected TradePrice buyTradePrice, sellTradePrice, lastTradePrice;
    /**
     * Starts as a DefaultList with SymbolDepthLevel.EMPTY as default; updateDepths and clearDepths
     * empty and refill this same list, so a caller holding getSymbolDepthLevelList sees the
     * changes.
     */
    protected List<SymbolDepthLevel> symbolDepthLevelList = new DefaultList<>(SymbolDepthLevel.EMPTY);
    /**
     * NEUTRAL until updateFromJSON recomputes it from dailyDifference.
     */
    protected ValueDirection dailyChangeDirection = ValueDirection.NEUTRAL;
    protected String lastUpdate;
    protected boolean isPriceRefresh, isDepthRefresh, hasDepth, isInBist30, isPermitted;
    /**
     * Default is a DEPTH permission built with false as its second argument and a fixed message;
     * updateFromJSON replaces it only when the steps section has refresh true.
     */
    protected ModulePermission depthPermission = ModulePermission.create(WidgetType.DEPTH, false, true, "Derinlik hizmeti alabileceğiniz lisansınız bulunmamaktadır.", false, new HashMap<>(), new ArrayList<>());
    protected String warning;

    protected TradeStockDetail() {
        super();
    }

    protected TradeStockDetail(Symbol symbol) {
        super(symbol);
    }

    protected TradeStockDetail(String marketCode, String symbolCode, String symbolDescription, int seriesId, String remarkedMarketCode, String remarkedCode, String picturePath, String localizedSymbolCode) {
        super(marketCode, symbolCode, symbolDescription, seriesId, remarkedMarketCode, remarkedCode, picturePath, localizedSymbolCode);
    }

    protected TradeStockDetail(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        updateFromJSON(jsonObject);
    }

    public static TradeStockDetail create(String marketCode, String symbolCode, String symbolDescription, int seriesId, String remarkedMarketCode, String remarkedCode, String picturePath, String localizedSymbolCode) {
        return new TradeStockDetail(marketCode, symbolCode, symbolDescription, seriesId, remarkedMarketCode, remarkedCode, picturePath, localizedSymbolCode);
    }

    public static TradeStockDetail createFromJSON(JSONObject jsonObject) throws JSONException {
        return new TradeStockDetail(jsonObject);
    }

    public static TradeStockDetail createFromSymbol(Symbol symbol) {
        return new TradeStockDetail(symbol);
    }

    public void updateFromJSON(JSONObject jsonObject) throws JSONException {

        // Absent keys fall back to empty strings before trimming.
        stockGroupType = jsonObject.optString("gco", "").trim();
        stockBistMarketCode = jsonObject.optString("sum", "").trim();
        stockMirovelMarketCode = jsonObject.optString("shm", "").trim();

        // Set on every call, so an update without "permitted" turns the flag off.
        isPermitted = jsonObject.optBoolean("permitted", false);

        if (jsonObject.has("steps")) {
            // getJSONObject throws JSONException if "steps" exists but is not an object. Inside
            // it, "dco" falls back to the string "3" and each price field to an empty string, and
            // TimeFieldParser decides what those parse to.
            JSONObject stepsObj = jsonObject.getJSONObject("steps");

            //last update time string
            lastUpdate = stepsObj.optString("clo");

            // symbol warning
            warning = stepsObj.optString("warning");

            //precision value
            digitCount = TimeFieldParser.parseInt(stepsObj.optString("dco", "3"));

            //last price
            lastPrice = TimeFieldParser.parseDouble(stepsObj.optString("las", ""));

            //buy price
            buyPrice = TimeFieldParser.parseDouble(stepsObj.optString("buy", ""));

            //sell price
            sellPrice = TimeFieldParser.parseDouble(stepsObj.optString("sel", ""));

            //floor price
            floorPrice = TimeFieldParser.parseDouble(stepsObj.optString("flo", ""));

            //ceil price
            ceilPrice = TimeFieldParser.parseDouble(stepsObj.optString("cei", ""));

            //Günlük Yüzde Değişimi
            dailyDifferencePercentage = TimeFieldParser.parseDouble(stepsObj.optString("pdd", ""));

            //Günlük Değişim
            dailyDifference = TimeFieldParser.parseDouble(stepsObj.optString("ddi", ""));

            // The same "refresh" key also decides, below, whether the depth permission is
            // replaced.
            isPriceRefresh = stepsObj.optBoolean("refresh", false);

            //last trade price
            lastTradePrice = TradePrice.create(lastPrice, digitCount);
            // The TradePrice objects are rebuilt from the doubles just parsed and the same
            // digitCount, so after a steps update they agree with those doubles.
            buyTradePrice = TradePrice.create(buyPrice, digitCount);
            sellTradePrice = TradePrice.create(sellPrice, digitCount);

            // Created once and then updated in place, so the same PriceSteps object is kept across
            // updates.
            if (priceSteps == null) {
                priceSteps = PriceSteps.create();
            }
            priceSteps.updateFromJSON(stepsObj);

            // Only a true refresh replaces the permission; false or absent leaves the current one,
            // including one granted earlier, unchanged.
            if (stepsObj.optBoolean("refresh"))
                depthPermission = ModulePermission.create(WidgetType.DEPTH, true, true, "", false, new HashMap<>(), new ArrayList<>());
        }

        if (jsonObject.has("depth")) {
            JSONObject depthObj = jsonObject.getJSONObject("depth");


            // The flag changes only when the depth object has a refresh key; otherwise the
            // previous value stays.
            if (depthObj.has("refresh")) {
                isDepthRefresh = depthObj.optBoolean("refresh");
            }
        }

        // Restores the list when it is null, as after parcel reading that received size -1.
        if (symbolDepthLevelList == null) {
            symbolDepthLevelList = new DefaultList<>(SymbolDepthLevel.EMPTY);
        }

        if (jsonObject.has("indices")) {
            // Recomputed from scratch only when "indices" is present: true if any entry equals
            // "XU030". Without the key, the previous value stays.
            isInBist30 = false;
            JSONArray indicesArr = jsonObject.getJSONArray("indices");
            for (int i = 0; i < indicesArr.length(); i++) {
                if (indicesArr.getString(i).equals("XU030")) {
                    isInBist30 = true;
                }
            }
        }

        //günlük değişim yönü güncelleniyor.
        dailyChangeDirection = ValueDirection.fromSign(NumberParser.of(dailyDifference).getSign());
    }

    /**
     * A non-empty input replaces the contents, sets depthSize to its size and sets hasDepth. Null
     * or empty input clears the list and sets depthSize to 0 but leaves hasDepth alone. Example: 5
     * levels and then an empty list gives depthSize 0 with hasDepth still true until clearDepths.
     */
    public void updateDepths(List<SymbolDepthLevel> symbolDepthLevels) {
        if (symbolDepthLevels != null && symbolDepthLevels.size() > 0) {

            depthSize = symbolDepthLevels.size();

            // Clears, then copies into the existing list; if the argument is this same list, clear
            // empties it first and nothing is copied back.
            symbolDepthLevelList.clear();

            symbolDepthLevelList.addAll(symbolDepthLevels);

            hasDepth = true;
        } else {
            depthSize = symbolDepthLevels == null ? 0 : symbolDepthLevels.size();
            symbolDepthLevelList.clear();
        }
    }

    public void clearDepths() {
        depthSize = 0;
        symbolDepthLevelList.clear();
        hasDepth = false;
    }

    public String getStockGroupType() {
        return stockGroupType;
    }

    public String getStockMirovelMarketCode() {
        return stockMirovelMarketCode;
    }

    public String getStockBistMarketCode() {
        return stockBistMarketCode;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public double getCeilPrice() {
        return ceilPrice;
    }

    public double getLastPrice() {
        return lastPrice;
    }

    public List<SymbolDepthLevel> getSymbolDepthLevelList() {
        return symbolDepthLevelList;
    }

    /**
     * Returns EMPTY rather than null for a null or empty list.
     */
    public SymbolDepthLevel getFirstDepth() {
        if (symbolDepthLevelList == null || symbolDepthLevelList.size() == 0) {
            return SymbolDepthLevel.EMPTY;
        }

        return symbolDepthLevelList.get(0);
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public double getDailyDifference() {
        return dailyDifference;
    }

    public double getDailyDifferencePercentage() {
        return dailyDifferencePercentage;
    }

    public ValueDirection getDailyChangeDirection() {
        return dailyChangeDirection;
    }

    public boolean isPriceRefresh() {
        return isPriceRefresh;
    }

    public ModulePermission getDepthPermission() {
        return depthPermission;
    }

    public boolean isDepthRefresh() {
        return isDepthRefresh;
    }

    public boolean isHasDepth() {
        return hasDepth;
    }

    public boolean isInBist30() {
        return isInBist30;
    }

    public boolean isPermitted() {
        return isPermitted;
    }

    public TradePrice getBuyTradePrice() {
        return buyTradePrice;
    }

    public TradePrice getSellTradePrice() {
        return sellTradePrice;
    }

    public TradePrice getLastTradePrice() {
        return lastTradePrice;
    }

    public PriceSteps getPriceSteps() {
        return priceSteps;
    }

    /**
     * Returns a new empty list while priceSteps is null, as before any steps section is parsed.
     */
    public List<TradePrice> getPriceList() {
        return priceSteps != null ? priceSteps.getTradePriceList() : new ArrayList<>();
    }

    /**
     * Looks for an entry whose getValue equals the price's by ==, keeping the last matching index
     * when values repeat, and returns the entry after it. Returns the input itself when the list
     * is empty, no entry matches, or the match is the last entry. Example: for values [1.00, 1.05,
     * 1.10], 1.05 gives 1.10 and 1.10 gives itself.
     */
    public TradePrice getPriceNext(TradePrice price) {

        if (price == null)
            return null;

        TradePrice nextPrice = price;
        if (getPriceList() == null || getPriceList().size() == 0) {
            return nextPrice;
        }
        int foundIndex = -1;
        for (int i = 0; i < getPriceList().size(); i++) {
            if (getPriceList().get(i).getValue() == price.getValue()) {
                foundIndex = i;
            }
        }
        if (foundIndex != -1) {
            if ((foundIndex + 1 < getPriceList().size()) && (foundIndex + 1) >= 0) {
                nextPrice = getPriceList().get(foundIndex + 1);
            }
        }

        return nextPrice;
    }

    /**
     * Works like getPriceNext, but one entry down; a match on the first entry returns the input
     * unchanged.
     */
    public TradePrice getPricePrevious(TradePrice price) {

        if (price == null)
            return null;

        TradePrice previousPrice = price;
        if (getPriceList() == null || getPriceList().size() == 0) {
            return previousPrice;
        }
        int foundIndex = -1;
        for (int i = 0; i < getPriceList().size(); i++) {
            if (getPriceList().get(i).getValue() == price.getValue()) {
                foundIndex = i;
            }
        }
        if (foundIndex != -1) {
            if ((foundIndex - 1) >= 0 && (foundIndex - 1) < getPriceList().size()) {
                previousPrice = getPriceList().get(foundIndex - 1);
            }
        }

        return previousPrice;
    }

    public String getWarning() {
        return warning;
    }
}
