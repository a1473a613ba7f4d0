/*
 * Broadcast receiver that passes every received intent, along with its context, unchanged to
 * IntegrationManager.handleNotificationIntent and does no filtering of its own.
 */
package c.b.a.b.integration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the intents built by NotificationHandler (the receiver action of IntegrationConfig) and
 * hands them to the configured handler.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IntegrationManager.handleNotificationIntent(context, intent);
    }
}
