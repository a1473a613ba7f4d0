/*
 * Base class that decodes intents made by buildIntentWithBundle, then either shows a system
 * notification or calls overridable hooks. handleIntent reads the extras and branches on the from
 * value. Token intents go to the abstract token callbacks, and a direct-show message becomes a
 * notification. Data and click events reach their hooks with the additional data parsed as JSON. A
 * shown message passes through showFromMessage, showNotification, postNotification and
 * ensureChannel, which read icons, title and colour from IntegrationManager's config.
 */
package c.b.a.b.integration;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.collect.text.StringUtils;
import app.core.module.logging.Logger;

import org.json.JSONObject;

public abstract class NotificationHandler {
    private static final String CHANNEL_DESCRIPTION = "Fiyat ve Haber alarmı";
    private static final String CHANNEL_NAME = "Nordvale Alarm";
    private static final String EXTRAS_ADDITIONAL_BUNDLE = "EXTRAS_ADDITIONAL_BUNDLE";
    private static final String EXTRAS_ADDITIONAL_DATA = "EXTRAS_ADDITIONAL_DATA";
    private static final String EXTRAS_FROM = "EXTRAS_FROM";
    private static final String EXTRAS_MESSAGE = "EXTRAS_MESSAGE";
    private static final String EXTRAS_SYMBOL_CODE = "EXTRAS_SYMBOL_CODE";
    private static final String EXTRAS_TITLE = "EXTRAS_TITLE";
    private static final String EXTRAS_TOKEN = "EXTRAS_TOKEN";
    /**
     * These values travel in EXTRAS_FROM and choose the branch that handleIntent takes.
     */
    private static final String FROM_DIRECT_SHOW = "FROM_MIROVEL_SHOW";
    private static final String FROM_ONESIGNAL_CLICK = "FROM_ONESIGNAL_CLICK";
    private static final String FROM_ONESIGNAL_DATA = "FROM_ONESIGNAL_DATA";
    private static final String FROM_TOKEN_READY_FCM = "FROM_TOKEN_READY_FCM";
    private static final String FROM_TOKEN_REFRESH_FCM = "FROM_TOKEN_REFRESH_FCM";
    private static final String FROM_TOKEN_REFRESH_GCM = "FROM_TOKEN_REFRESH_GCM";

    // The first word of the message, if any, is passed on as its prefix
    protected void showFromMessage(Context context, String message, Bundle bundle) {
        String prefix;
        // 32 is the space character, so "ABC up 5%" gives the prefix "ABC", and a message without
        // a space gets "".
        if (message.indexOf(32) != -1) {
            prefix = message.substring(0, message.indexOf(32));
        } else {
            prefix = "";
        }
        // The message's hashCode is the notification id, so a repeated identical message replaces
        // its earlier notification rather than adding a second one.
        showNotification(context, message.hashCode(), prefix, message, bundle);
        onNotificationShown(context, prefix, message);
    }

    public void handleIntent(Context context, Intent intent) {
        Logger.logDebug("NotificationReceiver", "onReceive");
        // A null intent is ignored.
        if (intent != null) {
            Logger.logMessage("NotificationReceiver", "onReceive: " + intent.getExtras());
            String from = intent.getStringExtra(EXTRAS_FROM);
            String message = intent.getStringExtra(EXTRAS_MESSAGE);
            String symbolCode = intent.getStringExtra(EXTRAS_SYMBOL_CODE);
            String additionalData = intent.getStringExtra(EXTRAS_ADDITIONAL_DATA);
            Bundle bundle = intent.getBundleExtra(EXTRAS_ADDITIONAL_BUNDLE);
            String token = intent.getStringExtra(EXTRAS_TOKEN);
            // Token callbacks fire only with a non-empty token. A token intent then also runs the
            // chain below, where its from value matches neither show, data nor click, so it
            // reaches onOtherIntent as well.
            if (FROM_TOKEN_REFRESH_GCM.equals(from) && StringUtils.isNotEmpty(token)) {
                onTokenRefreshed("GCM", token);
            } else if (FROM_TOKEN_REFRESH_FCM.equals(from) && StringUtils.isNotEmpty(token)) {
                onTokenRefreshed("FCM", token);
            }
            if (FROM_TOKEN_READY_FCM.equals(from) && StringUtils.isNotEmpty(token)) {
                onTokenReady(token);
            }
            // A direct-show intent with an empty message is not shown. It falls through to
            // onOtherIntent.
            if (FROM_DIRECT_SHOW.equals(from) && StringUtils.isNotEmpty(message)) {
                showFromMessage(context, intent.getStringExtra(EXTRAS_MESSAGE), bundle);
            } else if (FROM_ONESIGNAL_DATA.equals(from)) {
                if (StringUtils.isNotEmpty(additionalData)) {
                    // Additional data that fails to parse is logged, and the hook is still called
                    // once, with null data.
                    try {
                        onOneSignalDataReceived(context, message, new JSONObject(additionalData));
                    } catch (Exception e) {
                        Logger.logError(e);
                        onOneSignalDataReceived(context, message, (JSONObject) null);
                    }
                } else {
                    onOneSignalDataReceived(context, message, (JSONObject) null);
                }
            } else if (!FROM_ONESIGNAL_CLICK.equals(from)) {
                onOtherIntent(context, intent);
            } else if (StringUtils.isNotEmpty(additionalData)) {
                try {
                    onOneSignalClick(context, message, new JSONObject(additionalData));
                } catch (Exception e) {
                    Logger.logError(e);
                    onOneSignalClick(context, message, null);
                }
            } else {
                onOneSignalClick(context, message, null);
            }
        }
    }

