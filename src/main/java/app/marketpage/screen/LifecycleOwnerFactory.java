package app.marketpage.screen;

import androidx.lifecycle.k_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleOwnerFactory implements Factory<k_2> {
  private final MarketPageScreenModule screenModule;

  public LifecycleOwnerFactory(MarketPageScreenModule screenModule) {
    this.screenModule = screenModule;
  }

  @Override
  public k_2 get() {
    return provideLifecycleOwner(screenModule);
  }

  public static k_2 provideLifecycleOwner(MarketPageScreenModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLifecycleOwner(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
