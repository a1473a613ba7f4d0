/*
 * Receives the results of AlarmAddRequest: onSuccess gets the alarm parsed from the reply, onError
 * gets the server's error text or "", and onFailure gets a StatsSnapshot.
 */
package app.alarm.add;

import app.alarm.model.AlarmRequest;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

public interface AlarmAddCallback {

    public void onSuccess(ResponseInfo respInfo, AlarmRequest alarmData);

    public void onError(ResponseInfo respInfo, AlarmRequest requestModel, String error);

    public void onFailure(StatsSnapshot error);
}
