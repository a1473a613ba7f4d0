/*
 * Provides the RalriRaCallback passed to RalriRaModule's constructor. A null callback makes
 * checkNotNull throw a NullPointerException instead of reaching the controller.
 */
package app.symbol.detail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RalriRaCallbackFactory implements Factory<RalriRaCallback> {
  @Override
  public RalriRaCallback get() {
    return provideCallback(module);
  }

  public static RalriRaCallback provideCallback(RalriRaModule instance) {
    return Preconditions.checkNotNull(instance.getCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final RalriRaModule module;

  private RalriRaCallbackFactory(RalriRaModule module) {
    this.module = module;
  }
}
