/*
 * Adapts BaseRequest's hooks to a batch-style contract: createRequestList, onComplete with the
 * result list, prepare and requestName forward to the abstract getRequests, handleResponse,
 * execute and getTag. Every subclass sends with the cloud auth token and the
 * CLOUD_GET_AUTHORIZATION server type. The single-URL and parameter hooks return null, and the
 * per-response and stats hooks do nothing.
 */
package app.core.base;

import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
import app.core.module.common.cloud.http.ServerType;
import app.core.module.request.BaseRequest;
import app.net.request.RequestBuilder;
import app.net.request.RequestResult;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import java.util.List;

/**
 * A request of several cloud calls answered together: the subclass lists the calls (getRequests),
 * gets all results at once (handleResponse) and a hook just before sending (execute).
 */
public abstract class BaseCloudRequest extends BaseRequest {

    public abstract List<RequestBuilder> getRequests();

    public abstract void handleResponse(List<RequestResult> responses);

    public abstract void execute();

    public abstract String getTag();

    @Override
    protected List<RequestBuilder> createRequestList() {
        return getRequests();
    }

    @Override
    protected void onComplete(List<RequestResult> responses) {
        handleResponse(responses);
    }

    @Override
    protected void prepare() {
        execute();
    }

    @Override
    public String requestName() {
        return getTag();
    }

    @Override
    protected String getAuthToken() {
        // Same token source as SymbolPresenter, read from the URL config each time it is asked
        // for.
        return urlConfig().getCloudAuth();
    }

    @Override
    public CloudRequestUrl buildUrl() {
        // No single URL of its own; the calls to send are the RequestBuilders the subclass returns
        // from getRequests.
        return null;
    }

    @Override
    public ServerType serverType() {
        return ServerType.CLOUD_GET_AUTHORIZATION;
    }

    @Override
    public RequestParams buildRequestParams() {
        return null;
    }

    @Override
    protected void onResponse(ResponseInfo info, String responseData) {
    }

    @Override
    public void onComplete(StatsSnapshot info) {
    }
}
