/*
 * Receives the outcome of an alarm list fetch: the parsed alarms on success, the server's error
 * text on an error reply, or transport stats on failure.
 */
package app.alarm.list;

import app.alarm.model.AlarmRequest;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import java.util.List;

/** Alarm list results as AlarmPresenter posts them to the UI. */
public interface AlarmListCallback {
    void onSuccess(ResponseInfo responseInfo, List<AlarmRequest> list);

    void onError(ResponseInfo responseInfo, String message);

    void onFailure(StatsSnapshot snapshot);
}
