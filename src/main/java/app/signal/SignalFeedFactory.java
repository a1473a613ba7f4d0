package app.signal;

import app.marketpage.provide.SignalFeed;

import d.a.b_2;
import d.a.d_2;

/**
 * Supplies a new SignalFeed for each presenter.
 */
public final class SignalFeedFactory implements b_2<SignalFeed> {

    public static SignalFeed provideFeed(SignalPresenterModule instance) {

        return d_2.a(instance.createFeed(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
