/*
 * Holds one alarm, either built locally by create() for sending or read from server JSON by
 * createFromJSON, and written back by toJSON. Both directions use the same keys, with "type"
 * holding alarmType, so createFromJSON(toJSON()) restores every field. Fields start at defaults
 * (empty alertKey and value, DATA, PRICE, NONE, timestamp 0), and missing JSON keys fall back to
 * those same defaults.
 */
package app.alarm.model;

import com.mirovel.android.core.configuration.model.Symbol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One alarm: what the add request sends, and what the server returns for it (with its alertKey).
 */
public class AlarmRequest {
    /**
     * Empty until the server assigns a key; alarms built with create() keep "".
     */
    private String alertKey = "";
    private String userId;
    private String deviceToken;
    private String appId;
    private MessageType messageType = MessageType.DATA;
    private AlarmType alarmType = AlarmType.PRICE;
    /**
     * Defaults to an empty Symbol so toJSON and getCloudCode work before one is set; create()
     * replaces it, so it must be given a non-null symbol.
     */
    private Symbol symbol = new Symbol();
    private AlarmCondition condition = AlarmCondition.NONE;
    private AlarmValueType valueType = AlarmValueType.NONE;
    private String value = "";
    private long timestamp;

    /**
     * Leaves userId, deviceToken, appId null and timestamp 0 until their setters run.
     */
    public static AlarmRequest create(Symbol symbol, AlarmCondition condition, AlarmValueType valueType,
                                      AlarmType alarmType, String value) {
        AlarmRequest request = new AlarmRequest();
        request.symbol = symbol;
        request.condition = condition;
        request.valueType = valueType;
        request.alarmType = alarmType;
        request.value = value;
        return request;
    }

    public static AlarmRequest createFromJSON(JSONObject json) throws JSONException {
        AlarmRequest request = new AlarmRequest();
        request.alertKey = json.optString("alertKey", "");
        // A missing key gives null rather than an empty string.
        request.userId = json.optString("userId", null);
        request.deviceToken = json.optString("deviceToken", null);
        request.appId = json.optString("appId", null);
        try {
            // valueOf is case-sensitive, so "data" or an unknown name throws
            // IllegalArgumentException; it is rethrown as JSONException so AlarmListStore's single
            // catch also covers bad enum names.
            request.messageType = MessageType.valueOf(json.optString("messageType", "DATA"));
            request.alarmType = AlarmType.valueOf(json.optString("type", "PRICE"));
            JSONObject symbol = json.optJSONObject("symbol");
            // Without a "symbol" object the default empty Symbol is kept.
            if (symbol != null) request.symbol = Symbol.createFromJSON(symbol);
            request.condition = AlarmCondition.valueOf(json.optString("condition", "NONE"));
            request.valueType = AlarmValueType.valueOf(json.optString("valueType", "NONE"));
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        }
        request.value = json.optString("value", "");
        // optLong gives 0 when the key is missing or not a number.
        request.timestamp = json.optLong("timestamp");
        return request;
    }

    public JSONObject toJSON() throws JSONException {
        // org.json's put with a null value removes the key, so null ids are left out and
        // createFromJSON reads them back as null.
        return new JSONObject()
                .put("alertKey", alertKey)
                .put("userId", userId)
                .put("deviceToken", deviceToken)
                .put("appId", appId)
                .put("messageType", messageType.name())
                .put("type", alarmType.name())
                .put("symbol", symbol.toJSON())
                .put("condition", condition.name())
                .put("valueType", valueType.name())
                .put("value", value)
                .put("timestamp", timestamp);
    }

    public String getAlertKey() {
        return alertKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public String getCloudCode() {
        return symbol.getCloudCode();
    }

    /** The alarm value as sent, e.g. "12.5". */
    public String getPrice() {
        return value;
    }

    public AlarmCondition getFcmConditionType() {
        return condition;
    }
}
