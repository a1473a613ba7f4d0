/*
 * Holds a trading contract's market snapshot on top of the TradeContract fields: prices, daily
 * change, depth levels, price steps and the depth permission. The JSON constructor lets the
 * superclass read its part, then runs updateFromJSON on the same object, which can be called again
 * to refresh the snapshot. The Symbol constructor and create leave the snapshot fields at their
 * defaults. getPriceNext and getPricePrevious walk the tick list from priceSteps, while
 * updateDepths and clearDepths keep depthSize, hasDepth and the level list in step.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.parse.NumberParser;
import app.collect.parse.TimeFieldParser;
import app.collect.model.DefaultList;
import com.mirovel.android.core.model.ValueDirection;
import com.mirovel.android.core.modulesportal.symboldepth.model.SymbolDepthLevel;
import com.mirovel.android.core.modulestrade.model.PriceSteps;
import com.mirovel.android.core.modulestrade.model.TradePrice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class presents a trading contract, its detail information and also price steps list
 */
public class TradeContractDetail extends TradeContract {
    protected double buyPrice;
    protected TradePrice buyTradePrice;
    protected double ceilPrice;
    /**
     * Starts at NEUTRAL and is recomputed from dailyDifference on every updateFromJSON call.
     */
    protected ValueDirection dailyChangeDirection=ValueDirection.NEUTRAL;
    protected double dailyDifference;
    protected double dailyDifferencePercentage;
    /**
     * This default permission carries a fixed user-facing message. updateFromJSON replaces it only
     * when steps.refresh is true, and nothing here sets it back.
     */
    protected ModulePermission depthPermission = ModulePermission.create(WidgetType.DEPTH, false, true, "Derinlik hizmeti alabileceğiniz lisansınız bulunmamaktadır.", false, new HashMap<String, String>(), new ArrayList<String[]>());
    protected double floorPrice;
    protected boolean hasDepth;
    protected boolean isDepthRefresh;
    protected double lastPrice;
    protected TradePrice lastTradePrice;
    protected String lastUpdate;
    protected PriceSteps priceSteps;
    protected double sellPrice;
    protected TradePrice sellTradePrice;
    protected String warning;    // İlgili semboleol lunan uyarılar
    protected boolean isPermitted;
    protected int depthSize = 0;
    protected boolean isPriceRefresh;
    /**
     * Starts non-null, but the parcel reader sets it to null when a null list was written;
     * updateFromJSON recreates it in that case.
     */
    protected List<SymbolDepthLevel> symbolDepthLevelList = new DefaultList<>(SymbolDepthLevel.EMPTY);

    /**
     * The parcel reader in this package uses this constructor and then assigns every field
     * directly.
     */
    protected TradeContractDetail() {
    }


    public static TradeContractDetail create(String code, String board, String type, int digitCount, String underlyingSecurity, String futureOpsiyonType, String putCall, String riskLevel) {
        return new TradeContractDetail(code, board, type, digitCount, underlyingSecurity, futureOpsiyonType, putCall, riskLevel);
    }


    public static TradeContractDetail createFromJSON(JSONObject jsonObject) throws JSONException {

        return new TradeContractDetail(jsonObject);
    }


    public static TradeContractDetail createFromSymbol(Symbol symbol) {


        return new TradeContractDetail(symbol);
    }

    /**
     * Resets all three depth values together; unlike updateDepths with an empty list, this also
     * sets hasDepth to false.
     */
    public void clearDepths() {
        this.depthSize = 0;
        symbolDepthLevelList.clear();
        hasDepth = false;
    }


    /**
     * Buy price of contract
     */
    public double getBuyPrice() {
        return buyPrice;
    }

    /**
     * Buy trade price of contract
     */
    public TradePrice getBuyTradePrice() {
        return buyTradePrice;
    }

    /**
     * Ceil price of contract
     */
    public double getCeilPrice() {
        return ceilPrice;
    }

    /**
     * Daily change direction of contract
     */
    public ValueDirection getDailyChangeDirection() {
        return dailyChangeDirection;
    }

    /**
     * Daily difference of contract
     */
    public double getDailyDifference() {
        return dailyDifference;
    }

    /**
     * Daily difference percentage of contract
     */
    public double getDailyDifferencePercentage() {
        return dailyDifferencePercentage;
    }

    /**
     * Depth permission details of use
     */
    public ModulePermission getDepthPermission() {
        return depthPermission;
    }


