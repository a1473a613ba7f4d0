/*
 * Removes one alarm from the alert service and reports the outcome through an AlarmDeleteCallback.
 * After create(), callers must call bindAlarm and setCallback. buildBody then sends userId and
 * alertKey as parameters to the same "/alert" path the add request posts to, using the GET/DELETE
 * method type. Success and error replies both reach the callback as the raw body text, unparsed.
 */
package app.alarm.delete;

import app.alarm.AuthorizedRequest;
import app.alarm.model.AlarmRequest;
import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
import app.core.module.common.cloud.http.ServerType;
import app.core.module.CoreSdk;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

public class AlarmDeleteRequest extends AuthorizedRequest {
    protected AlarmRequest alarmItem;
    protected AlarmDeleteCallback callback;

    private String userId;

    protected AlarmDeleteRequest() {
    }

    private void checkRequiredFields() {
        if (alarmItem == null) {
            throw new NullPointerException("FCMAlarmItem can not be null.");
        }
        if (callback == null) {
            throw new NullPointerException("FCMAlarmDeleteRequestCallback can not be null.");
        }
    }

    /**
     * Each call returns a new injected instance from a fresh AlarmDeleteRequestFactory.
     */
    public static AlarmDeleteRequest create() {
        AlarmDeleteRequestFactory.Builder builder = AlarmDeleteRequestFactory.builder();
        builder.networkModule(CoreSdk.getLogger());
        builder.appModule(CoreSdk.getModule());
        return builder.build().get();
    }

    public void setCallback(AlarmDeleteCallback callbackArg) {
        callback = callbackArg;
    }

    @Override
    protected ServerType getRequestMethod() {
        return ServerType.GENERIC_GET_DELETE;
    }

    @Override
    protected RequestParams buildBody() {
        checkRequiredFields();
        RequestParams.Builder paramsBuilder = RequestParams.builder();
        // userId wins when set; otherwise the alarm's own user id is sent, which bindAlarm sets to
        // getUdid().
        paramsBuilder.add("userId", userId == null ? alarmItem.getUserId() : userId);
        paramsBuilder.add("alertKey", alarmItem.getAlertKey());
        return paramsBuilder.build();
    }

    @Override
    protected CloudRequestUrl getEndpoint() {
        return CloudRequestUrl.create(urlConfig().getAlertUrl(), "/alert");
    }

    @Override
    protected void handleSuccessResponse(ResponseInfo responseInfo, String response) {
        checkRequiredFields();
        callback.onSuccess(responseInfo, alarmItem, response);
    }

    @Override
    protected void handleErrorResponse(ResponseInfo responseInfo, String response) {
        checkRequiredFields();
        callback.onError(responseInfo, alarmItem, response);
    }

    @Override
    protected void handleFailure(StatsSnapshot error) {
        checkRequiredFields();
        callback.onFailure(error);
    }

    @Override
    public String getTag() {
        return "FCMAlarmAddRequest";
    }

    /**
     * Overwrites the item's user id with getUdid(), whatever it held before; a null item throws
     * NullPointerException here.
     */
    public void bindAlarm(AlarmRequest item) {
        alarmItem = item;
        // the user id the add request stored (getUdid), not the app id
        alarmItem.setUserId(getUdid());
    }


    public interface Factory {
        public AlarmDeleteRequest get();
    }
}
