package app.core.module.common.cloud.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Builds the OkHttp clients of the requests. */
public class ClientFactory {

    /**
     * @param connectTimeout connect timeout, seconds
     * @param readTimeout    read timeout, seconds
     * @param retry          retry on connection failure
     * @param tag            unused name of the caller
     */
    public OkHttpClient createClient(long connectTimeout, long readTimeout, boolean retry, String tag) {
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retry)
                .build();
    }

    public OkHttpClient create(int connectTimeout, int readTimeout, boolean retry, String tag) {
        return createClient(connectTimeout, readTimeout, retry, tag);
    }
}
