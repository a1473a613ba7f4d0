/*
 * Holds the portfolio column object as one untouched JSONObject. createFromJSON stores the given
 * instance and toJSON returns it, so the stored form is exactly what arrived and no copy is made.
 */
package com.mirovel.android.core.configuration.trademodel;

import app.collect.storage.model.BaseJsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The portfolio columns of the settings ("stockPortfolioColumns" / "viopPortfolioColumns"), as received.
 */
public class PortfolioDefinition extends BaseJsonModel {
    /**
     * Starts empty, and the private constructor leaves createFromJSON as the only way to build
     * one.
     */
    private JSONObject json = new JSONObject();

    private PortfolioDefinition() {
    }

    public static PortfolioDefinition createFromJSON(JSONObject jsonObject) throws JSONException {
        PortfolioDefinition model = new PortfolioDefinition();
        model.fromJSON(jsonObject);
        return model;
    }

    @Override
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        json = jsonObject;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return json;
    }
}
