/*
 * Registers one alarm with the alert service and reports the result through an AlarmAddCallback.
 * Callers get an injected instance from create(), then call bindAlarm and setCallback before the
 * request runs. buildBody posts the bound alarm as JSON to the "/alert" path of the alert URL, and
 * the three handlers turn the reply into onSuccess, onError or onFailure.
 */
package app.alarm.add;

import app.alarm.AuthorizedRequest;
import app.alarm.model.AlarmRequest;
import app.alarm.model.MessageType;
import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
import app.core.module.common.cloud.http.ServerType;
import app.core.module.CoreSdk;
import app.core.module.logging.Logger;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmAddRequest extends AuthorizedRequest {
    protected AlarmRequest alarmItem;
    protected AlarmAddCallback callback;

    private String userId;
    private String deviceToken;
    private String appId;
    private MessageType messageType;

    protected AlarmAddRequest() {
    }

    /**
     * Called first in buildBody and in each handler, so a request used before bindAlarm and
     * setCallback fails at that point with NullPointerException.
     */
    private void checkRequiredFields() {
        if (alarmItem == null) {
            throw new NullPointerException("FCMAlarmItem can not be null.");
        }
        if (callback == null) {
            throw new NullPointerException("FCMAlarmAddRequestCallback can not be null.");
        }
    }

    /**
     * Each call builds a new factory and returns a new instance. Preconditions.checkNotNull in the
     * builder throws if CoreSdk.getLogger() or CoreSdk.getModule() returns null.
     */
    public static AlarmAddRequest create() {
        AlarmAddRequestFactory.Builder builder = AlarmAddRequestFactory.builder();
        builder.networkModule(CoreSdk.getLogger());
        builder.appModule(CoreSdk.getModule());
        return builder.build().get();
    }

    /**
     * Fills the alarm's routing fields. Each one takes its override field when that field is set,
     * and otherwise a default: getUdid() for the user, the stored FCM token, the app info override
     * key, and MessageType.DATA. A null item throws NullPointerException at the first setter.
     */
    public void bindAlarm(AlarmRequest item) {
        alarmItem = item;
        alarmItem.setUserId(userId == null ? getUdid() : userId);
        alarmItem.setDeviceToken(deviceToken == null ? CoreSdk.getUserPreferences().getFcmToken() : deviceToken);
        alarmItem.setAppId(appId == null ? appInfo().getOverrideKey() : appId);
        alarmItem.setMessageType(messageType == null ? MessageType.DATA : messageType);
    }

    public void setCallback(AlarmAddCallback callbackArg) {
        callback = callbackArg;
    }

    @Override
    protected ServerType getRequestMethod() {
        return ServerType.GENERIC_POST_JSON;
    }

    @Override
    protected RequestParams buildBody() {
        checkRequiredFields();
        RequestParams params = null;
        try {
            params = RequestParams.create(alarmItem.toJSON().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected CloudRequestUrl getEndpoint() {
        return CloudRequestUrl.create(urlConfig().getAlertUrl(), "/alert");
    }

    @Override
    protected void handleSuccessResponse(ResponseInfo responseInfo, String response) {
        checkRequiredFields();
        try {
            JSONObject json = new JSONObject(response);
            // The callback gets a new AlarmRequest parsed from the reply and stamped with
            // getTimestamp(); this local shadows the bound alarmItem, so the bound alarm is not
            // what is passed. Unparsable JSON goes to onParseError instead, and onSuccess is not
            // called.
            AlarmRequest alarmItem = AlarmRequest.createFromJSON(json);
            alarmItem.setTimestamp(getTimestamp());
            callback.onSuccess(responseInfo, alarmItem);
        } catch (JSONException e) {
            Logger.error("FCMAlarmAddRequest", "", e);
            onParseError(response);
        }
    }

    @Override
    protected void handleErrorResponse(ResponseInfo responseInfo, String response) {
        checkRequiredFields();
        try {
            JSONObject json = new JSONObject(response);
            // The error text is the reply's "error" value. A JSON reply without that key, or a
            // body that is not JSON, gives "". For example, {"error":"limit"} yields "limit" and
            // {"code":5} yields "".
            if (json.has("error")) {
                callback.onError(responseInfo, alarmItem, json.optString("error", ""));
            } else {
                callback.onError(responseInfo, alarmItem, "");
            }
        } catch (JSONException e) {
            Logger.error("FCMAlarmAddRequest", "", e);
            callback.onError(responseInfo, alarmItem, "");
        }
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


    public interface Factory {
        AlarmAddRequest get();
    }
}
