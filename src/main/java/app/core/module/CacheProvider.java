package app.core.module;

import app.settings.TradeModelStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class CacheProvider implements Factory<TradeModelStore> {
    private final CoreSdkModule module;

    public CacheProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's connectionManager is null, which happens if
     * initModules did not run.
     */
    public static TradeModelStore provide(CoreSdkModule coreSdkModule) {
        TradeModelStore connectionManager = coreSdkModule.getConnectionManager();
        Preconditions.checkNotNull(connectionManager, "Cannot return null from a non-@Nullable @Provides method");
        return connectionManager;
    }

    @Override
    public TradeModelStore get() {
        return provide(this.module);
    }
}
