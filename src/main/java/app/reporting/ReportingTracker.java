/*
 * Tracker that adds IntegrationManager reporting on top of BaseTracker for events, screens, items,
 * exceptions and custom keys.
 */
package app.reporting;

import android.os.Bundle;

import app.base.BaseTracker;
import c.b.a.b.integration.IntegrationManager;

/**
 * Each override runs the base tracker first and then mirrors the call to IntegrationManager.
 */
public class ReportingTracker extends BaseTracker {

    @Override
    public void logEvent(String eventName, Bundle data) {
        super.logEvent(eventName, data);
        IntegrationManager.logEventWithBundle(eventName, data);
    }

    @Override
    public void setScreen(String screenName) {
        super.setScreen(screenName);
        // Screen names go to IntegrationManager as log messages, not as events.
        IntegrationManager.logMessage(screenName);
    }

    @Override
    public void logItem(String itemName) {
        super.logItem(itemName);
        // Items are sent to IntegrationManager as plain events named by the item.
        IntegrationManager.logEvent(itemName);
    }

    @Override
    public void logException(Throwable exception) {
        super.logException(exception);
        IntegrationManager.logException(exception);
    }

    @Override
    public void setCustomKey(String key, String data) {
        super.setCustomKey(key, data);
        // The key and value are passed to logEventWithParam as its two arguments.
        IntegrationManager.logEventWithParam(key, data);
    }
}
