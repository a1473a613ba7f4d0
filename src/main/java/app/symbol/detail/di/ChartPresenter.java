/*
 * Drives the chart request for one symbol. It registers a listener on its ChartStore and asks the
 * CloudRequestRunner to start, cancel or periodically refresh that store. Each store event is
 * relayed to the current ChartListener on the main thread. RalriRaController calls setView right
 * after construction, replacing the listener the factory passed in. Each request method does
 * nothing while the symbol is empty.
 */
package app.symbol.detail.di;

import androidx.lifecycle.LifecycleOwner;

import app.net.CloudRequestRunner;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.base.BasePresenter;
import app.core.common.module.symbol.detail.data.ChartDataListener;
import app.core.common.module.symbol.detail.data.ChartStore;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaEvents;

public class ChartPresenter extends BasePresenter {
  private Symbol symbol;

  private LifecycleOwner lifecycle;

  private CloudRequestRunner dataSource;

  private ChartStore chartStore;

  private RalriRaEvents detailSource;

  private ChartListener view;

  /**
   * Registered on the store in the constructor; events that arrive while view is null are dropped,
   * not queued.
   */
  private ChartDataListener chartListener = new ChartDataListener() {
    @Override
    public void onSymbolChanged(StatsSnapshot statsSnapshot) {
      if (view != null) {
        runOnMainThread(() -> {view.onSymbolChanged(statsSnapshot);});
      }

    }

    @Override
    public void onDetailLoaded(ResponseInfo info, RalriRa detail, boolean streaming) {
      if (view != null) {
        runOnMainThread(() -> {view.onDetailLoaded(info, detail, streaming);});
      }
    }

    @Override
    public void onDetailError(ResponseInfo info, String message) {
      if (view != null) {
        runOnMainThread(() -> {view.onDetailError(info, message);});
      }
    }

    @Override
    public void onStatusChanged(ResponseInfo info) {
      if (view != null) {
        runOnMainThread(() -> {view.onStatusChanged(info);});
      }
    }
  };

  public ChartPresenter(Symbol symbol, ChartListener view, LifecycleOwner lifecycle,
      CloudRequestRunner cloudRequestRunner, ChartStore store, RalriRaEvents detailSource) {
    this.symbol = symbol;
    this.lifecycle = lifecycle;
    this.dataSource = cloudRequestRunner;
    this.chartStore = store;
    this.detailSource = detailSource;
    this.view = view;
    // Registering here wires the store before any startChart or refresh can run.
    this.chartStore.setListener(chartListener);
  }

  public void startChart() {
    if (Symbol.isEmpty(symbol)) {
      return;
    }
    // The runner is told to cancel this store before starting it, so a repeated startChart
    // restarts the request.
    dataSource.cancel(chartStore);
    dataSource.start(chartStore);
  }

  public void stopChart() {
    if (Symbol.isEmpty(symbol)) {
      return;
    }
    dataSource.cancel(chartStore);
  }

  public void setView(ChartListener chartListener) {
    this.view = chartListener;
  }

  /**
   * Same replace-or-merge rule as RalriRaPresenter. A merge mutates the instance that may be
   * shared with other presenters.
   */
  public void updateSymbol(Symbol symbol) {
    // RalriRaController passes each loaded RalriRa here. The first one replaces an empty symbol,
    // and later ones are merged through updateFromSymbol.
    if (Symbol.isEmpty(this.symbol)) {
      this.symbol = symbol;
    } else {
      this.symbol.updateFromSymbol(symbol);
    }
  }

  public void refresh() {
    if (Symbol.isEmpty(symbol)) {
      return;
    }
    // Both timing values come from the RalriRaEvents object, and the lifecycle owner is handed to
    // the runner with them.
    dataSource.refresh(lifecycle, chartStore, detailSource.getRefreshPeriod(), detailSource.getRetryDelay());
  }
}
