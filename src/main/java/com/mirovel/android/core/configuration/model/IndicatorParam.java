/*
 * Immutable name and value pair for one indicator parameter. It is built only through of, because
 * the constructor is private, and both strings are stored exactly as passed.
 */
package com.mirovel.android.core.configuration.model;

/**
 * One named parameter of an indicator request key, e.g. per:14.
 */
public class IndicatorParam {
    private final String name;
    private final String value;

    private IndicatorParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static IndicatorParam of(String name, String value) {
        return new IndicatorParam(name, value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
