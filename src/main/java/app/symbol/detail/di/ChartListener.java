/*
 * Receives chart-side events from ChartPresenter; RalriRaController implements it and turns each
 * event into a RalriRaCallback call on the main thread.
 */
package app.symbol.detail.di;

import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;

public interface ChartListener {
  void onSymbolChanged(StatsSnapshot statsSnapshot);
  void onDetailLoaded(ResponseInfo info, RalriRa detail, boolean streaming);
  void onDetailError(ResponseInfo info, String message);
  void onStatusChanged(ResponseInfo info);
}
