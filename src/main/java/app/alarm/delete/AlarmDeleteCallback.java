/*
 * Receives the results of AlarmDeleteRequest: onSuccess and onError both carry the bound alarm
 * plus the raw reply body, and onFailure gets a StatsSnapshot.
 */
package app.alarm.delete;

import app.alarm.model.AlarmRequest;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

public interface AlarmDeleteCallback {

 public void onSuccess(ResponseInfo respInfo, AlarmRequest alarmData, String resp);


 public void onError(ResponseInfo responseInfo, AlarmRequest alarmData, String error);

 public void onFailure(StatsSnapshot error);
}
