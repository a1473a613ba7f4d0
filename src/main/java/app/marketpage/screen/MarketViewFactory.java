/*
 * Supplies a new market repository from the screen module on each get. The static create wraps a
 * module in a factory usable as a Provider.
 */
package app.marketpage.screen;

import app.marketpage.provide.MarketRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MarketViewFactory implements Factory<MarketRepository> {
  private final MarketPageScreenModule screenModule;

  public MarketViewFactory(MarketPageScreenModule screenModule) {
    this.screenModule = screenModule;
  }

  @Override
  public MarketRepository get() {
    return provideMarketView(screenModule);
  }

  /**
   * The component keeps this factory as its repository provider, so each get call on it builds a
   * new repository.
   */
  public static MarketViewFactory create(MarketPageScreenModule screenModule) {
    return new MarketViewFactory(screenModule);
  }

  public static MarketRepository provideMarketView(MarketPageScreenModule instance) {
    // A null repository from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideMarketView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
