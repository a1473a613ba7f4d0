/*
 * Base for alarm requests that maps BaseRequest's hooks onto a smaller set of abstract methods.
 * The URL, method, body and name come from the subclass, and the headers carry the alert auth
 * value and api code from urlConfig. Replies are sorted three ways: a normal response goes to
 * handleSuccessResponse, a FAIL_SERVER failure goes to handleErrorResponse with the saved body,
 * and any other failure goes to handleFailure.
 */
package app.alarm;

import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
import app.core.module.common.cloud.http.RequestCounters;
import app.core.module.common.cloud.http.ServerType;
import app.core.module.request.BaseRequest;
import app.net.CloudErrorType;
import app.net.request.RequestResult;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

public abstract class AuthorizedRequest extends BaseRequest {

    // body of the last reply, for handleErrorResponse
    private String lastBody = "";

    protected abstract ServerType getRequestMethod();

    protected abstract RequestParams buildBody();

    protected abstract CloudRequestUrl getEndpoint();

    protected abstract void handleSuccessResponse(ResponseInfo responseInfo, String response);

    /** A reply with a status other than 200, with its body. */
    protected abstract void handleErrorResponse(ResponseInfo responseInfo, String response);

    /** No usable reply. */
    protected abstract void handleFailure(StatsSnapshot error);

    public abstract String getTag();

    @Override
    protected List<NameValue> buildHeaders() {
        // Built fresh on each call, so both values are read from urlConfig every time.
        List<NameValue> headerList = new ArrayList<>();
        headerList.add(NameValue.create("Authorization", urlConfig().getAlertAuth()));
        headerList.add(NameValue.create("apicode", urlConfig().getAlertApiCode()));
        return headerList;
    }

    protected long getTimestamp() {
        return System.currentTimeMillis();
    }

    @Override
    public String requestName() {
        return getTag();
    }

    @Override
    public CloudRequestUrl buildUrl() {
        return getEndpoint();
    }

    @Override
    public ServerType serverType() {
        return getRequestMethod();
    }

    @Override
    public RequestParams buildRequestParams() {
        return buildBody();
    }

    @Override
    protected void onResponse(ResponseInfo info, String responseData) {
        handleSuccessResponse(info, responseData);
    }

    @Override
    protected void onComplete(List<RequestResult> responses) {
        // Keeps only the first result's body, and an empty list throws IndexOutOfBoundsException
        // here. The body is saved before super.onComplete so that handlers reached from there read
        // this reply's body.
        lastBody = responses.get(0).getBody();
        super.onComplete(responses);
    }

    @Override
    protected void onRequestFailed(ResponseInfo info) {
        // Only FAIL_SERVER counts as a server reply with a body. Every other code counts as no
        // usable reply and gets a snapshot built from a new RequestCounters.
        if (info.getResultCode() == CloudErrorType.FAIL_SERVER) {
            handleErrorResponse(info, lastBody);
        } else {
            handleFailure(StatsSnapshot.create(new RequestCounters()));
        }
    }

    @Override
    public void onComplete(StatsSnapshot info) {
    }
}
