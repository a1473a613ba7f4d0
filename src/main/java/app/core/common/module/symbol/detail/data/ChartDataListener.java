/*
 * Callback interface a ChartStore reports to: onSymbolChanged with null before sending,
 * onDetailLoaded after each parsed answer and onDetailError when the request fails.
 */
package app.core.common.module.symbol.detail.data;

import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;

/**
 * Events of a ChartStore, called on its request thread.
 */
public interface ChartDataListener {
    void onSymbolChanged(StatsSnapshot statsSnapshot);

    /** streaming: true for the first load (created), false for later updates of the same detail. */
    void onDetailLoaded(ResponseInfo info, RalriRa detail, boolean streaming);

    void onDetailError(ResponseInfo info, String message);

    void onStatusChanged(ResponseInfo info);
}
