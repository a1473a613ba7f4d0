/*
 * Builds per-request network helpers: each call to payloadDecoder, splitter or headers makes a new
 * object, so requests never share one. These factories are package-private and reached through the
 * static CloudGraph*Module wrappers. The status listener is fixed at construction.
 */
package app.collect.cloud;

import app.core.module.common.cloud.http.Headers;
import app.core.module.common.cloud.http.StatusListener;
import app.net.response.DelimiterSplitter;
import app.net.response.PayloadDecoder;

/** Network module: the body decoders and the status listener handed to requests. */
public class CloudGraphModule {
    private final StatusListener statusListener;

    /**
     * Leaves the status listener null, so users of getStatusListener must allow for null.
     */
    public CloudGraphModule() {
        this(null);
    }

    public CloudGraphModule(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    PayloadDecoder payloadDecoder() {
        return new PayloadDecoder();
    }

    DelimiterSplitter splitter() {
        return new DelimiterSplitter();
    }

    Headers headers() {
        return new Headers();
    }

    public StatusListener getStatusListener() {
        return statusListener;
    }
}