    protected void showNotification(Context context, int notificationId, String prefix, String message, Bundle bundle) {
        // A non-empty bundle selects createContentIntentWithBundle. Its base version returns null,
        // which leaves the notification without a content intent unless a subclass overrides it.
        postNotification(context, notificationId, (bundle == null || bundle.size() <= 0) ? createContentIntent(context, prefix, message) : createContentIntentWithBundle(context, prefix, message, bundle), message);
    }

    protected abstract PendingIntent createContentIntent(Context context, String prefix, String message);

    protected PendingIntent createContentIntentWithBundle(Context context, String prefix, String message, Bundle bundle) {
        return null;
    }

    /**
     * ensureChannel reads the channel id and name through these overridable methods.
     */
    public String getChannelId() {
        return "MirovelMarketData";
    }

    protected void onNotificationShown(Context context, String prefix, String message) {
    }

    protected void onOneSignalClick(Context context, String message, JSONObject data) {
    }

    protected void onOneSignalDataReceived(Context context, String message, JSONObject data) {
    }

    protected void onOtherIntent(Context context, Intent intent) {
    }

    protected abstract void onTokenReady(String token);

    protected abstract void onTokenRefreshed(String provider, String token);

    protected void postNotification(Context context, int notificationId, PendingIntent pendingIntent, String message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id comes from ensureChannel and is "" below API 26.
        NotificationCompat.Builder style = new NotificationCompat.Builder(context, ensureChannel(context));
        // Icons are applied only for positive resource ids, so the -1 defaults from
        // IntegrationConfig leave them unset.
        if (IntegrationManager.getConfig().getSmallIconRes() > 0) {
            style.setSmallIcon(IntegrationManager.getConfig().getSmallIconRes());
        }
        if (IntegrationManager.getConfig().getLargeIconRes() > 0) {
            style.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), IntegrationManager.getConfig().getLargeIconRes()));
        }
        style.setContentTitle(IntegrationManager.getConfig().getNotificationTitle());
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        style.setStyle(bigTextStyle);
        style.setContentText((CharSequence) message);
        // 2 is RingtoneManager.TYPE_NOTIFICATION, the default notification sound.
        style.setSound(RingtoneManager.getDefaultUri(2));
        style.setAutoCancel(true);
        style.setColor(context.getResources().getColor(IntegrationManager.getConfig().getColorRes()));
        style.setLights(-256, 500, 500);
        style.setVibrate(new long[]{1000, 500});
        style.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, style.build());
    }

    protected String ensureChannel(Context context) {
        // Notification channels exist from API 26; below that no channel is created and "" is
        // returned.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = getChannelId();
            // An existing channel is reused as it is, so later changes to getChannelName or the
            // description do not reach a channel already created on the device.
            if (notificationManager != null && notificationManager.getNotificationChannel(channelId) != null) {
                return channelId;
            }
            if (notificationManager != null) {
                // 3 is NotificationManager.IMPORTANCE_DEFAULT.
                NotificationChannel notificationChannel = new NotificationChannel(channelId, getChannelName(), 3);
                notificationChannel.setDescription(CHANNEL_DESCRIPTION);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            return channelId;
        }
        return "";
    }

    public String getChannelName() {
        return CHANNEL_NAME;
    }

    /**
     * Same as buildIntentWithBundle with no bundle.
     */
    public static Intent buildIntent(String from, String title, String code, String msg, String additionalData) {
        return buildIntentWithBundle(from, title, code, msg, additionalData, null);
    }

    public static Intent buildIntentWithBundle(String from, String title, String code, String msg, String additionalData, Bundle bundle) {
        Intent intent = new Intent();
        // The action is the config's receiver action, the same one IntegrationManager.initialize
        // registers, so the config must be set before intents are built.
        intent.setAction(IntegrationManager.getConfig().getReceiverActionName());
        intent.putExtra(EXTRAS_TITLE, title);
        intent.putExtra(EXTRAS_FROM, from);
        // Empty code, message and additional data are left out of the extras, so handleIntent
        // reads them back as null.
        if (StringUtils.isNotEmpty(code)) {
            intent.putExtra(EXTRAS_SYMBOL_CODE, code);
        }
        if (StringUtils.isNotEmpty(msg)) {
            intent.putExtra(EXTRAS_MESSAGE, msg);
        }
        if (StringUtils.isNotEmpty(additionalData)) {
            intent.putExtra(EXTRAS_ADDITIONAL_DATA, additionalData);
        }
        // An empty bundle is dropped, matching showNotification, which treats a missing bundle and
        // an empty one alike.
        if (bundle != null && bundle.size() > 0) {
            intent.putExtra(EXTRAS_ADDITIONAL_BUNDLE, bundle);
        }
        return intent;
    }
}
