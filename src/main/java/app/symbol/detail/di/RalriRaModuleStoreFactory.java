/*
 * Provides the RalriRaSource given to RalriRaPresenter, created fresh by
 * RalriRaModule.getDetailSource on each call. The presenter also hands it to its SymbolPresenter
 * store. A null result makes checkNotNull throw a NullPointerException.
 */
package app.symbol.detail.di;

import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RalriRaModuleStoreFactory implements Factory<RalriRaSource> {
  @Override
  public RalriRaSource get() {
    return provideDetailStore(module);
  }

  /**
   * This source receives the GRAPH "delay" setting in RalriRaPresenter.updateDetail.
   */
  public static RalriRaSource provideDetailStore(RalriRaModule instance) {
    return Preconditions.checkNotNull(instance.getDetailSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final RalriRaModule module;

  private RalriRaModuleStoreFactory(RalriRaModule module) {
    this.module = module;
  }
}
