package app.core.module;

import app.settings.TradeSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class ApiProvider implements Factory<TradeSession> {
    private final CoreSdkModule module;

    public ApiProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's settingsManager is null, which is the case
     * when initModules was skipped.
     */
    public static TradeSession provide(CoreSdkModule coreSdkModule) {
        TradeSession requestManager = coreSdkModule.getRequestManager();
        Preconditions.checkNotNull(requestManager, "Cannot return null from a non-@Nullable @Provides method");
        return requestManager;
    }

    @Override
    public TradeSession get() {
        return provide(this.module);
    }
}
