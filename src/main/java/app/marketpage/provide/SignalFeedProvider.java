/*
 * Factory whose create method returns a new SignalFeed on every call; nothing is cached or shared
 * between callers.
 */
package app.marketpage.provide;

/**
 * Creates the my-page symbol feed.
 */
public final class SignalFeedProvider {

    public static SignalFeed create() {
        return new SignalFeed();
    }
}
