/*
 * Returns the module's market and throws NullPointerException if the market is null.
 */
package app.market;

import com.mirovel.android.core.configuration.model.Market;

import dagger.internal.Preconditions;

public final class MarketFactory {

    public static Market provideMarket(MarketModule instance) {
        return Preconditions.checkNotNull(instance.getMarket(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
