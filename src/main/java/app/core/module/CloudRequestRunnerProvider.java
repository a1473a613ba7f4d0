/*
 * Dagger Factory for a CloudRequestRunner: get delegates to the static provide, which asks the
 * module to create a runner and rejects a null result with Preconditions.checkNotNull.
 */
package app.core.module;

import app.net.CloudRequestRunner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class CloudRequestRunnerProvider implements Factory<CloudRequestRunner> {
    /**
     * Only the module is held; the runner itself is never stored here.
     */
    private final CoreSdkModule module;

    public CloudRequestRunnerProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Calls createCloudRequestRunner, so every get() yields a new runner rather than a shared one.
     */
    public static CloudRequestRunner provide(CoreSdkModule coreSdkModule) {
        CloudRequestRunner runner = coreSdkModule.createCloudRequestRunner();
        // A null from createCloudRequestRunner ends here with a NullPointerException carrying the
        // fixed message.
        Preconditions.checkNotNull(runner, "Cannot return null from a non-@Nullable @Provides method");
        return runner;
    }

    @Override
    public CloudRequestRunner get() {
        return provide(this.module);
    }
}
