/*
 * Every hook is empty, so calls on a plain BaseTracker do nothing and subclasses override only the
 * ones they need.
 */
package app.base;

import android.os.Bundle;

/**
 * Base of the trackers that Logger forwards to; subclasses override what they report.
 */
public class BaseTracker {

    public void logEvent(String eventName, Bundle data) {
    }

    public void setScreen(String screenName) {
    }

    public void logItem(String itemName) {
    }

    public void logException(Throwable exception) {
    }

    public void setCustomKey(String key, String data) {
    }
}
