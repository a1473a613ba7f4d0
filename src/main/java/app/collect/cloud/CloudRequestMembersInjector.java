/*
 * Fills a request's HTTP collaborators through RequestFieldSetter, one overload each for client
 * factory, payload decoder, splitter and headers. Java picks the overload from the argument's
 * declared type at compile time, so each factory result lands in its matching field; a full
 * wiring, as in AlarmListStore.create, calls all four.
 */
package app.collect.cloud;

import app.core.module.common.cloud.http.ClientFactory;
import app.core.module.common.cloud.http.Headers;
import app.net.request.BaseRequest;
import app.net.request.RequestFieldSetter;
import app.net.response.DelimiterSplitter;
import app.net.response.PayloadDecoder;

/** Sets the HTTP members of a request. */
public final class CloudRequestMembersInjector {
    public static void injectMembers(BaseRequest request, ClientFactory clientFactory) {
        RequestFieldSetter.setClientFactory(request, clientFactory);
    }

    public static void injectMembers(BaseRequest request, PayloadDecoder payloadDecoder) {
        RequestFieldSetter.setPayloadDecoder(request, payloadDecoder);
    }

    public static void injectMembers(BaseRequest request, DelimiterSplitter splitter) {
        RequestFieldSetter.setSplitter(request, splitter);
    }

    public static void injectMembers(BaseRequest request, Headers headers) {
        RequestFieldSetter.setHeaders(request, headers);
    }
}
