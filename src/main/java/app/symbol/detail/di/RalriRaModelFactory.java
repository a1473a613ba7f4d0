/*
 * Provides the RalriRaModel for RalriRaController through RalriRaModule.getDetailModel, which
 * creates a new model on each call. A null model makes checkNotNull throw a NullPointerException
 * with the given message.
 */
package app.symbol.detail.di;

import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RalriRaModelFactory implements Factory<RalriRaModel> {
  @Override
  public RalriRaModel get() {
    return provideModel(module);
  }

  public static RalriRaModel provideModel(RalriRaModule instance) {
    return Preconditions.checkNotNull(instance.getDetailModel(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final RalriRaModule module;

  private RalriRaModelFactory(RalriRaModule module) {
    this.module = module;
  }
}
