/*
 * Mutable option holder. A new source asks for a LINE graph with the GUNLUK period and an empty
 * delay until the setters change them. All three values are set from outside, and no check is made
 * on them.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

import app.technical.analysis.Timeframe;

/**
 * Options of one symbol's graph request: delay (from the GRAPH permission), period and graph type.
 */
public class RalriRaSource {

    public enum GraphType {
        LINE, OHLC_WITH_VOLUME
    }

    /**
     * Stays an empty string until setDelay is called.
     */
    private String delay = "";
    private Timeframe period = Timeframe.GUNLUK;
    private GraphType graphType = GraphType.LINE;

    protected RalriRaSource() {
    }

    public static RalriRaSource create() {
        return new RalriRaSource();
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public Timeframe getPeriod() {
        return period;
    }

    public void setPeriod(Timeframe period) {
        this.period = period;
    }

    public GraphType getGraphType() {
        return graphType;
    }

    public void setGraphType(GraphType graphType) {
        this.graphType = graphType;
    }
}
