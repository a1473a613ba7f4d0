package app.reporting;

import android.os.Bundle;

import app.base.BaseTracker;
import app.integration.AppIntegration;

/**
 * Each override runs the base tracker first and then mirrors the call to AppIntegration.
 */
public class ReportingTracker extends BaseTracker {

    @Override
    public void logEvent(String eventName, Bundle data) {
        super.logEvent(eventName, data);
        AppIntegration.logEventWithBundle(eventName, data);
    }

    @Override
    public void setScreen(String screenName) {
        super.setScreen(screenName);
        // The screen name is sent as a plain message, not as an event.
        AppIntegration.logMessage(screenName);
    }

    @Override
    public void logItem(String itemName) {
        super.logItem(itemName);
        AppIntegration.logEvent(itemName);
    }

    @Override
    public void logException(Throwable exception) {
        super.logException(exception);
        AppIntegration.logException(exception);
    }

    @Override
    public void setCustomKey(String key, String data) {
        super.setCustomKey(key, data);
        // The custom key and value are forwarded as an event with one parameter.
        AppIntegration.logEventWithParam(key, data);
    }
}
