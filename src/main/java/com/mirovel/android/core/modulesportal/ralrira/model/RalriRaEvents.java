/*
 * Returns fixed constants, 15 and 5 seconds. Every instance gives the same values and there are no
 * setters.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

/**
 * Refresh settings of the symbol detail poll, in seconds.
 */
public class RalriRaEvents {

    private static final int REFRESH_PERIOD = 15;
    private static final int RETRY_DELAY = 5;

    protected RalriRaEvents() {
    }

    public static RalriRaEvents create() {
        return new RalriRaEvents();
    }

    public int getRefreshPeriod() {
        return REFRESH_PERIOD;
    }

    public int getRetryDelay() {
        return RETRY_DELAY;
    }
}