    /**
     * First depth level of contract, or EMPTY when there is none
     */
    public SymbolDepthLevel getFirstDepth() {
        // Returns EMPTY rather than null, so callers need no check, even after a parcel restored
        // the list as null.
        if (symbolDepthLevelList==null|| symbolDepthLevelList.size()==0) {
            return SymbolDepthLevel.EMPTY;
        }
        return symbolDepthLevelList.get(0);
    }

    /**
     * Floor price of contract
     */
    public double getFloorPrice() {
        return floorPrice;
    }


    /**
     * Last price of contract
     */
    public double getLastPrice() {
        return lastPrice;
    }

    /**
     * Last trade price of contract
     */
    public TradePrice getLastTradePrice() {
        return lastTradePrice;
    }

    /**
     * Last update of contract
     */
    public String getLastUpdate() {
        return lastUpdate;
    }


    /**
     * Trade tick constants for price
     */
    public List<TradePrice> getPriceList() {
        // With no priceSteps a new empty list is returned, so this branch never yields null and
        // changes to that list are not kept.
        if (priceSteps!=null){
            return priceSteps.getTradePriceList();
        }
        return new ArrayList<>();
    }

    /**
     * Trade next price when use ticket cont plus on it
     */
    public TradePrice getPriceNext(TradePrice tradePrice) {
        // Finds tradePrice in the tick list by exact double equality on getValue, keeps the last
        // match, and returns the next entry. The input itself is returned when the list is empty,
        // when the value is absent, or when it is the last entry. With ticks 1.00, 1.01, 1.02,
        // input 1.01 gives index 1, then 2, and returns 1.02. Input 1.02 gives index 3, which is
        // past the end, so 1.02 comes back.
        if (tradePrice == null) return null;
        if (getPriceList() == null || getPriceList().size() == 0) return tradePrice;

        int index = -1;
        for (int i=0;i< getPriceList().size();i++){
            if (this.getPriceList().get(i).getValue() == tradePrice.getValue()){
                index =i;
            }
        }
        if (index == -1) return tradePrice;

        index++;
        if (index >= this.getPriceList().size()) return tradePrice;
        if (index <0) return tradePrice;

        return this.getPriceList().get(index);
    }

    /**
     * Trade previous price when use ticket cont plus on it
     */
    public TradePrice getPricePrevious(TradePrice tradePrice) {

        // Uses the same lookup as getPriceNext but steps back one position. With ticks 1.00, 1.01,
        // 1.02, input 1.01 returns 1.00. Input 1.00 moves to index -1 and is returned unchanged.
        if (tradePrice == null) return null;
        if (getPriceList() == null || getPriceList().size() == 0) return tradePrice;

        int index = -1;
        for (int i=0;i< getPriceList().size();i++){
            if (this.getPriceList().get(i).getValue() == tradePrice.getValue()){
                index =i;
            }
        }
        if (index == -1) return tradePrice;

        index--;
        if (index < 0) return tradePrice;
        if (index >= this.getPriceList().size()) return tradePrice;

        return this.getPriceList().get(index);
    }

    /**
     * Trade price steps
     */
    public PriceSteps getPriceSteps() {
        return priceSteps;
    }


    /**
     * Last sell price of contract
     */
    public double getSellPrice() {
        return sellPrice;
    }

