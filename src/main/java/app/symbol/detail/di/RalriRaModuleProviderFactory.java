/*
 * Provides the SymbolPresenter store on which RalriRaPresenter registers its listener and which it
 * passes to the request runner. It comes from RalriRaModule.getProvider, one new instance per
 * call; a null result throws a NullPointerException.
 */
package app.symbol.detail.di;

import app.core.common.module.symbol.detail.data.SymbolPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RalriRaModuleProviderFactory implements Factory<SymbolPresenter> {
  @Override
  public SymbolPresenter get() {
    return provideProvider(module);
  }

  public static SymbolPresenter provideProvider(RalriRaModule instance) {
    return Preconditions.checkNotNull(instance.getProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final RalriRaModule module;

  private RalriRaModuleProviderFactory(RalriRaModule module) {
    this.module = module;
  }
}
