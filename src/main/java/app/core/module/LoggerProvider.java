package app.core.module;

import app.core.module.common.cloud.http.ClientFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class LoggerProvider implements Factory<ClientFactory> {
    private final CoreSdkModule module;

    public LoggerProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's loggerFactory is null, which happens when
     * initModules never ran.
     */
    public static ClientFactory provide(CoreSdkModule coreSdkModule) {
        ClientFactory loggerFactory = coreSdkModule.getLoggerFactory();
        Preconditions.checkNotNull(loggerFactory, "Cannot return null from a non-@Nullable @Provides method");
        return loggerFactory;
    }

    @Override
    public ClientFactory get() {
        return provide(this.module);
    }
}
