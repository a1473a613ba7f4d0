/*
 * Dagger Factory for the core module's SymbolStore: get delegates to the static provide, which
 * calls getSymbolStore and rejects null with Preconditions.checkNotNull.
 */
package app.core.module;

import app.settings.SymbolStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class SymbolStoreProvider implements Factory<SymbolStore> {
    /**
     * Only the module is held; each get reads the store afresh.
     */
    private final CoreSdkModule module;

    public SymbolStoreProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's symbolStore is null, which happens if its
     * modules were never initialized.
     */
    public static SymbolStore provide(CoreSdkModule coreSdkModule) {
        SymbolStore symbolStore = coreSdkModule.getSymbolStore();
        // Requests.inject calls provide directly, so a null store stops request creation here.
        Preconditions.checkNotNull(symbolStore, "Cannot return null from a non-@Nullable @Provides method");
        return symbolStore;
    }

    @Override
    public SymbolStore get() {
        return provide(this.module);
    }
}
