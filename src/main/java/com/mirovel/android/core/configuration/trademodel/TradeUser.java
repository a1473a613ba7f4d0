/*
 * Keeps the trade user as a raw JSON object. A user counts as empty when it is null, the shared
 * EMPTY sentinel, or an object with no keys.
 */
package com.mirovel.android.core.configuration.trademodel;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in trade user, kept in the preference store.
 */
public class TradeUser extends BaseJsonModel {
    public static final TradeUser EMPTY = new TradeUser();

    private JSONObject json = new JSONObject();

    private TradeUser() {
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        json = jsonObject;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return json;
    }

    public static boolean isEmpty(TradeUser user) {
        return user == null || user == EMPTY || user.json.length() == 0;
    }

    public void clear() {
        // Swaps in a new object instead of removing keys, so a JSONObject obtained earlier from
        // toJSON keeps its contents.
        json = new JSONObject();
    }
}
