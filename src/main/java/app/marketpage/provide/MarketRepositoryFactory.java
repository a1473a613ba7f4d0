/*
 * Gives code outside this package a way to create a MarketRepository, whose constructor is
 * package-private.
 */
package app.marketpage.provide;

import com.mirovel.android.core.configuration.model.Market;

/**
 * Creates the symbol list request of a market.
 */
public final class MarketRepositoryFactory {

    public static MarketRepository create(Market market) {
        return new MarketRepository(market);
    }
}
