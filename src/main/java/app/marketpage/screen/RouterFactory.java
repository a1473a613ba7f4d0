/*
 * Supplies the market page settings from the screen module on demand, rejecting null.
 */
package app.marketpage.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouterFactory implements Factory<MarketPageSettings> {
  private final MarketPageScreenModule screenModule;

  public RouterFactory(MarketPageScreenModule screenModule) {
    this.screenModule = screenModule;
  }

  @Override
  public MarketPageSettings get() {
    return provideRouter(screenModule);
  }

  public static MarketPageSettings provideRouter(MarketPageScreenModule instance) {
    // Each call returns a new settings object, so two calls never share flags.
    return Preconditions.checkNotNull(
        instance.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
