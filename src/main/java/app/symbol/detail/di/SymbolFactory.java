/*
 * Provides the Symbol by calling RalriRaModule.loadSymbol with a SymbolStore. The module looks the
 * symbol up once and afterwards returns its cached instance, or Symbol.EMPTY, so the shown module
 * never gives checkNotNull a null.
 */
package app.symbol.detail.di;

import app.settings.SymbolStore;

import com.mirovel.android.core.configuration.model.Symbol;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SymbolFactory implements Factory<Symbol> {
  @Override
  public Symbol get() {
    return provideSymbol(module, storeProvider.get());
  }

  public static Symbol provideSymbol(RalriRaModule instance, SymbolStore store) {
    return Preconditions.checkNotNull(instance.loadSymbol(store), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final RalriRaModule module;

  private final Provider<SymbolStore> storeProvider;

  private SymbolFactory(RalriRaModule module, Provider<SymbolStore> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }
}
