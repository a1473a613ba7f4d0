package app.marketpage.screen;

import app.marketpage.provide.MarketPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MarketViewFactory implements Factory<MarketPresenter> {
  private final MarketPageScreenModule screenModule;

  public MarketViewFactory(MarketPageScreenModule screenModule) {
    this.screenModule = screenModule;
  }

  @Override
  public MarketPresenter get() {
    return provideMarketView(screenModule);
  }

  public static MarketViewFactory create(MarketPageScreenModule screenModule) {
    return new MarketViewFactory(screenModule);
  }

  public static MarketPresenter provideMarketView(MarketPageScreenModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMarketView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
