/*
 * Builds a new CloudRequestRunner under the given name on every call, and nothing is cached.
 */
package app.core.module.collect.logging;

import app.net.CloudRequestRunner;

/** Creates the request runner of the core module. */
public final class LoggerFactory {
    public static CloudRequestRunner create(String name) {
        return new CloudRequestRunner(name);
    }
}
