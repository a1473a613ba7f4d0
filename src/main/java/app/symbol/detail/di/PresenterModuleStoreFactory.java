/*
 * Provides the SymbolPresenter store for PresenterComponent through PresenterModule.provideStore,
 * one new instance per call. checkNotNull turns a null result into a NullPointerException with the
 * given message.
 */
package app.symbol.detail.di;

import app.core.common.module.symbol.detail.data.SymbolPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModuleStoreFactory implements Factory<SymbolPresenter> {
  @Override
  public SymbolPresenter get() {
    return provideStore(module);
  }

  public static SymbolPresenter provideStore(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final PresenterModule module;

  private PresenterModuleStoreFactory(PresenterModule module) {
    this.module = module;
  }
}
