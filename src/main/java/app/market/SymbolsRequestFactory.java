/*
 * Asks the module for the market's data request, built from user preferences and the config store,
 * and throws NullPointerException if the module returns null.
 */
package app.market;

import app.network.settings.DataRequest;
import app.settings.ConfigStore;
import app.settings.UserPreferences;

import dagger.internal.Preconditions;

public final class SymbolsRequestFactory {

    public static DataRequest provideSymbolsRequest(MarketModule instance, UserPreferences userPreferences, ConfigStore configStore) {
        return Preconditions.checkNotNull(instance.createRequest(userPreferences, configStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
