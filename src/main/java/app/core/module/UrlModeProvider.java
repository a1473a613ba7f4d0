/*
 * Exposes the UrlMode that the module read from its ServiceConfig, through get() on an instance
 * bound to one module or through the static provide.
 */
package app.core.module;

import com.mirovel.android.core.configuration.model.UrlMode;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class UrlModeProvider implements Factory<UrlMode> {
    private final CoreSdkModule module;

    public UrlModeProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    public static UrlMode provide(CoreSdkModule coreSdkModule) {
        UrlMode urlMode = coreSdkModule.getUrlMode();
        // Throws NullPointerException when the module was built without a context or
        // ServiceConfig, since urlMode then stays null.
        Preconditions.checkNotNull(urlMode, "Cannot return null from a non-@Nullable @Provides method");
        return urlMode;
    }

    @Override
    public UrlMode get() {
        return provide(this.module);
    }
}
