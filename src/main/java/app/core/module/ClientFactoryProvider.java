/*
 * Dagger Factory for the core module's ClientFactory: both get and the static provide read
 * getClientFactory on every call and throw NullPointerException with a fixed message if it returns
 * null.
 */
package app.core.module;

import app.core.module.common.cloud.http.ClientFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class ClientFactoryProvider implements Factory<ClientFactory> {
    /**
     * Only the module is held; nothing is cached between calls.
     */
    private final CoreSdkModule module;

    public ClientFactoryProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's clientFactory is null, which happens when
     * initModules never ran.
     */
    public static ClientFactory provide(CoreSdkModule coreSdkModule) {
        ClientFactory clientFactory = coreSdkModule.getClientFactory();
        Preconditions.checkNotNull(clientFactory, "Cannot return null from a non-@Nullable @Provides method");
        return clientFactory;
    }

    @Override
    public ClientFactory get() {
        // Requests.inject bypasses this instance method and calls the static provide directly.
        return provide(this.module);
    }
}
