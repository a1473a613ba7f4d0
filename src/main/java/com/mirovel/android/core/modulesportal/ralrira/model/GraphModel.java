/*
 * Immutable request settings whose constructor is protected; getDefault is the public way to get
 * one. The range is either a count of last bars or a pair of from/to strings, chosen by RangeType.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import app.technical.analysis.Timeframe;

import java.util.Arrays;
import java.util.List;

/**
 * Settings of the watch-list mini chart request: fields, delay, period and range.
 */
public class GraphModel {

    /**
     * Picks which range fields apply: lastCount for LAST, from and to for FROM_TO.
     */
    public enum RangeType {
        LAST, FROM_TO
    }

    private final List<String> fields;
    private final String delay;
    private final Timeframe period;
    private final RangeType rangeType;
    private final int lastCount;
    private final String from;
    private final String to;

    protected GraphModel(List<String> fields, String delay, Timeframe period, RangeType rangeType, int lastCount, String from, String to) {
        this.fields = fields;
        this.delay = delay;
        this.period = period;
        this.rangeType = rangeType;
        this.lastCount = lastCount;
        this.from = from;
        this.to = to;
    }

    /** Date and close of the last 100 half-hour bars. */
    public static GraphModel getDefault() {
        // Arrays.asList gives a fixed-size list, so callers of getFields can't add or remove
        // fields. The delay stays empty, and from and to stay empty because the range type is LAST
        // with a count of 100.
        return new GraphModel(Arrays.asList("d", "c"), "", Timeframe.OTUZ_DAKIKALIK, RangeType.LAST, 100, "", "");
    }

    public List<String> getFields() {
        return fields;
    }

    public String getDelay() {
        return delay;
    }

    public Timeframe getPeriod() {
        return period;
    }

    public RangeType getRangeType() {
        return rangeType;
    }

    public int getLastCount() {
        return lastCount;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
