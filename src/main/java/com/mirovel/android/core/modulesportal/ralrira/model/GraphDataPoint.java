/*
 * Immutable price point built from one graph JSON entry, holding the value and the time parsed
 * from epoch milliseconds.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import app.date.DateTime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One point of a symbol's price graph: "d" epoch millis, "c" value (the fields asked for with f=d&f=c).
 */
public class GraphDataPoint {

    private final double value;
    private final DateTime dateTime;

    protected GraphDataPoint(double value, DateTime dateTime) {
        this.value = value;
        this.dateTime = dateTime;
    }

    public static GraphDataPoint create(JSONObject json) throws JSONException {
        // getDouble and getLong throw JSONException when "c" or "d" is missing or not numeric, so
        // one bad entry makes the whole create fail.
        return new GraphDataPoint(json.getDouble("c"), DateTime.fromMillis(json.getLong("d")));
    }

    public double getValue() {
        return value;
    }

    public DateTime getDateTime() {
        return dateTime;
    }
}
