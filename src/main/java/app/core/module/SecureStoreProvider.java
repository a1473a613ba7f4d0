/*
 * Dagger Factory for the core module's SecureStore: get delegates to the static provide, which
 * calls getSecureStore and rejects null with Preconditions.checkNotNull.
 */
package app.core.module;

import app.collect.storage.SecureStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class SecureStoreProvider implements Factory<SecureStore> {
    /**
     * Only the module is held; nothing is cached.
     */
    private final CoreSdkModule module;

    public SecureStoreProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's secure store is null, which happens if
     * initModules was skipped.
     */
    public static SecureStore provide(CoreSdkModule coreSdkModule) {
        SecureStore secureStore = coreSdkModule.getSecureStore();
        // Requests.inject calls provide directly, so a null secure store stops request creation
        // here.
        Preconditions.checkNotNull(secureStore, "Cannot return null from a non-@Nullable @Provides method");
        return secureStore;
    }

    @Override
    public SecureStore get() {
        return provide(this.module);
    }
}
