package app.core.module;

import app.settings.ConfigStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class RequestManagerProvider implements Factory<ConfigStore> {
    private final CoreSdkModule module;

    public RequestManagerProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Wraps the module only; the cache manager is looked up on each get() call, so it reflects the
     * module's state at that time.
     */
    public static RequestManagerProvider create(CoreSdkModule coreSdkModule) {
        return new RequestManagerProvider(coreSdkModule);
    }

    /**
     * Throws NullPointerException when the module's cacheManager is null because initModules did
     * not run.
     */
    public static ConfigStore provide(CoreSdkModule coreSdkModule) {
        ConfigStore cacheManager = coreSdkModule.getCacheManager();
        Preconditions.checkNotNull(cacheManager, "Cannot return null from a non-@Nullable @Provides method");
        return cacheManager;
    }

    @Override
    public ConfigStore get() {
        return provide(this.module);
    }
}
