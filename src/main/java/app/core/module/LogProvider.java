package app.core.module;

import app.net.CloudRequestRunner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class LogProvider implements Factory<CloudRequestRunner> {
    private final CoreSdkModule module;

    public LogProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Calls createLogger, so every get() yields a new logger rather than a shared one.
     */
    public static CloudRequestRunner provide(CoreSdkModule coreSdkModule) {
        CloudRequestRunner logger = coreSdkModule.createLogger();
        Preconditions.checkNotNull(logger, "Cannot return null from a non-@Nullable @Provides method");
        return logger;
    }

    @Override
    public CloudRequestRunner get() {
        return provide(this.module);
    }
}
