/*
 * Immutable pair, and create and of build the same thing. toString joins the two as name=value:
 * "a" and "1" give "a=1", and a null part prints as "null".
 */
package com.mirovel.android.core.utilities.model;

/** A name with its value: a header or a parameter. */
public class NameValue {
    private final String name;
    private final String value;

    private NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static NameValue create(String name, String value) {
        return new NameValue(name, value);
    }

    public static NameValue of(String name, String value) {
        return new NameValue(name, value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
