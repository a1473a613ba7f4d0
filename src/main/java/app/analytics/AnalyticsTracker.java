/*
 * Static wrapper around Firebase Analytics that also hands the current Firebase messaging token to
 * IntegrationManager during setup. initialize must run before the log methods, which do nothing
 * while the shared analytics field is null.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import c.b.a.b.integration.IntegrationManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

public class AnalyticsTracker {

    private static FirebaseAnalytics analytics;

    public static void initialize(Context context) {
        try {
            // Any exception in the token step is printed and swallowed, so the analytics setup
            // below still runs.
            String token = FirebaseInstanceId.getInstance().getToken();
            // The token is forwarded only when it exists and IntegrationManager has a config with
            // a notification handler. The intent carries it as EXTRAS_TOKEN, tagged by
            // EXTRAS_FROM.
            if (token != null && IntegrationManager.getConfig() != null
                    && IntegrationManager.getConfig().getNotificationHandler() != null) {
                Intent intent = new Intent();
                intent.putExtra("EXTRAS_FROM", "FROM_TOKEN_READY_FCM");
                intent.putExtra("EXTRAS_TOKEN", token);

                IntegrationManager.handleNotificationIntent(context, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Logs a VIEW_ITEM event with category "Screen" and the given name as the item name.
     */
    public static void logItemView(String screenName) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Screen");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
            analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }
    }

    public static void logEvent(String eventName, Bundle data) {
        if (analytics != null) {
            analytics.logEvent(eventName, data);
        }
    }
}
