/*
 * Dagger Factory that hands out the core module's AdPreferences: get delegates to the static
 * provide, which calls the module's getter each time and rejects a null result with
 * Preconditions.checkNotNull.
 */
package app.core.module;

import app.settings.AdPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class AdPreferencesProvider implements Factory<AdPreferences> {
    /**
     * The module is kept rather than the preferences, so every get reads the module's value at
     * that moment.
     */
    private final CoreSdkModule module;

    public AdPreferencesProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's adPreferences was never initialized, because the
     * constructor received a null context or provider.
     */
    public static AdPreferences provide(CoreSdkModule coreSdkModule) {
        AdPreferences adPreferences = coreSdkModule.getAdPreferences();
        Preconditions.checkNotNull(adPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return adPreferences;
    }

    @Override
    public AdPreferences get() {
        return provide(this.module);
    }
}
