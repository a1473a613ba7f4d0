/*
 * Wraps one JSON signal object as given. toString returns its JSON text, and no other accessor to
 * its content exists.
 */
package com.mirovel.android.core.modulesportal.signals.model;

import org.json.JSONObject;

/**
 * One signal entry of a symbol, as received.
 */
public class Signal {
    private final JSONObject json;

    private Signal(JSONObject json) {
        this.json = json;
    }

    public static Signal create(JSONObject json) {
        return new Signal(json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
