/*
 * Runs the detail request for one symbol. Its SymbolPresenter store receives the symbol and a
 * RalriRaSource, and the CloudRequestRunner starts that store. The store's events are relayed to
 * the PresenterCallback on the main thread. updateDetail merges a loaded RalriRa into the symbol
 * and copies the GRAPH delay into the source, so a later refresh runs with that delay.
 */
package app.symbol.detail.di;

import app.net.CloudRequestRunner;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.base.BasePresenter;
import app.core.common.module.symbol.detail.data.SymbolListener;
import app.core.common.module.symbol.detail.data.SymbolPresenter;

import com.mirovel.android.core.configuration.model.ModulePermission;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.WidgetType;
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaSource;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.List;
import java.util.Map;

public class RalriRaPresenter extends BasePresenter {
  protected Symbol symbol;

  protected CloudRequestRunner marketDataSource;

  protected SymbolPresenter store;

  protected PresenterCallback view;

  protected RalriRaSource detailSource;

  /**
   * Registered in the constructor; events that arrive while view is null are dropped.
   */
  private SymbolListener childListener = new SymbolListener() {
    @Override
    public void onSymbolChanged(StatsSnapshot ss) {
      final PresenterCallback target = view;
      if (target != null) {
        // view is read once here, so the posted runnable delivers to the view set at post time.
        runOnMainThread(() -> {
          target.onSymbolChanged(ss);
        });
      }
    }

    @Override
    public void onDetailsChanged(ResponseInfo info, List<GraphDataPoint> dataPointList) {
      final PresenterCallback target = view;
      if (target != null) {
        runOnMainThread(() -> {
          target.onDetailsChanged(info, dataPointList);
        });
      }
    }

    @Override
    public void onStatusChanged(ResponseInfo info) {
      final PresenterCallback target = view;
      if (target != null) {
        runOnMainThread(() -> {
          target.onStatusChanged(info);
        });
      }
    }
  };

  protected RalriRaPresenter(Symbol symbol, PresenterCallback presenterCallback,
      CloudRequestRunner requestRunner, SymbolPresenter store, RalriRaSource ralriRaSource) {
    this.symbol = symbol;
    this.marketDataSource = requestRunner;
    this.store = store;
    this.view = presenterCallback;
    this.detailSource = ralriRaSource;
    // The source is set before the listener, and refresh sets it again before each start.
    this.store.setDetailSource(ralriRaSource);
    this.store.setListener(childListener);
  }

  public void setView(PresenterCallback view) {
    this.view = view;
  }

  public RalriRaSource getDetailSource() {
    return detailSource;
  }

  public void updateSymbol(Symbol symbol) {
    // Example: if the symbol is empty, the RalriRa passed by updateDetail becomes the symbol.
    // Otherwise its values are merged into the existing instance, which RalriRaComponent shares
    // with the chart side.
    if (Symbol.isEmpty(this.symbol)) {
      this.symbol = symbol;
    } else {
      this.symbol.updateFromSymbol(symbol);
    }
  }

  public void updateDetail(RalriRa ralriRa) {
    updateSymbol(ralriRa);

    ModulePermission symDetPermission = ralriRa.getPermission(WidgetType.GRAPH);
    if (symDetPermission != null) {
      Map<String, NameValue> params = symDetPermission.getParams();
      // Only a GRAPH permission with a delay parameter changes the source; without one, the
      // previous delay stays.
      if (params.containsKey("delay")) {
        detailSource.setDelay(params.get("delay").getValue());
      }
    }
  }

  public void refresh() {
    if (!Symbol.isEmpty(symbol)) {
      store.setDetailSource(this.detailSource);
      // The symbol is sent again each time because updateSymbol may have replaced the reference
      // since the store last saw it.
      store.setSymbol(this.symbol);
      marketDataSource.start(store);
    }
  }


  /**
   * Implemented by PresenterComponent, whose get builds a new presenter per call.
   */
  public interface Provider {
    RalriRaPresenter get();
  }
}
