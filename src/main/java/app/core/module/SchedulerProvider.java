package app.core.module;

import app.collect.storage.SecureStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class SchedulerProvider implements Factory<SecureStore> {
    private final CoreSdkModule module;

    public SchedulerProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's deviceInfo store is null, which happens if
     * initModules was skipped.
     */
    public static SecureStore provide(CoreSdkModule coreSdkModule) {
        SecureStore schedulerFactory = coreSdkModule.getSchedulerFactory();
        Preconditions.checkNotNull(schedulerFactory, "Cannot return null from a non-@Nullable @Provides method");
        return schedulerFactory;
    }

    @Override
    public SecureStore get() {
        return provide(this.module);
    }
}
