/*
 * Dagger Factory for the core module's UserPreferences: get delegates to the static provide, which
 * calls getUserPreferences and rejects a null result with Preconditions.checkNotNull.
 */
package app.core.module;

import app.settings.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class UserPreferencesProvider implements Factory<UserPreferences> {
    /**
     * Only the module is held; each get reads its current preferences.
     */
    private final CoreSdkModule module;

    public UserPreferencesProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's userPreferences is null, which happens if
     * initModules was never run.
     */
    public static UserPreferences provide(CoreSdkModule coreSdkModule) {
        UserPreferences userPreferences = coreSdkModule.getUserPreferences();
        // Requests.inject calls provide directly, so null preferences stop request creation with
        // this NullPointerException.
        Preconditions.checkNotNull(userPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return userPreferences;
    }

    @Override
    public UserPreferences get() {
        return provide(this.module);
    }
}
