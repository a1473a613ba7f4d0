package app.symbol.detail.di;

import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;

import java.util.List;

/**
 * View-side events of RalriRaPresenter, always delivered on the main thread by the presenter.
 */
public interface PresenterCallback {
  void onSymbolChanged(StatsSnapshot ss);
  void onDetailsChanged(ResponseInfo info, List<GraphDataPoint> dataPointList);
  void onStatusChanged(ResponseInfo info);
}
