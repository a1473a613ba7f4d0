/*
 * Supplies RalriRaComponent with its inputs. It resolves the symbol once against a SymbolStore and
 * caches it, returns the stored callback and lifecycle owner, and creates a new helper object on
 * each factory call. The two presenter builders take a Handler they do not use. The listener
 * getters return null, so RalriRaController can install its own.
 */
package app.symbol.detail.di;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import app.settings.SymbolStore;
import app.core.common.module.symbol.detail.data.ChartStore;
import app.core.common.module.symbol.detail.data.ChartStoreFactory;
import app.core.common.module.symbol.detail.data.SymbolPresenter;
import app.core.common.module.symbol.detail.data.SymbolPresenterFactory;
import app.net.CloudRequestRunner;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaEvents;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaModel;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaSource;

/**
 * Supplies a symbol, a callback, a lifecycle owner and fresh helper objects for
 * RalriRaComponent. It is built either from a Symbol or from a code.
 */
public class RalriRaModule {
  protected Symbol symbol;
  protected RalriRaCallback callback;
  protected LifecycleOwner lifecycleOwner;
  /**
   * Set after the first loadSymbol, even when the lookup found nothing, so the store is queried at
   * most once.
   */
  protected boolean symbolLoaded;
  protected String symbolCode;
  /**
   * Passed as the flag of findSymbolWithFlag. Only the four-argument constructor sets it, and it
   * defaults to false.
   */
  private boolean fromSymbolCode;

  public Symbol loadSymbol(SymbolStore store) {

    if (!symbolLoaded) {
      // A null symbol means a code constructor was used, so the symbol is looked up by code.
      // Otherwise the full stored symbol is merged into the given instance, which keeps its
      // identity.
      if (symbol == null) {
        symbol = store.findSymbolWithFlag(symbolCode, fromSymbolCode);
        symbolLoaded = true;
      } else {
        Symbol fullSymbol = store.findSymbolByName(symbol.getCode());
        symbol.updateFromSymbol(fullSymbol);
        symbolLoaded = true;
      }
    }

    // Callers never get null: a failed code lookup yields Symbol.EMPTY on this and every later
    // call.
    return symbol == null ? Symbol.EMPTY : symbol;
  }

  public RalriRaEvents getEvents() {
    return RalriRaEvents.create();
  }

  public RalriRaModule(Symbol symbol, LifecycleOwner lifecycleOwner, RalriRaCallback callback) {
    this.symbol = symbol;
    this.callback = callback;
    this.lifecycleOwner = lifecycleOwner;
  }

  public RalriRaSource getDetailSource() {
    return RalriRaSource.create();
  }

  SymbolPresenter getProvider() {
    return SymbolPresenterFactory.create();
  }

  public RalriRaCallback getCallback() {
    return callback;
  }

  public RalriRaModel getDetailModel() {
    return RalriRaModel.create();
  }

  public RalriRaModule(String symbolCode, LifecycleOwner lifecycleOwner, RalriRaCallback callback) {
    // Note the different argument order between this constructor and the one it calls.
    this(symbolCode, callback, lifecycleOwner, false);
  }

  public RalriRaModule(String symbolCode, RalriRaCallback view, LifecycleOwner lifecycleOwner, boolean fromSymbolCode) {
    this.symbolCode = symbolCode;
    this.lifecycleOwner = lifecycleOwner;
    this.callback = view;
    this.fromSymbolCode = fromSymbolCode;
  }

  public ChartPresenter createChartPresenter(LifecycleOwner lifecycleOwner, Symbol symbol, ChartListener chartListener, CloudRequestRunner cloudRequestRunner, ChartStore store, RalriRaEvents detailSource, Handler mainHandler) {
    return new ChartPresenter(symbol, chartListener, lifecycleOwner, cloudRequestRunner, store, detailSource);
  }

  public RalriRaPresenter createPresenter(Symbol symbol, PresenterCallback presenterCallback, CloudRequestRunner requestRunner, SymbolPresenter presenter, RalriRaSource detailSource, Handler handler) {
    return new RalriRaPresenter(symbol, presenterCallback, requestRunner, presenter, detailSource);
  }

  public ChartStore createLoader(Symbol symbol) {
    return ChartStoreFactory.create(symbol);
  }

  public LifecycleOwner getLifecycle() {
    return lifecycleOwner;
  }

  public PresenterCallback getPresenterCallback() {
    // This null is overwritten when RalriRaController calls setView on the presenter right after
    // construction.
    return null;
  }

  public ChartListener getChartListener() { return null;
  }
}
