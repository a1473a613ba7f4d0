/*
 * Supplies a MarketPageScreen on demand by calling the module each time. A null screen fails
 * immediately.
 */
package app.marketpage.provide;

import app.portal.screen.MarketPageScreen;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MarketPageScreenFactory implements Factory<MarketPageScreen> {
  private final MarketPageModule module;

  public MarketPageScreenFactory(MarketPageModule module) {
    this.module = module;
  }

  @Override
  public MarketPageScreen get() {
    return provideMarketPageScreen(module);
  }

  public static MarketPageScreen provideMarketPageScreen(MarketPageModule instance) {
    // Each call asks the module again, so every get yields whatever MarketPageScreen.create
    // returns.
    return Preconditions.checkNotNull(
        instance.provideMarketPageScreen(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
