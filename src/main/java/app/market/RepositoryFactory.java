/*
 * Gets a new repository from the module and throws NullPointerException if none is made.
 */
package app.market;

import app.marketpage.provide.MarketRepository;

import dagger.internal.Preconditions;

public final class RepositoryFactory {

    public static MarketRepository provideRepository(MarketModule instance) {
        return Preconditions.checkNotNull(instance.createRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
