/*
 * Gives code outside this package write access to BaseRequest's package-private store fields, with
 * one set overload per store type. The compiler picks the overload from the argument's declared
 * type. The overloads only assign: they accept null, make no checks, and a later call replaces the
 * store on a request.
 */
package app.core.module.request;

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

/** Sets the package-private store fields of BaseRequest. */
public final class RequestStores {
    public static void set(BaseRequest r, AppInfo v) { r.appInfo = v; }

    public static void set(BaseRequest r, ServiceUrls v) { r.serviceUrls = v; }

    public static void set(BaseRequest r, UserPreferences v) { r.userPreferences = v; }

    public static void set(BaseRequest r, TradeSession v) { r.tradeSession = v; }

    public static void set(BaseRequest r, TradeModelStore v) { r.tradeModelStore = v; }

    public static void set(BaseRequest r, ConfigStore v) { r.configStore = v; }

    public static void set(BaseRequest r, SymbolStore v) { r.symbolStore = v; }

    /**
     * SettingsRequest goes into the field named cacheInfo, which BaseRequest.cacheInfo() returns.
     */
    public static void set(BaseRequest r, SettingsRequest v) { r.cacheInfo = v; }

    public static void set(BaseRequest r, PreferenceStore v) { r.preferenceStore = v; }

    public static void set(BaseRequest r, SecureStore v) { r.secureStore = v; }

    public static void set(BaseRequest r, ServiceConfig v) { r.serviceConfig = v; }
}
