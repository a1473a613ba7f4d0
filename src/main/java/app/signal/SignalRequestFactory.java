package app.signal;

import app.network.settings.DataRequest;
import app.settings.AppInfo;
import app.settings.ConfigStore;
import app.settings.TradeModelStore;
import app.settings.UserPreferences;

import d.a.b_2;
import d.a.d_2;

/**
 * Supplies the my-page DataRequest. tradeModelStore is passed through to the module but is not
 * read there.
 */
public final class SignalRequestFactory implements b_2<DataRequest> {

    public static DataRequest provideSignalRequest(SignalPresenterModule instance,
                                                   UserPreferences userPreferences,
                                                   ConfigStore configStore,
                                                   TradeModelStore tradeModelStore, AppInfo appInfo) {

        return d_2.a(instance.createSignalRequest(userPreferences, configStore, tradeModelStore, appInfo), "Cannot return null from a non-@Nullable @Provides method");
    }
}
