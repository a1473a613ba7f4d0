package app.core.module;

import app.settings.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class EventBusProvider implements Factory<UserPreferences> {
    private final CoreSdkModule module;

    public EventBusProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's messageBus is null, which happens if
     * initModules was never run.
     */
    public static UserPreferences provide(CoreSdkModule coreSdkModule) {
        UserPreferences messageBus = coreSdkModule.getMessageBus();
        Preconditions.checkNotNull(messageBus, "Cannot return null from a non-@Nullable @Provides method");
        return messageBus;
    }

    @Override
    public UserPreferences get() {
        return provide(this.module);
    }
}
