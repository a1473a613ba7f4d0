/*
 * Passes preferences, the config store, the trade model store and app info to the module to build
 * the page data request. It throws NullPointerException if the module returns null.
 */
package app.signal;

import app.network.settings.DataRequest;
import app.settings.AppInfo;
import app.settings.ConfigStore;
import app.settings.TradeModelStore;
import app.settings.UserPreferences;

import dagger.internal.Preconditions;

public final class SignalRequestFactory {

    /**
     * The request key is the module's symbol, or the app flavor when that symbol is empty.
     */
    public static DataRequest provideSignalRequest(SignalPresenterModule instance,
                                                   UserPreferences userPreferences,
                                                   ConfigStore configStore,
                                                   TradeModelStore tradeModelStore, AppInfo appInfo) {

        return Preconditions.checkNotNull(instance.createSignalRequest(userPreferences, configStore, tradeModelStore, appInfo), "Cannot return null from a non-@Nullable @Provides method");
    }
}
