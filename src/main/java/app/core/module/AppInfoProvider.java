package app.core.module;

import app.settings.AppInfo;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class AppInfoProvider implements Factory<AppInfo> {
    private final CoreSdkModule module;

    public AppInfoProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's appInfo is null, which happens if
     * modules were never initialized.
     */
    public static AppInfo provide(CoreSdkModule coreSdkModule) {
        AppInfo appInfo = coreSdkModule.getAppInfo();
        Preconditions.checkNotNull(appInfo, "Cannot return null from a non-@Nullable @Provides method");
        return appInfo;
    }

    @Override
    public AppInfo get() {
        return provide(this.module);
    }
}
