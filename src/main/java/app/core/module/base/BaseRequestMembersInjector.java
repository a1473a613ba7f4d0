/*
 * Static setters that fill the stores of an app.core.module.request.BaseRequest from outside its
 * package. Each method forwards to the matching RequestStores.set overload, because only code in
 * the request package can write the package-private fields. The methods share no state and can run
 * in any order. Every store that a request reads must be set before the engine runs it, though,
 * because the fields start as null and getters such as getConnectTimeout or getUdid dereference
 * them.
 */
package app.core.module.base;

import app.collect.storage.PreferenceStore;
import app.collect.storage.SecureStore;
import app.settings.AppInfo;
import app.settings.ConfigStore;
import app.settings.ServiceConfig;
import app.settings.ServiceUrls;
import app.settings.SettingsRequest;
import app.settings.SymbolStore;
import app.settings.TradeModelStore;
import app.settings.TradeSession;
import app.settings.UserPreferences;
import app.core.module.request.RequestStores;

/** Sets the stores of a request (see app.core.module.request.BaseRequest). */
public final class BaseRequestMembersInjector {

    public static void injectAppInfo(app.core.module.request.BaseRequest request, AppInfo appInfo) {
        RequestStores.set(request, appInfo);
    }

    public static void injectServiceUrls(app.core.module.request.BaseRequest request, ServiceUrls serviceUrls) {
        RequestStores.set(request, serviceUrls);
    }

    public static void injectUserPreferences(app.core.module.request.BaseRequest request, UserPreferences userPreferences) {
        RequestStores.set(request, userPreferences);
    }

    public static void injectTradeSession(app.core.module.request.BaseRequest request, TradeSession tradeSession) {
        RequestStores.set(request, tradeSession);
    }

    public static void injectTradeModelStore(app.core.module.request.BaseRequest request, TradeModelStore tradeModelStore) {
        RequestStores.set(request, tradeModelStore);
    }

    public static void injectConfigStore(app.core.module.request.BaseRequest request, ConfigStore configStore) {
        RequestStores.set(request, configStore);
    }

    public static void injectSymbolStore(app.core.module.request.BaseRequest request, SymbolStore symbolStore) {
        RequestStores.set(request, symbolStore);
    }

    /**
     * Lands in the field named cacheInfo, so a request reads it back through cacheInfo(), not
     * under a SettingsRequest name.
     */
    public static void injectSettingsRequest(app.core.module.request.BaseRequest request, SettingsRequest settingsRequest) {
        RequestStores.set(request, settingsRequest);
    }

    public static void injectPreferenceStore(app.core.module.request.BaseRequest request, PreferenceStore preferenceStore) {
        RequestStores.set(request, preferenceStore);
    }

    public static void injectSecureStore(app.core.module.request.BaseRequest request, SecureStore secureStore) {
        RequestStores.set(request, secureStore);
    }

    /**
     * The platform held by this config becomes the value of BaseRequest.getDeviceType.
     */
    public static void injectServiceConfig(app.core.module.request.BaseRequest request, ServiceConfig serviceConfig) {
        RequestStores.set(request, serviceConfig);
    }
}
