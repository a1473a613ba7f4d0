/*
 * Runs the status request on a schedule and passes its outcome to one CheckStatusListener. The
 * constructor hooks the private callback into the request, so every run reports back here, whether
 * it came from scheduleCheck or requestStatus. On completion the callback stores the time under
 * SP_CHECK_STATUS_LAST_UPDATE. computeInitialDelay reads that time back, so startCheck waits out
 * what remains of 30 seconds since that run. Listener calls are handed to post rather than made
 * directly.
 */
package app.checkstatus.helper;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.checkstatus.request.CheckStatusRequest;
import app.checkstatus.request.CheckStatusRequestListener;
import app.net.CloudRequestRunner;
import app.collect.storage.PreferenceStore;
import app.core.module.CoreSdk;
import app.base.BasePresenter;
import app.core.module.logging.Logger;
import app.date.DateUtils;
import app.net.response.ResponseInfo;
import app.settings.AppInfo;

public class CheckStatusHelper extends BasePresenter {

  private CheckStatusListener listener;
  private CloudRequestRunner scheduler;
  private PreferenceStore preferences;
  private CheckStatusRequest request;

  /** Constructor. */
  protected CheckStatusHelper(AppInfo networkManager1, CloudRequestRunner scheduler1,
      PreferenceStore preferences1, CheckStatusRequest request1) {

    scheduler = scheduler1;
    preferences = preferences1;
    request = request1;
    // Field initializers run before this body, so callback is already non-null here.
    request1.setListener(callback);
  }

  public static  CheckStatusHelper create() {
    return CheckStatusHelperFactoryImpl.builder()
        .setModule(new CheckStatusModule())
        .setCore(CoreSdk.getModule())
        .build()
        .get();
  }

  private CheckStatusRequestListener callback = new CheckStatusRequestListener() {

    @Override public void onCompleted(long currentTimeMillis) {

      preferences.put(Long.class, "SP_CHECK_STATUS_LAST_UPDATE", currentTimeMillis);
      Logger.info("CheckStatusHelper", "onMultiChartComplete: " + currentTimeMillis);

      // A null listener drops the outcome; the field is read when the callback fires, so
      // setListener may come after startCheck.
      if (listener != null) {
        post(() -> listener.onComplete());
      }
    }

    @Override public void onStart() {
      Logger.info("CheckStatusHelper", "onStart");
    }

    @Override public void onResult(ResponseInfo responseInfo) {

      if (listener != null) {
        post(() -> listener.onResult(responseInfo.getResultCode()));
      }
    }
  };

  public void startCheck() {
    scheduleCheck(computeInitialDelay());
  }

  public void setListener(CheckStatusListener checkStatusListener) {
    listener = checkStatusListener;
  }

  public void requestStatus() {
    scheduler.execute(request);
  }

  public void scheduleCheck(int delay) {
    scheduler.schedule(ProcessLifecycleOwner.get(), request, delay, 30);
  }

  /** Seconds left until 30 seconds have passed since the last completed check, or 0. */
  public int computeInitialDelay() {

    long lastUpdate =
        preferences.get(Long.class, "SP_CHECK_STATUS_LAST_UPDATE", 0L);
    long currenttimeInSeconds = DateUtils.differenceInSeconds(DateUtils.nowMillis(), lastUpdate);

    int initialDelay = 0;
    // Example: a check 12 seconds ago gives 30 - 12 = 18, and 30 seconds or more gives 0. A
    // difference of -5 gives a delay of 35.
    if (currenttimeInSeconds < 30) {
      initialDelay = (int) (30 - currenttimeInSeconds);
    }

    Logger.debugValue("CheckStatusHelper", "InitialDelay: " + initialDelay);

    return initialDelay;
  }


}
