/*
 * Plain holder whose fields are package-private, so the parcel class and PriceSteps in this
 * package read them directly. digitCount may be null.
 */
package com.mirovel.android.core.modulestrade.model;

/**
 * One price of a trade ladder with the digit count it is shown with.
 */
public class TradePrice {
    double value;
    Integer digitCount;

    TradePrice() {
    }

    public static TradePrice create(double value, Integer digitCount) {
        TradePrice price = new TradePrice();
        price.value = value;
        price.digitCount = digitCount;
        return price;
    }

    public double getValue() {
        return value;
    }
}
