/*
 * Builds the SDK's shared stores and settings objects from an Android context and a ServiceConfig,
 * then exposes them through getters that CoreSdk and the provider factories read. The constructor
 * runs initModules only when both arguments are non-null; otherwise every other field keeps its
 * default of null or false. initModules first creates one preference store and one secure store,
 * then passes them into each store's create call, so all stores share that pair. Most getters
 * return the same object on every call, while createCloudRequestRunner and createMainHandler build
 * a new object per call.
 */
package app.core.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import app.core.module.common.cloud.http.ClientFactory;
import app.net.CloudRequestRunner;
import app.core.module.collect.logging.LoggerFactory;
import app.collect.storage.PreferenceStore;
import app.collect.storage.PreferenceStoreFactory;
import app.collect.storage.SecureStore;
import app.collect.storage.SecureStoreFactory;
import app.core.module.logging.Logger;
import app.settings.AdPreferences;
import app.settings.AppInfo;
import app.settings.ConfigStore;
import app.settings.ServiceConfig;
import app.settings.ServiceUrls;
import app.settings.SettingsRequest;
import app.settings.SymbolStore;
import app.settings.TradeModelStore;
import app.settings.TradeSession;
import app.settings.UserPreferences;
import com.mirovel.android.core.configuration.model.UrlMode;

public class CoreSdkModule {
    protected Context appContext;
    protected SymbolStore symbolStore;
    protected ClientFactory clientFactory;
    protected ConfigStore configStore;
    protected SecureStore secureStore;
    protected PreferenceStore preferenceStore;
    protected AppInfo appInfo;
    protected TradeModelStore tradeModelStore;
    protected TradeSession tradeSession;
    /**
     * Read directly as a field by CoreSdk to fetch the environment URL during initialization.
     */
    protected ServiceUrls serviceUrls;
    /**
     * True when the app's manifest marks it debuggable; CoreSdk rejects this together with a
     * UrlMode that does not allow debugging.
     */
    protected boolean debuggable;
    protected boolean initialized;
    protected UserPreferences userPreferences;
    protected AdPreferences adPreferences;
    protected UrlMode urlMode;
    protected SettingsRequest settingsRequest;
    protected ServiceConfig serviceConfig;

    /**
     * The modules are only initialized when both a context and a data provider are given.
     * @param appContext the android context used by the core module.
     * @param dataProvider provides the platform, app code and other settings used by the core module.
     */
    protected CoreSdkModule(Context appContext, ServiceConfig dataProvider) {
        this.appContext = appContext;
        this.serviceConfig = dataProvider;

        // With either argument null no store is built, so getters other than getContext and
        // getServiceConfig return null, and provider factories such as the AppInfo and UrlMode
        // ones then throw.
        if (appContext == null || dataProvider == null) {
            return;
        }

        initModules();
    }

    protected void initModules() {

        // Read first because ServiceUrls.create below takes the mode.
        this.urlMode = serviceConfig.getEnvironment();
        final Context context = appContext;

        // Masks out the single FLAG_DEBUGGABLE bit, so any flags value with that bit set gives a
        // non-zero result and true, whatever its other bits are.
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        initialized = false;
        // The preference store is named after the app's package name.
        preferenceStore = PreferenceStoreFactory.create(context, context.getPackageName());
        secureStore = SecureStoreFactory.create(context);

        // Stores are built in dependency order: appInfo, configStore, tradeModelStore
        // and symbolStore must exist before userPreferences, tradeSession and settingsRequest, which
        // take them as arguments.
        appInfo = AppInfo.create(appContext, preferenceStore,
                serviceConfig.getAppCode(),
                serviceConfig.getPlatform(),
                serviceConfig.isCacheEnabled(),
                serviceConfig.getSdkName(),
                serviceConfig.getAuthToken(),
                serviceConfig.getAppName(),
                serviceConfig.getLanguage());
        // Takes the url mode, so the environment URL it yields depends on the environment chosen
        // in ServiceConfig.
        serviceUrls = ServiceUrls.create(preferenceStore, urlMode, serviceConfig.getServerUrls(), serviceConfig.getModuleConfigs(), serviceConfig.getAuthMode());
        configStore = ConfigStore.create(preferenceStore, secureStore, serviceConfig.getRetryCount(), serviceConfig.getReadTimeout());
        tradeModelStore = TradeModelStore.create(preferenceStore, secureStore, serviceConfig.isSslEnabled());
        userPreferences = UserPreferences.create(appInfo, appContext, preferenceStore, configStore, secureStore);
        tradeSession = TradeSession.create(tradeModelStore, preferenceStore, secureStore,
                serviceConfig.getConnectTimeout());
        symbolStore = SymbolStore.create(preferenceStore, secureStore);
        settingsRequest = SettingsRequest.create(appInfo, configStore, symbolStore, preferenceStore, secureStore);
        adPreferences = AdPreferences.create(preferenceStore);
        clientFactory = new ClientFactory();

        // Runs once per initModules call, so each module built with both arguments counts one run.
        appInfo.incrementRunCount();
        // Logging is set up last because it needs the analytics setting from appInfo.
        Logger.init(debuggable, appInfo.isAnalyticsEnabled());
    }


    /**
     * These getters return null for a module whose stores were never built.
     */
    public UserPreferences getUserPreferences() {
        return userPreferences;
    }

    public AdPreferences getAdPreferences() {
        return adPreferences;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public SettingsRequest getSettingsRequest() {
        return settingsRequest;
    }

    public Context getContext() {
        return appContext;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public ServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    public ClientFactory getClientFactory() {
        return clientFactory;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    /**
     * Returns a new instance on every call, so each injection gets its own runner.
     */
    public CloudRequestRunner createCloudRequestRunner() {
        return LoggerFactory.create("MirovelCore");
    }

    public SecureStore getSecureStore() {
        return secureStore;
    }

    public PreferenceStore getPreferenceStore() {
        return preferenceStore;
    }

    public SymbolStore getSymbolStore() {
        return symbolStore;
    }

    public TradeModelStore getTradeModelStore() {
        return tradeModelStore;
    }

    public TradeSession getTradeSession() {
        return tradeSession;
    }

    public UrlMode getUrlMode() {
        return urlMode;
    }

    public ServiceUrls getServiceUrls() {
        return serviceUrls;
    }

    /**
     * Builds a new Handler on each call, bound to the main Looper, so work posted through it runs
     * on the main thread.
     */
    public Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

}
