/*
 * Supplies the market page model on demand by handing the module a UserPreferences taken from the
 * provider. Both get and the static method go through the module's provideMarketPageData and
 * reject a null result.
 */
package app.marketpage.provide;

import app.settings.UserPreferences;
import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MarketPageDataFactory implements Factory<MarketAndMyPageModel> {
  private final MarketPageModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MarketPageDataFactory(
      MarketPageModule module, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MarketAndMyPageModel get() {
    // Asks the provider again on every get, so each call builds a new model from whatever
    // preferences it returns.
    return provideMarketPageData(module, userPreferencesProvider.get());
  }

  public static MarketAndMyPageModel provideMarketPageData(
      MarketPageModule instance, UserPreferences userPreferences) {
    // A null model from the module throws NullPointerException with this message rather than
    // returning null.
    return Preconditions.checkNotNull(
        instance.provideMarketPageData(userPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
