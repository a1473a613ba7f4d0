/*
 * Dagger Factory for the core module's TradeSession: get delegates to the static provide, which
 * calls getTradeSession and rejects a null result with Preconditions.checkNotNull.
 */
package app.core.module;

import app.settings.TradeSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Mapper class to provide dependencies to injection process.
 */
public final class TradeSessionProvider implements Factory<TradeSession> {
    /**
     * Only the module is held; each get reads its current session.
     */
    private final CoreSdkModule module;

    public TradeSessionProvider(CoreSdkModule coreSdkModule) {
        this.module = coreSdkModule;
    }

    /**
     * Throws NullPointerException when the module's tradeSession is null, which is the case
     * when initModules was skipped.
     */
    public static TradeSession provide(CoreSdkModule coreSdkModule) {
        TradeSession tradeSession = coreSdkModule.getTradeSession();
        // Requests.inject calls provide directly, so a null session stops request creation here.
        Preconditions.checkNotNull(tradeSession, "Cannot return null from a non-@Nullable @Provides method");
        return tradeSession;
    }

    @Override
    public TradeSession get() {
        return provide(this.module);
    }
}
