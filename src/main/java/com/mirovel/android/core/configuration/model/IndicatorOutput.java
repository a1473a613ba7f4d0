/*
 * Immutable pair of an indicator output's name and its key. Instances come only from of, since the
 * constructor is private, and the getters return both values unchanged.
 */
package com.mirovel.android.core.configuration.model;

/**
 * One output of an indicator: its name and the short key it has in a candle's "r" values.
 */
public class IndicatorOutput {
    private final String name;
    private final String key;

    private IndicatorOutput(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public static IndicatorOutput of(String name, String key) {
        return new IndicatorOutput(name, key);
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
