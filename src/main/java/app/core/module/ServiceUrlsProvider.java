/*
 * Dagger Factory for the core module's ServiceUrls: get delegates to the static provide, which
 * calls getServiceUrls and rejects null with Preconditions.checkNotNull.
 */
package app.core.module;

import app.settings.ServiceUrls;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class ServiceUrlsProvider implements Factory<ServiceUrls> {
    /**
     * Only the module is held; each get reads its current value.
     */
    private final CoreSdkModule module;

    public ServiceUrlsProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's serviceUrls is null, which happens if
     * initModules never ran.
     */
    public static ServiceUrls provide(CoreSdkModule coreSdkModule) {
        ServiceUrls serviceUrls = coreSdkModule.getServiceUrls();
        // Requests.inject calls provide directly, so a null value stops request creation with this
        // NullPointerException.
        Preconditions.checkNotNull(serviceUrls, "Cannot return null from a non-@Nullable @Provides method");
        return serviceUrls;
    }

    @Override
    public ServiceUrls get() {
        return provide(this.module);
    }
}
