package app.market;

import app.network.settings.DataRequest;
import app.settings.ConfigStore;
import app.settings.UserPreferences;

import d.a.b_2;
import d.a.d_2;

/**
 * Supplies the market's DataRequest, built from user preferences and the config store column
 * definitions.
 */
public final class SymbolsRequestFactory implements b_2<DataRequest> {

    public static DataRequest provideSymbolsRequest(MarketModule instance, UserPreferences userPreferences, ConfigStore configStore) {
        return d_2.a(instance.createRequest(userPreferences, configStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
