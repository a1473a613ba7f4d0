/*
 * Supplies a new DelimiterSplitter from the network module for request injection.
 */
package app.collect.cloud;

import app.net.response.DelimiterSplitter;

public final class CloudGraphUserModule {
    public static DelimiterSplitter create(CloudGraphModule module) {
        return module.splitter();
    }
}
