package app.market;

import app.marketpage.provide.MarketRepository;

import d.a.b_2;
import d.a.d_2;

/**
 * Supplies a repository created for the module's market.
 */
public final class RepositoryFactory implements b_2<MarketRepository> {

    public static MarketRepository provideRepository(MarketModule instance) {
        return d_2.a(instance.createRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
