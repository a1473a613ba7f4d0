package app.core.module;

import app.collect.cloud.CloudGraphModule;
import app.core.module.common.cloud.http.StatusListener;
import app.core.module.di.components.main.CoreSdkComponent;
import app.settings.ConfigStore;
import app.settings.SymbolStore;
import app.settings.TradeSession;
import app.settings.UserPreferences;
import com.mirovel.android.core.configuration.model.UrlMode;

public class CoreSdk {

    private static CoreSdkModule instance;
    private static CoreSdkComponent component;
    private static CloudGraphModule logger;
    private static StatusListener loggerFactory;

    /**
     * Before using the core sdk, you need to initialize it.
     */
    public static void init(CoreSdkModule coreSdkModule) {
        initWithFactories(coreSdkModule, null, null);
    }

    /**
     * check whether the core module is initialized
     *
     * @return true if module is initialized otherwise false.
     */
    public static boolean isInitialized() {
        // Requires both the stored module and the built component; a failed init leaves both null.
        return instance != null && component != null;
    }

    public static CoreSdkModule getModule() {

        if (instance == null) {
            throw new IllegalStateException("MirovelCore is not initialized. Use, 'MirovelCore.init(mirovelCoreModule)'");
        }

        return instance;
    }

    /**
     * @return config store
     */
    public static ConfigStore getConfigStore() {
        return getComponent().getConfigStore();
    }

    /**
     * @return logger
     */
    public static CloudGraphModule getLogger() {
        // Lazily built on first use when no logger was passed in; it then uses whatever factory
        // was stored at that time, which is null when init() was used.
        if (CoreSdk.logger == null) {
            CoreSdk.logger = new CloudGraphModule(loggerFactory);
        }
        return CoreSdk.logger;
    }

    /**
     * @return symbol store
     */
    public static SymbolStore getSymbolStore() {
        return getComponent().getSymbolStore();
    }

    /**
     * @return trade session
     */
    public static TradeSession getTradeSession() {
        return getComponent().getTradeSession();
    }

    /**
     * @return user preferences
     */
    public static UserPreferences getUserPreferences() {
        return getComponent().getUserPreferences();
    }

    /**
     * Before using the core sdk, it must be initialized.
     */
    public static void initWithFactories(CoreSdkModule coreSdkModule, CloudGraphModule coreLogger, StatusListener loggerFactory) {

        // Validation runs before the already-initialized check, so a second call with a bad module
        // fails on the URL mode rather than on double init, and no static field is touched when
        // either check throws.
        validateUrlMode(coreSdkModule.urlMode, coreSdkModule.debuggable, coreSdkModule.serviceUrls.getEnvironmentUrl());

        if (instance != null) {
            throw new IllegalStateException("MirovelCore already initialized");
        }

        // The module is stored before the component is built, so anything reading getModule()
        // while the component is created sees this module.
        instance = coreSdkModule;
        CoreSdk.logger = coreLogger;

        // The result is discarded; this call only fails fast if the module was built without a
        // context.
        coreSdkModule.getContext().getApplicationContext();

        // Until this assignment isInitialized() stays false even though getModule() already
        // succeeds.
        component = CoreSdkComponent.create();
        CoreSdk.loggerFactory = loggerFactory;
    }

    public static CoreSdkComponent getComponent() {

        if (component == null) {
            throw new IllegalStateException("MirovelCore is not initialized. Use, 'MirovelCore.init(mirovelCoreModule)'");
        }

        return component;
    }

    private static void validateUrlMode(UrlMode urlMode, boolean debuggable, String environmentUrl) {

        // A debuggable build is rejected when the chosen URL mode does not allow it.
        if (!urlMode.isDebuggableAllowed() && debuggable) {
            throw new IllegalStateException("URLMode " + urlMode.name() + " is not allowed debuggable");
        }

        // The environment URL is read from the module's serviceUrls, so a module whose modules
        // were never initialized fails earlier with a NullPointerException instead of reaching
        // this check.
        if (environmentUrl == null) {
            throw new IllegalStateException("Settings url is not provided for current url mode: " + urlMode);
        }
    }
}
