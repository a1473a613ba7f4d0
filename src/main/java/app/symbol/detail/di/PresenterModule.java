/*
 * Supplies the view and symbol for PresenterComponent, plus a new detail source and store on every
 * provide call. The constructor sets only the view, so symbol stays null unless a subclass assigns
 * it.
 */
package app.symbol.detail.di;

import app.core.common.module.symbol.detail.data.SymbolPresenter;
import app.core.common.module.symbol.detail.data.SymbolPresenterFactory;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaSource;

public class PresenterModule {
  protected Symbol symbol;
  protected PresenterCallback view;

  public Symbol getSymbol() {
    return symbol;
  }

  public PresenterCallback getView() {
    return view;
  }

  public PresenterModule(PresenterCallback view) {
    this.view = view;
  }

  public RalriRaSource provideDetailSource() {
    return RalriRaSource.create();
  }
  public SymbolPresenter provideStore() {
    return SymbolPresenterFactory.create();
  }


}
