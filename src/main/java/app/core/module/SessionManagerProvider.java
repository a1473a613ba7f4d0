package app.core.module;

import app.settings.SymbolStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class SessionManagerProvider implements Factory<SymbolStore> {
    private final CoreSdkModule module;

    public SessionManagerProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's sessionFactory is null, which happens if its
     * modules were never initialized.
     */
    public static SymbolStore provide(CoreSdkModule coreSdkModule) {
        SymbolStore sessionManager = coreSdkModule.getSessionManager();
        Preconditions.checkNotNull(sessionManager, "Cannot return null from a non-@Nullable @Provides method");
        return sessionManager;
    }

    @Override
    public SymbolStore get() {
        return provide(this.module);
    }
}
