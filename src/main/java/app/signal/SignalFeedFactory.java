/*
 * Gets a new feed from the module and throws NullPointerException if it is null.
 */
package app.signal;

import app.marketpage.provide.SignalFeed;

import dagger.internal.Preconditions;

public final class SignalFeedFactory {

    public static SignalFeed provideFeed(SignalPresenterModule instance) {

        return Preconditions.checkNotNull(instance.createFeed(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
