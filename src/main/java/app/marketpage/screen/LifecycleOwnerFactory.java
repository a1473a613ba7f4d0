/*
 * Hands out the lifecycle owner held by the screen module. get and the static method share one
 * path and reject null.
 */
package app.marketpage.screen;

import androidx.lifecycle.LifecycleOwner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final MarketPageScreenModule screenModule;

  public LifecycleOwnerFactory(MarketPageScreenModule screenModule) {
    this.screenModule = screenModule;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycleOwner(screenModule);
  }

  public static LifecycleOwner provideLifecycleOwner(MarketPageScreenModule instance) {
    // Returns the same owner instance on every call. A module built with a null owner fails here.
    return Preconditions.checkNotNull(
        instance.provideLifecycleOwner(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
