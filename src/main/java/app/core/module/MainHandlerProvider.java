/*
 * Hands out a Handler on the main Looper as a Dagger-style Factory; each get() or provide call
 * asks the module to create one, so callers get a new Handler every time.
 */
package app.core.module;

import android.os.Handler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class MainHandlerProvider implements Factory<Handler> {
    private final CoreSdkModule module;

    public MainHandlerProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    public static Handler provide(CoreSdkModule coreSdkModule) {
        Handler handler = coreSdkModule.createMainHandler();
        Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
        return handler;
    }

    @Override
    public Handler get() {
        return provide(this.module);
    }
}
