package app.symbol.detail.di;

import androidx.lifecycle.k_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the lifecycle owner from the module. It throws if the module was built with a null
 * owner.
 */
public final class RalriRaModuleLifecycleFactory implements Factory<k_2> {
  @Override
  public k_2 get() {
    return provideLifecycle(module);
  }

  /**
   * Any construction path that leaves lifecycleOwner null fails here during component get.
   */
  public static k_2 provideLifecycle(RalriRaModule instance) {
    return Preconditions.checkNotNull(instance.getLifecycle(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final RalriRaModule module;

  private RalriRaModuleLifecycleFactory(RalriRaModule module) {
    this.module = module;
  }
}
