/*
 * Mutable flags for one detail screen: a new model starts loading with no error, and callers
 * change both flags through the setters as loads finish or fail.
 */
package com.mirovel.android.core.modulesportal.ralrira.model;

/**
 * State of the symbol detail screen: loading/error flags and whether graph data follows each load.
 */
public class RalriRaModel {

    private boolean loading = true;
    private boolean error;

    protected RalriRaModel() {
    }

    public static RalriRaModel create() {
        return new RalriRaModel();
    }

    public boolean isStreamingEnabled() {
        // Constant; no setter exists to turn it off.
        return true;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
