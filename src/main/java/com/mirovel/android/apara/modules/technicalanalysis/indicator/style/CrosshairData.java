/*
 * Holds a snapshot of the values under the chart crosshair: the bar's date, open, close, high,
 * low, volume and change. It also holds lists of indicator readings for the upper area, the lower
 * area and extra symbols. The numbers start at 0 and the date starts at null until they are set.
 * The three lists start empty and have no setters. Their getters return the stored lists, so
 * callers fill them in place.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

import app.date.DateTime;

import java.util.ArrayList;
import java.util.List;

public class CrosshairData {

    private DateTime dateTime = null;

    private double open = 0d;
    private double close = 0d;

    private double high = 0d;
    private double low = 0d;

    private double volume = 0d;
    private double change = 0d;

    private List<CrosshairIndicatorData> upperAreaIndicatorDataList = new ArrayList<>();
    private List<CrosshairIndicatorData> lowerAreaIndicatorDataList = new ArrayList<>();
    private List<CrosshairIndicatorData> extraSymbolDataList = new ArrayList<>();

    public double getOpen() {
        return open;
    }

    public double getClose() {
        return close;
    }

    /**
     * Returns the value given to setChange. toString does not include this value.
     */
    public double getValue() {
        return change;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    /**
     * Returns the live list, so adding to it changes this object.
     */
    public List<CrosshairIndicatorData> getUpperIndicators() {
        return upperAreaIndicatorDataList;
    }

    public List<CrosshairIndicatorData> getLowerIndicators() {
        return lowerAreaIndicatorDataList;
    }

    public double getVolume() {
        return volume;
    }

    public DateTime getDate() {
        return dateTime;
    }

    public List<CrosshairIndicatorData> getExtraIndicators() {
        return extraSymbolDataList;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "CrosshairData{" +
                "dateTime=" + dateTime +
                ", open=" + open +
                ", close=" + close +
                ", high=" + high +
                ", low=" + low +
                ", volume=" + volume +
                ", crosshairUpperAreaIndicatorDataList=" + upperAreaIndicatorDataList +
                ", crosshairLowerAreaIndicatorDataList=" + lowerAreaIndicatorDataList +
                ", crosshairExtraSymbolDataList=" + extraSymbolDataList +
                '}';
    }

}
