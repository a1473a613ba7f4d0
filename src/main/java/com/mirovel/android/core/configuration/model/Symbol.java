/*
 * Models one instrument as a set of string fields and maps a fixed subset of them to JSON.
 * fromJSON merges, keeping each field whose key is absent, and toJSON writes the same thirteen
 * keys. As a result, updateFromSymbol, the copy constructor and the parcel wrapper carry only that
 * subset. Equality and hashing use code and cloudCode alone.
 */
package com.mirovel.android.core.configuration.model;

import app.collect.storage.model.BaseJsonModel;
import app.date.DateTime;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instrument of the symbol list. JSON keys are the field names, except searchMarketId ("lmi").
 */
public class Symbol extends BaseJsonModel {
    /**
     * Shared sentinel for "no symbol", which isEmpty recognises by identity and by its empty code.
     */
    public static final Symbol EMPTY = new Symbol();

    protected String code = "";
    protected String mobileCode = "";
    protected String cloudCode = "";
    protected String displayCode = "";
    protected String displayDesc = "";
    protected String description = "";
    protected String groupId = "";
    protected String serialCode = "";
    protected String searchMarketId = "";
    protected String board = "";
    protected String type = "";
    protected String putCall = "";
    protected String putOrCall = "";
    protected String riskLevel = "";
    protected String historicalCode = "";
    protected String searchDescription = "";
    protected String searchCode = "";
    protected String searchDisplayCode = "";
    protected String searchDisplayDescription = "";
    protected String issuer = "";
    protected String underlyingSecurity = "";
    protected String continuousCode = "";
    protected String priceAlarmCode = "";
    protected String newsAlarmCode = "";
    protected String fcmNewsAlarmCode = "";
    protected String symbolLastPrice = "";
    protected String symbolDailyDifferencePercentage = "";
    /**
     * Defaults to two decimals, and fromJSON keeps that value when "digitCount" is absent.
     */
    protected Integer digitCount = 2;
    protected Double strikePrice;
    protected DateTime expireDate;

    public Symbol() {
    }

    /**
     * fromJSON is overridable and runs here before a subclass's own field initializers, so
     * subclass overrides must cope with their fields still being null.
     */
    public Symbol(JSONObject jsonObject) throws JSONException {
        fromJSON(jsonObject);
    }

    /**
     * Copies through updateFromSymbol, so only the JSON-mapped fields are taken from symbol.
     */
    public Symbol(Symbol symbol) {
        updateFromSymbol(symbol);
    }

    public static Symbol createFromJSON(JSONObject jsonObject) throws JSONException {
        return new Symbol(jsonObject);
    }

    public static boolean isEmpty(Symbol symbol) {
        // True for null, for the EMPTY sentinel, or for any symbol whose code is null or empty; a
        // symbol with only a cloudCode still counts as empty.
        return symbol == null || symbol == EMPTY || symbol.code == null || symbol.code.isEmpty();
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        // Each read falls back to the current value, so a partial object such as {"code":"X"}
        // changes code and leaves every other field as it was.
        code = json.optString("code", code);
        mobileCode = json.optString("mobileCode", mobileCode);
        cloudCode = json.optString("cloudCode", cloudCode);
        displayCode = json.optString("displayCode", displayCode);
        displayDesc = json.optString("displayDesc", displayDesc);
        description = json.optString("description", description);
        groupId = json.optString("groupId", groupId);
        serialCode = json.optString("serialCode", serialCode);
        searchMarketId = json.optString("lmi", searchMarketId);
        board = json.optString("board", board);
        underlyingSecurity = json.optString("underlyingSecurity", underlyingSecurity);
        priceAlarmCode = json.optString("priceAlarmCode", priceAlarmCode);
        digitCount = json.optInt("digitCount", digitCount);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Fields such as type, riskLevel, strikePrice, expireDate and the two price strings are
        // not written, so they do not survive a JSON round trip.
        return new JSONObject()
                .put("code", code)
                .put("mobileCode", mobileCode)
                .put("cloudCode", cloudCode)
                .put("displayCode", displayCode)
                .put("displayDesc", displayDesc)
                .put("description", description)
                .put("groupId", groupId)
                .put("serialCode", serialCode)
                .put("lmi", searchMarketId)
                .put("board", board)
                .put("underlyingSecurity", underlyingSecurity)
                .put("priceAlarmCode", priceAlarmCode)
                .put("digitCount", digitCount);
    }

    /** Copies the listed data of another symbol into this one. */
    public void updateFromSymbol(Symbol symbol) {
        if (symbol == null) return;
        try {
            // Goes through toJSON and then fromJSON, so a subclass source writes its extra keys
            // and a subclass target reads the keys it knows. A JSONException is swallowed, which
            // leaves the fields already set in place.
            fromJSON(symbol.toJSON());
        } catch (JSONException ignored) {
        }
    }

    public String getCode() {
        return code;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public String getCloudCode() {
        return cloudCode;
    }

    public String getDisplayCode() {
        return displayCode;
    }

    public String getDisplayDesc() {
        return displayDesc;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSerialCode() {
        return serialCode;
    }

    public String getSearchMarketId() {
        return searchMarketId;
    }

    public String getBoard() {
        return board;
    }

    public String getSymbolLastPrice() {
        return symbolLastPrice;
    }

    public Integer getDigitCount() {
        return digitCount;
    }

    @Override
    public boolean equals(Object o) {
        // Two symbols are equal when code and cloudCode match, whatever their subclass or other
        // fields, so a TradeStock and a SymbolDataItem with the same codes compare equal.
        if (this == o) return true;
        if (!(o instanceof Symbol)) return false;
        Symbol other = (Symbol) o;
        return Objects.equals(code, other.code) && Objects.equals(cloudCode, other.cloudCode);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so hash-based sets and maps stay consistent with it.
        return Objects.hash(code, cloudCode);
    }
}
