/*
 * Runs a batch of HTTP requests that a subclass supplies, sends them asynchronously through one
 * shared OkHttp client, and passes all outcomes to onComplete together. run() builds the request
 * list and gives each builder its base URL, auth token, device id and a per-index tag.
 * enqueueRequests() then builds and enqueues each call. Each ResponseCallback turns its OkHttp
 * outcome into a RequestResult, stores it in the responseList slot matching its request index, and
 * calls finishIfComplete. The cancelled and completed flags are shared by run, cancel and the
 * callbacks. The collaborators set through RequestFieldSetter must be in place before run().
 */
package app.net.request;

import app.core.module.common.cloud.http.ClientFactory;
import app.net.CloudErrorType;
import app.core.module.common.cloud.http.Headers;
import app.core.module.common.cloud.http.Request;
import app.core.module.common.cloud.http.ServerType;
import app.core.module.common.cloud.http.StatusListener;
import app.net.response.DelimiterSplitter;
import app.net.response.PayloadDecoder;
import app.core.module.logging.Logger;

import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Bu sınıf herhangi bir istek türünü barındırmakta ve bir soyutlama görevi üstlenmekektedir.
 * Temel olarak bir istek için çekilmesi gerekli olan öğeler burada birleştirilir.
 * Çok iş parçacığı bir süreçtir ve istekler bittiğinde {@link BaseRequest#onComplete(List)} metodu çalışır.
 *
 * Requests are executed in the background
 */
public abstract class BaseRequest implements Request {

    /**
     * Optional: every use is null-checked. When set, it receives the HTTP status chosen for each
     * response.
     */
    StatusListener statusListener;
    /**
     * Turns the raw bodies of MOBILE_SERVER and MOBILE_SERVER_POST responses into JSON text.
     */
    PayloadDecoder payloadDecoder;
    /**
     * Splits TRADE_SERVER_GET and TRADE_SERVER_POST bodies: element 0 becomes the result body and
     * element 1 its debug data.
     */
    DelimiterSplitter splitter;
    Headers headers;
    /**
     * Must be set before getOrCreateClient first runs, which happens in enqueueRequests or cancel.
     */
    ClientFactory clientFactory;
    /**
     * Created once, on first use, and reused for later batches and for cancelling calls by tag.
     */
    private OkHttpClient httpClient;
    private List<RequestBuilder> requestList;
    /**
     * Holds one slot per request, in request order. A slot stays null until its request has an
     * outcome, and the batch counts as finished when no null is left.
     */
    private List<RequestResult> responseList;
    private AtomicInteger iterationCount = new AtomicInteger(0);
    private boolean cancelled = false;
    /**
     * Stops a later callback from firing onComplete a second time for the same batch; run() resets
     * it.
     */
    private boolean completed = false;
    /**
     * Stays -1 until setId is called, and is part of getUniqueTag.
     */
    private int id = -1;

    // Synchronized, so of callbacks that finish together only one sees all slots filled and completes.
    private synchronized void finishIfComplete() {
        for (int i = 0; i < responseList.size(); i++) {
            if (responseList.get(i) != null) {
                responseList.get(i).getResultCode();
            }
        }

        // Fires only when every slot is filled, nothing was cancelled and the batch has not
        // already completed. Every callback except the last also takes the else branch, so its log
        // line appears while other requests are still pending.
        if (!responseList.contains(null) && !cancelled && !completed) {
            completed = true;
            onComplete(responseList);
        } else {
            Logger.info(getLogTag(),
                    "Response property is corrupted or request is cancelled.");
        }
    }

    private void prepareIfActive() {
        if (!cancelled) prepare();
    }

    /**
     * Builds the client from getConnectTimeout and getReadTimeout and returns the same instance
     * afterwards. A factory exception propagates to the caller, which catches it.
     */
    private OkHttpClient getOrCreateClient() {
        if (httpClient == null)
            httpClient = clientFactory.createClient(
                    getConnectTimeout(),
                    getReadTimeout(),
                    false, "");

        return httpClient;
    }

    @Override
    public void run() {

        // shouldRun is a subclass hook that defaults to true; when it returns false, nothing is
        // built and onCancelled is called.
        if (shouldRun()) {
            Logger.info(getLogTag(), "run()");
            try {
                // Any exception from createRequestList or from stamping the builders ends the run
                // through onError, before any call is sent.
                requestList = createRequestList();

                // A new slot list and a cleared completed flag let the same object run another
                // batch and complete again.
                responseList = new ArrayList<>();
                completed = false;
                for (int i = 0; i < requestList.size(); i++) {
                    responseList.add(null);
                    requestList.get(i).setApiCode(getBaseUrl());
                    // The index times 17 gives each builder a distinct suffix; index 2, for
                    // example, gives 34. setUniqueTag prefixes this with the log tag to form the
                    // OkHttp tag that cancel matches.
                    String uniqueness = Integer.toString(i * 17);
                    requestList.get(i).setUniqueTag(uniqueness);
                    requestList.get(i).setAuthToken(getAuthToken());
                    requestList.get(i).setUdid(getUdid());
                }
            } catch (Exception e) {
                Logger.log(getLogTag(), "", e);
                onError();
                return;
            }
            Logger.log(getLogTag(), "run, Requests: " + requestList.size() + " - Responses: " + responseList.size());

            // If cancel ran while the list was being built, nothing is enqueued, and onCancelled
            // is not called on this path.
            if (!cancelled)
                enqueueRequests();
            else
                Logger.info(getLogTag(), "Request is cancelled");
        } else {
            Logger.info(getLogTag(), "Request is cancelled");
            onCancelled();
        }
    }

    private void enqueueRequests() {
        Logger.trace(getLogTag(), ">> RequestInformationStart");
        Logger.info(getLogTag(), "UniqueTag is: " + getUniqueTag());
        Logger.info(getLogTag(), "Iteration Count: " + iterationCount.incrementAndGet());
        if (!cancelled) {
            // The subclass prepare hook runs before any request of the batch is built.
            prepareIfActive();

            Logger.info(getLogTag(), "requestPropertyListSize: " + requestList.size());
            // With an empty request list this loop does nothing and finishIfComplete is never
            // reached, so onComplete is not called.
            for (int i = 0; i < requestList.size(); i++) {

                Logger.trace(getLogTag(), "NEW CALL ENQUEUE");
                Logger.info(getLogTag(), requestList.get(i));

                okhttp3.Request request = null;
                try {
                    // If build throws, request stays null, so client also stays null and the slot
                    // below is marked failed.
                    request = requestList.get(i).build();
                } catch (Exception e) {
                    Logger.log(getLogTag(), e);
                }
                OkHttpClient client = null;

                if (request != null) {
                    try {
                        client = getOrCreateClient();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (client != null) {
                        // The index lets the result land in the matching slot no matter which call
                        // finishes first.
                        client.newCall(request).enqueue(new ResponseCallback(requestList.get(i), i));
                    }
                }
                // A request that could not be built or sent fills its slot as failed, so the request still completes.
                if (client == null) {
                    responseList.set(i, RequestResult.createFailure(requestList.get(i), CloudErrorType.FAIL_RESPONSE_EXCEPTION, 0, "", ""));
                    finishIfComplete();
                }
            }
        } else {
            Logger.info(getLogTag(), "Request is cancelled. Further operations will not occur.");
        }
    }

    @Override
    public void cancel() {
        // The flag is set first so that callbacks arriving during or after cancelling cannot fire
        // onComplete.
        cancelled = true;
        try {
            // This may create the client if none exists yet. Before run() the request list is
            // null, so only a log line results and onCancelled is not called.
            if (getOrCreateClient() != null && requestList != null) {
                Logger.info(getLogTag(), "Request(s) will be cancelled");
                for (int i = 0; i < requestList.size(); i++) {
                    String tag = requestList.get(i).getUniqueTag();
                    // Each builder's unique tag equals the tag its OkHttp request was built with,
                    // so only this batch's calls match.
                    cancelCalls(getOrCreateClient(), tag);
                }
                onCancelled();
            } else {
                Logger.info(getLogTag(), "OkHttpClient or requestPropertyList is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void cancelCalls(OkHttpClient client, String tag) {
        // Both queued and running calls are scanned, because a call may not yet have been handed
        // to a thread.
        for (okhttp3.Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
        for (okhttp3.Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }

    /**
     * İstek için varsayılan olmasa gereken kısımlar burada genelden özele kodlanır.
     *
     * @return istek seti
     */
    protected abstract List<RequestBuilder> createRequestList();

    protected abstract long getConnectTimeout();

    protected abstract long getReadTimeout();

    public abstract String getLogTag();

    protected abstract String getUdid();

    protected abstract String getBaseUrl();

    protected abstract String getAuthToken();

    protected boolean shouldRun() {
        return true;
    }

    protected void onCancelled() {
    }

    protected void onError() {
    }

    protected abstract void onComplete(List<RequestResult> responses);

    protected abstract void prepare();

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void resume() {
        // Only clears the flag. Cancelled calls are not re-sent; another batch needs a new run().
        cancelled = false;
    }

    @Override
    public String getUniqueTag() {
        // Combines the log tag and the id, for example Quotes-5. It is separate from the
        // per-builder tags used for cancelling.
        return getLogTag() + "-" + id;
    }

    private class ResponseCallback implements Callback {

        private RequestBuilder request;
        private int index;

        public ResponseCallback(RequestBuilder request, int index) {
            this.request = request;
            this.index = index;
        }

        @Override
        public void onFailure(okhttp3.Call call, IOException e) {

            // A connection failure still fills the slot, with FAIL_CONNECTION and status 0, so the
            // batch can finish; after a cancel, the flag blocks completion.
            responseList.set(index, RequestResult.createFailure(request,
                    CloudErrorType.FAIL_CONNECTION, 0, "", ""));

            if (!cancelled)
                Logger.log(getLogTag(), "", e);
            else
                Logger.trace(getLogTag(), "Failed request is already cancelled.");
            finishIfComplete();
        }

        @Override
        public void onResponse(okhttp3.Call call, Response response) throws IOException {

            RequestResult requestResult;

            // A missing response is recorded as FAIL_RESPONSE_EMPTY and reported to the listener
            // as 204.
            if (response == null) {
                requestResult = RequestResult.createFailure(request,
                        CloudErrorType.FAIL_RESPONSE_EMPTY, 0, "No-Content", "");
                if (statusListener != null)
                    statusListener.onStatus(ResponseCallback.class, HttpURLConnection.HTTP_NO_CONTENT, getLogTag());
            } else if (response.code() == 200 && response.body() != null) {

                String jsonBody = "";
                String debugString = "";
                try {
                    // The server type decides how the body is read: decoded payload, delimiter
                    // split into body and debug data, or plain text.
                    if (ServerType.MOBILE_SERVER == request.getServerType() || ServerType.MOBILE_SERVER_POST == request.getServerType()) {
                        jsonBody = payloadDecoder.decodeJsonPayload(request.getLogTag(), response.body().bytes());

                    } else if (ServerType.TRADE_SERVER_GET == request.getServerType() || ServerType.TRADE_SERVER_POST == request.getServerType()) {
                        String[] str = splitter.splitByDelimiter(request.getLogTag(), response.body().bytes());
                        jsonBody = str[0];
                        debugString = str[1];
                    } else {
                        jsonBody = response.body().string();
                    }
                } catch (Exception e) {
                    // A read or decode failure is only logged. jsonBody stays empty, so the
                    // empty-body branch records the failure.
                    Logger.log(getLogTag(), request.getLogTag() + ": Exception occured on read operation", e);
                }

                if (jsonBody.length() > 0) {
                    String tag = getLogTag();
                    String tag2 = request.getLogTag();
                    Logger.verbose(tag, tag2 + ": Response: " + jsonBody);
                    Logger.verbose(getLogTag(), request.getLogTag() + ": DebugData: " + debugString);

                    if (statusListener != null)
                        statusListener.onStatus(ResponseCallback.class, HttpURLConnection.HTTP_OK, getLogTag());


                    // Only this path creates a successful result, with status 200 and SUCCESS.
                    requestResult = RequestResult.create(request, jsonBody, debugString);

                } else {
                    Logger.info(getLogTag(), request.getLogTag() + ": Response is empty");
                    if (statusListener != null)
                        statusListener.onStatus(ResponseCallback.class, HttpURLConnection.HTTP_NO_CONTENT, getLogTag());

                    // An HTTP 200 with an empty or unreadable body is still a failure:
                    // FAIL_RESPONSE_EMPTY with status 0.
                    requestResult = RequestResult.createFailure(request,
                            CloudErrorType.FAIL_RESPONSE_EMPTY,
                            0, "No-Content", "");
                }

            } else if (response.code() >= 201 && response.code() <= 299) {
                // Each non-200 range from 201 to 599 records FAIL_SERVER with the real code, HTTP
                // message and body text, and forwards the code to the listener.
                Logger.info(getLogTag(), request.getLogTag() + ": Response http status is not 200. It is: " + response.code());
                if (statusListener != null)
                    statusListener.onStatus(ResponseCallback.class, response.code(), getLogTag());
                requestResult = RequestResult.createFailure(request,
                        CloudErrorType.FAIL_SERVER, response.code(), response.message(), response.body().string());
            } else if (response.code() >= 300 && response.code() <= 399) {
                Logger.info(getLogTag(), request.getLogTag() + ": Response http status is not 200. It is: " + response.code());
                if (statusListener != null)
                    statusListener.onStatus(ResponseCallback.class, response.code(), getLogTag());
                requestResult = RequestResult.createFailure(request,
                        CloudErrorType.FAIL_SERVER, response.code(), response.message(), response.body().string());
            } else if (response.code() >= 400 && response.code() <= 499) {
                Logger.info(getLogTag(), request.getLogTag() + ": Response http status is not 200. It is: " + response.code());
                if (statusListener != null)
                    statusListener.onStatus(ResponseCallback.class, response.code(), getLogTag());
                requestResult = RequestResult.createFailure(request,
                        CloudErrorType.FAIL_SERVER, response.code(), response.message(), response.body().string());
            } else if (response.code() >= 500 && response.code() <= 599) {
                Logger.info(getLogTag(), request.getLogTag() + ": Response http status is not 200. It is: " + response.code());
                if (statusListener != null)
                    statusListener.onStatus(ResponseCallback.class, response.code(), getLogTag());
                requestResult = RequestResult.createFailure(request,
                        CloudErrorType.FAIL_SERVER, response.code(), response.message(), response.body().string());
            } else {
                // Codes outside the ranges above end here, as does a 200 without a body, with
                // FAIL_SERVER and a fixed message.
                Logger.info(getLogTag(), request.getLogTag() + ": Unknown network error");
                if (statusListener != null)
                    statusListener.onStatus(ResponseCallback.class, response.code(), getLogTag());
                requestResult = RequestResult.createFailure(request,
                        CloudErrorType.FAIL_SERVER, response.code(), "Unknown network error", response.body().string());
            }

            // Last-Modified is copied onto every result built from a response, and stays null when
            // the header is absent.
            if (response != null) requestResult.setLastModified(response.header("Last-Modified"));
            responseList.set(index, requestResult);
            finishIfComplete();
        }
    }


}
