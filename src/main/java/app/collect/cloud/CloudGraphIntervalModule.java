/*
 * Supplies request headers from the network module; each call yields new Headers.
 */
package app.collect.cloud;

import app.core.module.common.cloud.http.Headers;

public final class CloudGraphIntervalModule {
    public static Headers create(CloudGraphModule module) {
        return module.headers();
    }
}
