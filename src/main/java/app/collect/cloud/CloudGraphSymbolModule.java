/*
 * Supplies a new PayloadDecoder from the network module for request injection.
 */
package app.collect.cloud;

import app.net.response.PayloadDecoder;

public final class CloudGraphSymbolModule {
    public static PayloadDecoder create(CloudGraphModule module) {
        return module.payloadDecoder();
    }
}
