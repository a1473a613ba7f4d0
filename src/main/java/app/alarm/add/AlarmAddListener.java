/*
 * Abstract listener for alarm-add results, with six abstract callbacks that a subclass must
 * implement and two lifecycle hooks, onStart and onComplete.
 */
package app.alarm.add;

import app.alarm.validation.AlarmValidationError;
import app.alarm.model.AlarmRequest;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import java.util.List;

public abstract class AlarmAddListener {

    public abstract void onResponse(ResponseInfo responseInfo, String extraInfo);

    public abstract void onSuccess(ResponseInfo responseInfo, String extraInfo);

    public abstract void onError(ResponseInfo responseInfo, AlarmRequest requestModel, String error);

    public abstract void onItemsLoaded(List<AlarmValidationError> errors);

    public abstract void onFailure(StatsSnapshot error);

    public abstract void onResponseError(ResponseInfo responseInfo, String extraInfo);

    /**
     * Empty by default, so a subclass overrides this only when it needs it; onComplete below works
     * the same way.
     */
    public void onStart(ResponseInfo respInfo, String extraInfo){

    }

    public void onComplete(ResponseInfo respInfo, String extraInfo) {

    }
}
