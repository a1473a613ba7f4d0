/*
 * Dagger Factory for the core module's ConfigStore: create wraps a module in a provider, and get
 * or the static provide read getConfigStore and reject null with Preconditions.checkNotNull.
 */
package app.core.module;

import app.settings.ConfigStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class ConfigStoreProvider implements Factory<ConfigStore> {
    /**
     * Only the module is held, so the store returned can differ between calls if the module's
     * store changes.
     */
    private final CoreSdkModule module;

    public ConfigStoreProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Wraps the module only; the config store is looked up on each get() call, so it reflects the
     * module's state at that time.
     */
    public static ConfigStoreProvider create(CoreSdkModule coreSdkModule) {
        return new ConfigStoreProvider(coreSdkModule);
    }

    /**
     * Throws NullPointerException when the module's configStore is null because initModules did
     * not run.
     */
    public static ConfigStore provide(CoreSdkModule coreSdkModule) {
        ConfigStore configStore = coreSdkModule.getConfigStore();
        // Requests.inject calls this static method directly, so a null store fails the injection
        // of every symbol detail request.
        Preconditions.checkNotNull(configStore, "Cannot return null from a non-@Nullable @Provides method");
        return configStore;
    }

    @Override
    public ConfigStore get() {
        return provide(this.module);
    }
}