    /**
     * Last sell trade price of contract
     */
    public TradePrice getSellTradePrice() {
        return sellTradePrice;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter this object's levels
     * without updating depthSize or hasDepth.
     */
    public List<SymbolDepthLevel> getSymbolDepthLevelList() {
        return symbolDepthLevelList;
    }

    /**
     * Value about contract have some warnings. Warnings text described in this string
     */
    public String getWarning() {
        return warning;
    }

    /**
     * Value about depth of contract is refreshed
     */
    public boolean isDepthRefresh() {
        return isDepthRefresh;
    }

    /**
     * Value about contract have depths
     */
    public boolean isHasDepth() {
        return hasDepth;
    }

    /**
     * Value about user have permission for contract
     */
    public boolean isPermitted() {
        return isPermitted;
    }

    /**
     * Value about contract price is refreshed
     */
    public boolean isPriceRefresh() {
        return isPriceRefresh;
    }

    /**
     * A non-empty list is copied into this object's own list, sets depthSize and sets hasDepth. A
     * null or empty list clears the levels and sets depthSize to 0 but leaves hasDepth unchanged.
     * For example, three levels give depthSize 3 and hasDepth true; a later empty list gives
     * depthSize 0 with hasDepth still true.
     */
    public void updateDepths(List<SymbolDepthLevel> depthLevels) {
        if (depthLevels !=null && depthLevels.size() > 0) {
            this.depthSize = depthLevels.size();
            symbolDepthLevelList.clear();
            symbolDepthLevelList.addAll(depthLevels);
            hasDepth = true;
        } else {
            this.depthSize = depthLevels == null ? 0 : depthLevels.size();
            symbolDepthLevelList.clear();
        }
    }

    /**
     * digitCount is parsed first, with the string 3 used when dco is missing, because the three
     * TradePrice values are built with it. A missing steps object leaves every price unchanged,
     * and a missing depth object leaves both depth flags unchanged. Depth levels are never read
     * here.
     */
    public void updateFromJSON(JSONObject object) throws JSONException {
        if (object.has("steps")) {
            JSONObject stepsObject = object.getJSONObject("steps");
            this.lastUpdate = stepsObject.optString("clo");
            this.warning = stepsObject.optString("warning");
            this.digitCount = TimeFieldParser.parseInteger(stepsObject.optString("dco", "3"));
            this.lastPrice = TimeFieldParser.parseDouble(stepsObject.optString("las", ""));
            this.buyPrice = TimeFieldParser.parseDouble(stepsObject.optString("buy", ""));
            this.sellPrice = TimeFieldParser.parseDouble(stepsObject.optString("sel", ""));
            this.floorPrice = TimeFieldParser.parseDouble(stepsObject.optString("flo", ""));
            this.ceilPrice = TimeFieldParser.parseDouble(stepsObject.optString("cei", ""));
            this.dailyDifferencePercentage = TimeFieldParser.parseDouble(stepsObject.optString("pdd", ""));
            this.dailyDifference = TimeFieldParser.parseDouble(stepsObject.optString("ddi", ""));

            lastTradePrice = TradePrice.create(this.lastPrice, this.digitCount);
            buyTradePrice = TradePrice.create(this.buyPrice, this.digitCount);
            sellTradePrice = TradePrice.create(this.sellPrice, this.digitCount);

            // priceSteps is created once and then updated in place, so repeated calls refresh the
            // same instance.
            if(this.priceSteps==null) {
                this.priceSteps = PriceSteps.create();
            }
            this.priceSteps.updateFromJSON(stepsObject);
            if (stepsObject.optBoolean("refresh")) {
                this.depthPermission = ModulePermission.create(WidgetType.DEPTH, true, true, "", false, new HashMap<String, String>(), new ArrayList<String[]>());
            }
        }

        if(this.symbolDepthLevelList==null){
            this.symbolDepthLevelList=new DefaultList<>(SymbolDepthLevel.EMPTY);
        }
        if (object.has("depth")) {
            JSONObject depthObject = object.getJSONObject("depth");
            this.isDepthRefresh = depthObject.optBoolean("refresh", false);
            this.hasDepth = depthObject.optBoolean("hasDepth", false);
        }
        // Runs even when there is no steps object, using whatever dailyDifference already holds;
        // the sign from NumberParser selects the direction.
        this.dailyChangeDirection = ValueDirection.fromSign(NumberParser.parse(dailyDifference).getSign());



    }




    /**
     * The superclass copies the common symbol fields first. For a TradeContract source, the
     * contract-specific fields are then overwritten; for any other Symbol they keep their current
     * values.
     */
    @Override
    public void updateFromSymbol(Symbol symbol) {
        super.updateFromSymbol(symbol);

        if (symbol instanceof TradeContract) {
            TradeContract contract = (TradeContract) symbol;
            this.underlyingSecurity = contract.getUnderlyingSecurity();
            this.expireDate = contract.getExpireDate();
            this.board = symbol.getBoard();
            this.futureOpsiyonType = contract.getFutureOpsiyonType();
        }
    }

    public TradeContractDetail(String code, String board, String type, int digitCount, String underlyingSecurity, String futureOpsiyonType, String putCall, String riskLevel) {
        super(code, board, type, digitCount, underlyingSecurity, futureOpsiyonType, putCall, riskLevel);
    }

    /**
     * Because getJSONObject throws when steps or depth is present but not an object, a malformed
     * value surfaces here as JSONException.
     */
    protected TradeContractDetail(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        this.updateFromJSON(jsonObject);
    }


    /**
     * Prices, steps and depth stay at their field defaults until updateFromJSON or updateDepths is
     * called.
     */
    public TradeContractDetail(Symbol symbol) {
        super(symbol);
    }
}
