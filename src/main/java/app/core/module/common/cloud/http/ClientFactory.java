/*
 * Builds a new OkHttp client on every call with only the connect and read timeouts set, both in
 * seconds. Every other setting keeps OkHttp's defaults.
 */
package app.core.module.common.cloud.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Builds the OkHttp clients of the requests. */
public class ClientFactory {

    /**
     * Both times are seconds: the callers pass ConfigStore's cacheSize and cacheTtl, which hold
     * ServiceConfigBuilder's retryCount and readTimeout (15 and 15); as milliseconds no request
     * would get an answer.
     *
     * @param connectTimeout connect timeout, seconds
     * @param readTimeout    read timeout, seconds
     * @param flag           unused flag of the caller (false from BaseRequest, true from
     *                       AparaModuleFactory); OkHttp keeps its retry on connection failure, which
     *                       takes over when a pooled connection was closed by the server as idle
     * @param tag            unused name of the caller
     */
    public OkHttpClient createClient(long connectTimeout, long readTimeout, boolean flag, String tag) {
        // A new builder each time gives each client its own connection pool and dispatcher, so
        // clients made here share no connections.
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Widens the int timeouts to long and delegates, so both entry points give the same client; 15
     * and 15 give 15-second connect and read timeouts.
     */
    public OkHttpClient create(int connectTimeout, int readTimeout, boolean flag, String tag) {
        return createClient(connectTimeout, readTimeout, flag, tag);
    }
}
