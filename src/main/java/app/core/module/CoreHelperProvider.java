package app.core.module;

import app.settings.AdPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class CoreHelperProvider implements Factory<AdPreferences> {
    private final CoreSdkModule module;

    public CoreHelperProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's helper was never initialized, because the
     * constructor received a null context or provider.
     */
    public static AdPreferences provide(CoreSdkModule coreSdkModule) {
        AdPreferences adPreferences = coreSdkModule.getHelper();
        Preconditions.checkNotNull(adPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return adPreferences;
    }

    @Override
    public AdPreferences get() {
        return provide(this.module);
    }
}
