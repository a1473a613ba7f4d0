/*
 * Lists the server environments, each flagged with whether a debuggable build may use it.
 */
package com.mirovel.android.core.configuration.model;

/** Server environment the app talks to; RELEASE may not run in a debuggable build. */
public enum UrlMode {
    RELEASE(false),
    RELEASE_DEBUG(true),
    TEST(true);

    /**
     * False only for RELEASE.
     */
    private final boolean debuggableAllowed;

    UrlMode(boolean debuggableAllowed) {
        this.debuggableAllowed = debuggableAllowed;
    }

    public boolean isDebuggableAllowed() {
        return debuggableAllowed;
    }
}
