/*
 * Provides the lifecycle owner stored in RalriRaModule for the ChartPresenter. A null owner makes
 * checkNotNull throw a NullPointerException with the given message while the component is being
 * built.
 */
package app.symbol.detail.di;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RalriRaModuleLifecycleFactory implements Factory<LifecycleOwner> {
  @Override
  public LifecycleOwner get() {
    return provideLifecycle(module);
  }

  public static LifecycleOwner provideLifecycle(RalriRaModule instance) {
    return Preconditions.checkNotNull(instance.getLifecycle(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final RalriRaModule module;

  private RalriRaModuleLifecycleFactory(RalriRaModule module) {
    this.module = module;
  }
}
