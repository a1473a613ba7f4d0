/*
 * Provides the RalriRaSource for PresenterComponent by calling
 * PresenterModule.provideDetailSource, which creates a new source each time. A null result makes
 * checkNotNull throw a NullPointerException with the given message.
 */
package app.symbol.detail.di;

import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModuleDetailFactory implements Factory<RalriRaSource> {
  @Override
  public RalriRaSource get() {
    return provideDetailSource(module);
  }

  public static RalriRaSource provideDetailSource(PresenterModule instance) {
    return Preconditions.checkNotNull(instance.provideDetailSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final PresenterModule module;

  private PresenterModuleDetailFactory(PresenterModule module) {
    this.module = module;
  }
}
