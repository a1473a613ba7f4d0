/*
 * Callback interface a SymbolPresenter reports to: onSymbolChanged with null before sending,
 * onDetailsChanged with the parsed points, and onStatusChanged when the request fails.
 */
package app.core.common.module.symbol.detail.data;

import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;

import java.util.List;

/**
 * Events of a SymbolPresenter store, called on its request thread.
 */
public interface SymbolListener {
    void onSymbolChanged(StatsSnapshot ss);

    void onDetailsChanged(ResponseInfo info, List<GraphDataPoint> dataPointList);

    void onStatusChanged(ResponseInfo info);
}
