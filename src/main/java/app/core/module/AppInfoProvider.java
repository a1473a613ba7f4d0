package app.core.module;

import app.collect.storage.PreferenceStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class AppInfoProvider implements Factory<PreferenceStore> {
    private final CoreSdkModule module;

    public AppInfoProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's preference store is null, which happens if
     * initModules never ran.
     */
    public static PreferenceStore provide(CoreSdkModule coreSdkModule) {
        PreferenceStore appInfo = coreSdkModule.getAppInfo();
        Preconditions.checkNotNull(appInfo, "Cannot return null from a non-@Nullable @Provides method");
        return appInfo;
    }

    @Override
    public PreferenceStore get() {
        return provide(this.module);
    }
}
