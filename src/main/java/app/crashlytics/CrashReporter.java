/*
 * Static pass-throughs to the FirebaseCrashlytics singleton, fetched anew on every call. One
 * method enables collection; the others record an exception, a custom key or a log line.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {

    public static void enableCollection() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    public static void recordException(Throwable exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void setCustomKey(String key, String data) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, data);
    }

    public static void logMessage(String message) {
        // Message logging goes through log.
        FirebaseCrashlytics.getInstance().log(message);
    }
}
