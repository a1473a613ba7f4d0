/*
 * Provides the ChartStore by calling RalriRaModule.createLoader, which builds a new store bound to
 * the given symbol through ChartStoreFactory. RalriRaComponent calls the static method with its
 * cached symbol. A null store throws a NullPointerException.
 */
package app.symbol.detail.di;

import app.core.common.module.symbol.detail.data.ChartStore;

import com.mirovel.android.core.configuration.model.Symbol;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RalriRaModuleLoaderFactory implements Factory<ChartStore> {
  @Override
  public ChartStore get() {
    return provideLoader(module, symbolProvider.get());
  }

  public static ChartStore provideLoader(RalriRaModule instance, Symbol symbol) {
    return Preconditions.checkNotNull(instance.createLoader(symbol), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final RalriRaModule module;

  private final Provider<Symbol> symbolProvider;

  private RalriRaModuleLoaderFactory(RalriRaModule module,
      Provider<Symbol> symbolProvider) {
    this.module = module;
    this.symbolProvider = symbolProvider;
  }
}
