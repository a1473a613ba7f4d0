/*
 * Extends Symbol with futures and options details, redeclaring underlyingSecurity, board and
 * expireDate so that they hide Symbol's fields of the same names. fromJSON and toJSON first let
 * Symbol handle its keys and then read or overwrite the subclass copies, so the subclass values
 * win in the written JSON.
 */
package com.mirovel.android.core.configuration.model;

import app.date.DateTime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A VIOP contract of the trade contract list.
 */
public class TradeContract extends Symbol {
    public static final TradeContract EMPTY = new TradeContract();

    String underlyingSecurity;
    String futureOpsiyonType;
    String board;
    DateTime expireDate;

    public TradeContract() {
        underlyingSecurity = "";
        futureOpsiyonType = "";
        board = "";
    }

    public TradeContract(String code, String board, String type, int digitCount, String underlyingSecurity,
                         String futureOpsiyonType, String putCall, String riskLevel) {
        this.code = code;
        this.board = board;
        // Sets Symbol's board as well, so that Symbol.getBoard agrees with this contract's board.
        super.board = board;
        this.type = type;
        this.digitCount = digitCount;
        this.underlyingSecurity = underlyingSecurity;
        this.futureOpsiyonType = futureOpsiyonType;
        this.putCall = putCall;
        this.riskLevel = riskLevel;
    }

    public TradeContract(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public TradeContract(Symbol symbol) {
        super(symbol);
    }

    public static TradeContract createFromJSON(JSONObject jsonObject) throws JSONException {
        return new TradeContract(jsonObject);
    }

    @Override
    public void fromJSON(JSONObject json) throws JSONException {
        super.fromJSON(json);
        // When reached from the JSON or Symbol constructor, Symbol's constructor calls this method
        // before these fields are assigned, so they are still null. The null checks turn that case
        // into an empty-string fallback.
        underlyingSecurity = json.optString("underlyingSecurity", underlyingSecurity == null ? "" : underlyingSecurity);
        futureOpsiyonType = json.optString("futureOpsiyonType", futureOpsiyonType == null ? "" : futureOpsiyonType);
        board = json.optString("board", board == null ? "" : board);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // JSONObject.put replaces the "underlyingSecurity" and "board" entries that Symbol has
        // just written.
        return super.toJSON()
                .put("underlyingSecurity", underlyingSecurity)
                .put("futureOpsiyonType", futureOpsiyonType)
                .put("board", board);
    }

    public String getUnderlyingSecurity() {
        return underlyingSecurity;
    }

    public String getFutureOpsiyonType() {
        return futureOpsiyonType;
    }

    public DateTime getExpireDate() {
        return expireDate;
    }
}
