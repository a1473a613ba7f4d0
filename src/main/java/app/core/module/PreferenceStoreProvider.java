/*
 * Dagger Factory for the core module's PreferenceStore: get delegates to the static provide, which
 * calls getPreferenceStore and rejects a null result with Preconditions.checkNotNull.
 */
package app.core.module;

import app.collect.storage.PreferenceStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class PreferenceStoreProvider implements Factory<PreferenceStore> {
    /**
     * Only the module is held; each get reads the store afresh.
     */
    private final CoreSdkModule module;

    public PreferenceStoreProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's preference store is null, which happens if
     * initModules never ran.
     */
    public static PreferenceStore provide(CoreSdkModule coreSdkModule) {
        PreferenceStore preferenceStore = coreSdkModule.getPreferenceStore();
        // Requests.inject calls provide directly, so a null store stops request creation with this
        // NullPointerException.
        Preconditions.checkNotNull(preferenceStore, "Cannot return null from a non-@Nullable @Provides method");
        return preferenceStore;
    }

    @Override
    public PreferenceStore get() {
        return provide(this.module);
    }
}
