/*
 * Hands out the callback held by the screen module. get and the static method share one path and
 * reject null.
 */
package app.marketpage.screen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallbackFactory implements Factory<MarketPageCallback> {
  private final MarketPageScreenModule screenModule;

  public CallbackFactory(MarketPageScreenModule screenModule) {
    this.screenModule = screenModule;
  }

  @Override
  public MarketPageCallback get() {
    return provideCallback(screenModule);
  }

  public static MarketPageCallback provideCallback(MarketPageScreenModule instance) {
    // A screen module built with a null callback fails here with NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideCallback(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
