/*
 * AlarmListStore reports to this listener: onSuccess with the parsed alarms, onError with the raw
 * error body, and onFailure with the request's stats snapshot.
 */
package app.alarm.list;

import app.alarm.model.AlarmRequest;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import java.util.List;

/** Results of the alarm list request. */
public interface AlarmListListener {
    void onSuccess(ResponseInfo responseInfo, List<AlarmRequest> list);

    void onError(ResponseInfo responseInfo, String message);

    void onFailure(StatsSnapshot snapshot);
}
