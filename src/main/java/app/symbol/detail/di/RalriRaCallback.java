/*
 * Receives each event RalriRaController forwards, on the main thread. Subclasses must implement
 * the four abstract methods; the others do nothing by default.
 */
package app.symbol.detail.di;

import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;

import java.util.List;

public abstract class RalriRaCallback {
  protected abstract void onDetailError(ResponseInfo info, String errorMessage);

  protected abstract void onDetailLoaded(ResponseInfo info, RalriRa ralriRa, boolean streaming);

  /**
   * RalriRaController calls this for a chart symbol change, and onDetailRemoved for a chart status
   * change.
   */
  protected abstract void onSymbolRemoved(StatsSnapshot ss);

  protected abstract void onDetailRemoved(ResponseInfo is);

  protected void onDetailsChanged(ResponseInfo info, List<GraphDataPoint> rc) {
  }

  protected void onSymbolChanged(StatsSnapshot statsSnapshot) {
  }

  protected void onDetailUpdated(ResponseInfo info) {
  }

  protected void onWarning(boolean show, String message){

  }
}
