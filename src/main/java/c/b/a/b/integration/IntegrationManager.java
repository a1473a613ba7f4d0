/*
 * Static entry point that sets up crash reporting, analytics and logging at startup, then forwards
 * events, messages, custom keys and exceptions to them through AsyncRunner. initialize must run
 * first. It stores the context and config, sets the initialized flag and registers a
 * NotificationReceiver for the config's receiver action. Each of the five log methods returns at
 * once while the flag is false, so calls made before initialize are dropped.
 */
package c.b.a.b.integration;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import app.collect.concurrent.AsyncRunner;
import app.analytics.AnalyticsTracker;
import app.crashlytics.CrashReporter;
import app.reporting.ReportingTracker;
import app.core.module.logging.Logger;

public class IntegrationManager {

    private static boolean initialized = false;
    private static Context appContext;
    private static IntegrationConfig config;

    public static void initialize(Context context, IntegrationConfig integrationConfig) {
        appContext = context;
        config = integrationConfig;
        // The debuggable flag from the application info decides Logger's debug mode.
        final boolean isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        final String docTag = appContext.getApplicationInfo().packageName;
        String colTag;
        // The logger tag is the application class name when the app declares one; otherwise it is
        // the string behind the app's label resource.
        if (appContext.getApplicationInfo().name != null) {
            colTag = appContext.getApplicationInfo().name;
        } else {
            colTag = appContext.getString(appContext.getApplicationInfo().labelRes);
        }

        CrashReporter.enableCollection();

        AnalyticsTracker.initialize(appContext);

        initialized = true;
        Logger.addTracker(new ReportingTracker());
        Logger.init(isDebug, colTag);
        // Registered last, after config is stored, because the filter's action is read from
        // config.
        appContext.registerReceiver(new NotificationReceiver(), new IntentFilter(config.getReceiverActionName()));
    }

    public static void logEvent(final String event) {
        if (!initialized) {
            return;
        }

        // The event goes to analytics as an item view and to Logger as an "Event" entry, both
        // inside the runner.
        AsyncRunner.run(() -> {
            AnalyticsTracker.logItemView(event);
            Logger.logEvent("Event", event);
        });
    }

    public static void logMessage(final String message) {
        if (!initialized) {
            return;
        }

        AsyncRunner.run(() -> CrashReporter.logMessage(message));
    }

    public static void logEventWithParam(final String param, final String paramValue) {
        if (!initialized) {
            return;
        }

        AsyncRunner.run(() -> CrashReporter.setCustomKey(param, paramValue));
    }

    public static void logException(final Throwable throwable) {
        if (!initialized) {
            return;
        }

        AsyncRunner.run(() -> CrashReporter.recordException(throwable));
    }

    public static void logEventWithBundle(final String action, final Bundle bundle) {
        if (!initialized) {
            return;
        }

        AsyncRunner.run(() -> AnalyticsTracker.logEvent(action, bundle));
    }

    /**
     * Synchronized on the class, so intents are passed to the handler one at a time. It reads the
     * stored config and so needs initialize to have run. With no handler set, the intent is only
     * logged.
     */
    public static synchronized void handleNotificationIntent(Context context, Intent intent) {
        if (getConfig().getNotificationHandler() != null) {
            getConfig().getNotificationHandler().handleIntent(context, intent);
        } else {
            Logger.logDebug("MirovelIntegration", "NotificationReceiver is null");
        }
    }

    public static IntegrationConfig getConfig() {
        return config;
    }
}
