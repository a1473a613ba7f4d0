/*
 * Supplies the summary store from the screen module on demand, rejecting null.
 */
package app.marketpage.screen;

import app.portal.summary.MarketPageStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreFactory implements Factory<MarketPageStore> {
  private final MarketPageScreenModule screenModule;

  public StoreFactory(MarketPageScreenModule screenModule) {
    this.screenModule = screenModule;
  }

  @Override
  public MarketPageStore get() {
    return provideStore(screenModule);
  }

  public static MarketPageStore provideStore(MarketPageScreenModule instance) {
    // Each call asks the module again, so each presenter built by the component gets its own
    // store.
    return Preconditions.checkNotNull(
        instance.provideStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
