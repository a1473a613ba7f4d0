package app.symbol.detail.di;

import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaEvents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides chart events through the module. Each call creates a new RalriRaEvents, and a null
 * result throws.
 */
public final class RalriRaModuleEventsFactory implements Factory<RalriRaEvents> {
  @Override
  public RalriRaEvents get() {
    return provideEvents(module);
  }

  /**
   * A new instance per call means the chart presenter's refresh settings come from its own events
   * object.
   */
  public static RalriRaEvents provideEvents(RalriRaModule instance) {
    return Preconditions.checkNotNull(instance.getEvents(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private final RalriRaModule module;

  private RalriRaModuleEventsFactory(RalriRaModule module) {
    this.module = module;
  }
}
