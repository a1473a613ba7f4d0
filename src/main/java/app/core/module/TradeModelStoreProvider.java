/*
 * Dagger Factory for the core module's TradeModelStore: get delegates to the static provide, which
 * calls getTradeModelStore and rejects a null result with Preconditions.checkNotNull.
 */
package app.core.module;

import app.settings.TradeModelStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class TradeModelStoreProvider implements Factory<TradeModelStore> {
    /**
     * Only the module is held; each get reads its current store.
     */
    private final CoreSdkModule module;

    public TradeModelStoreProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's tradeModelStore is null, which happens if
     * initModules did not run.
     */
    public static TradeModelStore provide(CoreSdkModule coreSdkModule) {
        TradeModelStore tradeModelStore = coreSdkModule.getTradeModelStore();
        // Requests.inject calls provide directly, so a null store stops request creation with this
        // NullPointerException.
        Preconditions.checkNotNull(tradeModelStore, "Cannot return null from a non-@Nullable @Provides method");
        return tradeModelStore;
    }

    @Override
    public TradeModelStore get() {
        return provide(this.module);
    }
}
