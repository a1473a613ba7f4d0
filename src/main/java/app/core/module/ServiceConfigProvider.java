/*
 * Dagger Factory for the core module's ServiceConfig: get delegates to the static provide, which
 * calls getServiceConfig and rejects null with Preconditions.checkNotNull.
 */
package app.core.module;

import app.settings.ServiceConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class ServiceConfigProvider implements Factory<ServiceConfig> {
    /**
     * Only the module is held; each get reads the module again.
     */
    private final CoreSdkModule module;

    public ServiceConfigProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module was constructed with a null data provider.
     */
    public static ServiceConfig provide(CoreSdkModule coreSdkModule) {
        ServiceConfig dataProvider = coreSdkModule.getServiceConfig();
        // Requests.inject calls provide directly, so a null value stops request creation here.
        Preconditions.checkNotNull(dataProvider, "Cannot return null from a non-@Nullable @Provides method");
        return dataProvider;
    }

    @Override
    public ServiceConfig get() {
        return provide(this.module);
    }
}
