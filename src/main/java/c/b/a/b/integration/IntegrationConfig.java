/*
 * Holds the notification and push settings that the integration classes read: title, icon and
 * colour resources, an API key, the handler for notification intents, the receiver action name and
 * an FCM listener. The constructor fills in defaults from the application's package and label. The
 * setters return this, so calls can be chained after create.
 */
package c.b.a.b.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.mirovel.android.core.integration.fcm.FcmListener;

public class IntegrationConfig {
    private int smallIconRes;
    private String notificationTitle;
    private String apiKey;
    private int colorRes;
    private int largeIconRes;
    private NotificationHandler notificationHandler;
    private String receiverActionName;
    private FcmListener fcmListener;

    /**
     * The title defaults to the application label. Both icon resources start at -1, which
     * postNotification leaves unset because it applies icons only for positive ids. The colour
     * defaults to the platform's dark gray.
     */
    protected IntegrationConfig(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        notificationTitle = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        smallIconRes = -1;
        largeIconRes = -1;
        colorRes = android.R.color.darker_gray;
        // For a package com.example.app the action is com.example.app.NOTIFICATION_RECEIVER.
        // IntegrationManager registers its receiver for this action, and NotificationHandler puts
        // it on the intents it builds.
        receiverActionName = context.getPackageName() + ".NOTIFICATION_RECEIVER";
        Log.i("IntegrationPreferences", "NotificationTitle: " + notificationTitle);
        Log.i("IntegrationPreferences", "NotificationReceiverActionName: " + receiverActionName);
    }


    public static IntegrationConfig create(Context context) {
        return new IntegrationConfig(context);
    }

    public FcmListener getFcmListener() {
        return fcmListener;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getLargeIconRes() {
        return largeIconRes;
    }

    public NotificationHandler getNotificationHandler() {
        return notificationHandler;
    }

    public String getReceiverActionName() {
        return receiverActionName;
    }

    public int getSmallIconRes() {
        return smallIconRes;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getApiKey() {
        return apiKey;
    }

    public IntegrationConfig setNotificationTitle(String title) {
        notificationTitle = title;
        return this;
    }

    public IntegrationConfig setNotificationHandler(NotificationHandler handler) {
        notificationHandler = handler;
        return this;
    }

    public IntegrationConfig setSmallIconRes(int res) {
        smallIconRes = res;
        return this;
    }

    public IntegrationConfig setApiKey(String key) {
        apiKey = key;
        return this;
    }

    public IntegrationConfig setColorRes(int res) {
        colorRes = res;
        return this;
    }
}
