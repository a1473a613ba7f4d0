/*
 * Listener for alarm-delete events: start, success, failure, and a raw response with a string
 * parameter.
 */
package app.alarm.delete;

import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

public interface AlarmDeleteListener {
    public void onStart();

    public void onSuccess(ResponseInfo responseInfo);

    public void onFailure(StatsSnapshot error);

    void onResponse(ResponseInfo responseInfo, String param);
}
