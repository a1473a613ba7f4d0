/*
 * Static setters that fill the package-private collaborators of a BaseRequest from outside its
 * subclasses, one field per method and without checks.
 */
package app.net.request;

import app.core.module.common.cloud.http.ClientFactory;
import app.core.module.common.cloud.http.Headers;
import app.core.module.common.cloud.http.StatusListener;
import app.net.response.DelimiterSplitter;
import app.net.response.PayloadDecoder;

public final class RequestFieldSetter {

    /**
     * Must be set before run() or cancel(), both of which may create the client from it.
     */
    public static void setClientFactory(BaseRequest request, ClientFactory clientFactory) {
        request.clientFactory = clientFactory;
    }

    public static void setPayloadDecoder(BaseRequest request, PayloadDecoder payloadDecoder) {
        request.payloadDecoder = payloadDecoder;
    }

    public static void setSplitter(BaseRequest request, DelimiterSplitter splitter) {
        request.splitter = splitter;
    }

    public static void setHeaders(BaseRequest request, Headers headers) {
        request.headers = headers;
    }

    /**
     * May stay unset, since BaseRequest checks it for null before each use.
     */
    public static void setStatusListener(BaseRequest request, StatusListener statusListener) {
        request.statusListener = statusListener;
    }
}
