/*
 * Supplies the Context held by a CoreSdkModule as a Dagger-style Factory, either through get() on
 * an instance bound to one module or through the static provide for callers that already hold the
 * module.
 */
package app.core.module;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class ContextProvider implements Factory<Context> {
    private final CoreSdkModule module;

    public ContextProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    public static ContextProvider create(CoreSdkModule coreSdkModule) {
        return new ContextProvider(coreSdkModule);
    }

    public static Context provide(CoreSdkModule coreSdkModule) {
        Context context = coreSdkModule.getContext();
        // Throws NullPointerException when the module was built without a context.
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public Context get() {
        return provide(this.module);
    }
}
