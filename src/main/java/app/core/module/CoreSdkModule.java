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
    protected SymbolStore sessionFactory;
    protected ClientFactory loggerFactory;
    protected ConfigStore cacheManager;
    protected SecureStore deviceInfo;
    protected PreferenceStore analyticsManager;
    protected AppInfo networkManager;
    protected TradeModelStore connectionManager;
    protected TradeSession settingsManager;
    protected ServiceUrls requestFactory;
    protected boolean debuggable;
    protected boolean initialized;
    protected UserPreferences messageBus;
    protected AdPreferences helper;
    protected UrlMode urlMode;
    protected SettingsRequest apiClient;
    protected ServiceConfig settingsProvider;

    /**
     * The modules are only initialized when both a context and a data provider are given.
     * @param appContext the android context used by the core module.
     * @param dataProvider provides the platform, app code and other settings used by the core module.
     */
    protected CoreSdkModule(Context appContext, ServiceConfig dataProvider) {
        this.appContext = appContext;
        this.settingsProvider = dataProvider;

        // With a null context or provider every field except these two stays null, and each
        // provider below then throws on its getter.
        if (appContext == null || dataProvider == null) {
            return;
        }

        initModules();
    }

    protected void initModules() {

        this.urlMode = settingsProvider.getEnvironment();
        final Context context = appContext;

        // Reads the debuggable flag from the installed app's manifest, not from a build constant.
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // This flag is only reset here and never set to true in this class.
        initialized = false;
        // Preferences are keyed by package name, so each app using the module gets its own store.
        analyticsManager = PreferenceStoreFactory.create(context, context.getPackageName());
        deviceInfo = SecureStoreFactory.create(context);

        // Stores are built in dependency order: networkManager, cacheManager, connectionManager
        // and sessionFactory must exist before messageBus, settingsManager and apiClient, which
        // take them as arguments.
        networkManager = AppInfo.create(appContext, analyticsManager,
                settingsProvider.getAppCode(),
                settingsProvider.getPlatform(),
                settingsProvider.isCacheEnabled(),
                settingsProvider.getSdkName(),
                settingsProvider.getAuthToken(),
                settingsProvider.getAppName(),
                settingsProvider.getLanguage());
        requestFactory = ServiceUrls.create(analyticsManager, urlMode, settingsProvider.getServerUrls(), settingsProvider.getModuleConfigs(), settingsProvider.getAuthMode());
        cacheManager = ConfigStore.create(analyticsManager, deviceInfo, settingsProvider.getRetryCount(), settingsProvider.getReadTimeout());
        connectionManager = TradeModelStore.create(analyticsManager, deviceInfo, settingsProvider.isSslEnabled());
        messageBus = UserPreferences.create(networkManager, appContext, analyticsManager, cacheManager, deviceInfo);
        settingsManager = TradeSession.create(connectionManager, analyticsManager, deviceInfo,
                settingsProvider.getConnectTimeout());
        sessionFactory = SymbolStore.create(analyticsManager, deviceInfo);
        apiClient = SettingsRequest.create(networkManager, cacheManager, sessionFactory, analyticsManager, deviceInfo);
        helper = AdPreferences.create(analyticsManager);
        loggerFactory = new ClientFactory();

        // Runs once per successful module construction, so building a second module in the same
        // process counts as another run.
        networkManager.incrementRunCount();
        // Logging is set up last because it needs the analytics setting from networkManager.
        Logger.init(debuggable, networkManager.isAnalyticsEnabled());
    }


    public UserPreferences getMessageBus() {
        return messageBus;
    }

    public AdPreferences getHelper() {
        return helper;
    }

    public AppInfo getNetworkManager() {
        return networkManager;
    }

    public SettingsRequest getApiClient() {
        return apiClient;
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

    public ServiceConfig getSettingsProvider() {
        return settingsProvider;
    }

    public ClientFactory getLoggerFactory() {
        return loggerFactory;
    }

    public ConfigStore getCacheManager() {
        return cacheManager;
    }

    /**
     * Returns a new instance on every call, so each injection gets its own logger.
     */
    public CloudRequestRunner createLogger() {
        return LoggerFactory.create("MirovelCore");
    }

    public SecureStore getSchedulerFactory() {
        return deviceInfo;
    }

    public PreferenceStore getAppInfo() {
        return analyticsManager;
    }

    public SymbolStore getSessionManager() {
        return sessionFactory;
    }

    public TradeModelStore getConnectionManager() {
        return connectionManager;
    }

    public TradeSession getRequestManager() {
        return settingsManager;
    }

    public UrlMode getUrlMode() {
        return urlMode;
    }

    public ServiceUrls getTaskManager() {
        return requestFactory;
    }

    /**
     * Each call creates a new Handler bound to the main thread's looper.
     */
    public Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

}
