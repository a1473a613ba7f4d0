/*
 * Eagerly created singleton that stores a new push token in the user preferences held by CoreSdk.
 * Null or empty tokens are ignored, so the previously stored token stays.
 */
package app.lib.kit.core.network.service.push;

import app.collect.text.StringUtils;
import app.core.module.CoreSdk;

/**
 * Keeps the push token current: alarm requests send the stored FCM token (UserPreferences) as their device token.
 */
public final class PushTokenService {
    private static final PushTokenService INSTANCE = new PushTokenService();

    private PushTokenService() {
    }

    public static PushTokenService getInstance() {
        return INSTANCE;
    }

    public void updateToken(String token) {
        if (StringUtils.isNotEmptyOrNull(token)) {
            CoreSdk.getUserPreferences().setFcmToken(token);
        }
    }
}
