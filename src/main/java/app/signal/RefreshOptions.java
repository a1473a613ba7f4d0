/*
 * Carries the refresh settings that SignalPresenter.load reads. By default auto refresh is off,
 * realtime is on, forced is off and the interval is 300; only forced can be changed.
 */
package app.signal;

public class RefreshOptions {

    private boolean autoRefresh = false;
    private boolean realtime = true;
    private boolean forced = false;
    private int interval = 5 * 60;

    public int getInterval() {
        return interval;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isRealtime() {
        return realtime;
    }

    /**
     * Returns this, so the call can be chained after getOptions.
     */
    public RefreshOptions setForced(boolean force) {

        this.forced = force;
        return this;
    }
}
