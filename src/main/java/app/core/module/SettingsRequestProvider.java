/*
 * Dagger Factory for the core module's SettingsRequest: get delegates to the static provide, which
 * calls getSettingsRequest and rejects a null result with Preconditions.checkNotNull.
 */
package app.core.module;

import app.settings.SettingsRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class SettingsRequestProvider implements Factory<SettingsRequest> {
    /**
     * Only the module is held; the request object is read from it on each call.
     */
    private final CoreSdkModule module;

    public SettingsRequestProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's settingsRequest is null, which is the case when the
     * module skipped initModules.
     */
    public static SettingsRequest provide(CoreSdkModule coreSdkModule) {
        SettingsRequest settingsRequest = coreSdkModule.getSettingsRequest();
        // Requests.inject calls provide directly, so a null value stops the creation of every
        // symbol detail request here.
        Preconditions.checkNotNull(settingsRequest, "Cannot return null from a non-@Nullable @Provides method");
        return settingsRequest;
    }

    @Override
    public SettingsRequest get() {
        return provide(this.module);
    }
}
