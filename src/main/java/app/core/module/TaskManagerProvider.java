package app.core.module;

import app.settings.ServiceUrls;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class TaskManagerProvider implements Factory<ServiceUrls> {
    private final CoreSdkModule module;

    public TaskManagerProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's requestFactory is null, which happens if
     * initModules never ran.
     */
    public static ServiceUrls provide(CoreSdkModule coreSdkModule) {
        ServiceUrls taskManager = coreSdkModule.getTaskManager();
        Preconditions.checkNotNull(taskManager, "Cannot return null from a non-@Nullable @Provides method");
        return taskManager;
    }

    @Override
    public ServiceUrls get() {
        return provide(this.module);
    }
}
