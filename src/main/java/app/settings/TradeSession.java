/*
 * Tracks the logged-in trade user and the session expiry in a PreferenceStore, and looks up the
 * selected trader's definition through a TradeModelStore. getCurrentUser checks the login flag and
 * reads the stored user. If the login time plus the timeout plus a grace period is in the past, it
 * clears the stored user, the login time and the flag before returning. isLoggedIn builds on
 * getCurrentUser, so calling it can end an expired session.
 */
package app.settings;

import app.collect.storage.PreferenceStore;
import app.collect.storage.SecureStore;

import com.mirovel.android.core.configuration.trademodel.TradeUser;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;

public class TradeSession {
    protected TradeModelStore handler;
    protected PreferenceStore store;
    protected int timeoutMinutes;

    protected TradeSession(TradeModelStore tradeModelStore, PreferenceStore preferenceStore, SecureStore secureStore, int defaultTimeout) {
        this.handler = tradeModelStore;
        this.store = preferenceStore;
        this.timeoutMinutes = defaultTimeout;
        // Out-of-range timeouts fall back to 120 minutes
        if (defaultTimeout <= 60 || defaultTimeout >= 300) {
            // Both bounds are exclusive, so 60 and 300 are replaced too and only 61 to 299 are
            // kept. For example, 45 becomes 120 while 90 stays 90.
            this.timeoutMinutes = 120;
        }
    }

    public static TradeSession create(TradeModelStore tradeModelStore, PreferenceStore preferenceStore, SecureStore secureStore, int defaultTimeout) {
        return new TradeSession(tradeModelStore, preferenceStore, secureStore, defaultTimeout);
    }

    /**
     * Overwrites the stored trade user with TradeUser.EMPTY in the given store.
     */
    public void resetTradeUser(PreferenceStore preferenceStore, String settingSc) {
        preferenceStore.accessEntry(TradeUser.class, "PDATA_TRADE_USER", TradeUser.EMPTY);
    }

    public TraderDefinition getTradeSettings() {
        return handler.getTraderDefinition(getSelectedTrader());
    }

    /**
     * A timeout in seconds stored in preferences overrides the constructor value. Otherwise
     * timeoutMinutes is converted, so 120 minutes yields 7200 seconds.
     */
    public long getTimeoutSeconds() {
        return this.store.access(Long.class, "PDATA_TRADE_TIMEOUT_IN_SECONDS", (long) (timeoutMinutes * 60));
    }

    public TradeUser getCurrentUser() {
        if (this.store.access(Boolean.class, "PDATA_TRADE_USER_IS_LOGIN", false)) {
            TradeUser user = readUser(this.store, "PDATA_TRADE_USER");
            if (!TradeUser.isEmpty(user)) {
                // The session expires once login time + timeout (plus a 10 second grace) has passed
                if (this.store.access(Long.class, "PDATA_TRADE_USER_LOGIN_TIME", 0L) + getTimeoutSeconds() + 10 < System.currentTimeMillis() / 1000) {
                    // The user instance is cleared in place as well as in the store, so the caller
                    // gets back the cleared instance rather than TradeUser.EMPTY.
                    user.clear();
                    resetTradeUser(this.store, "PDATA_TRADE_USER");
                    this.store.remove(Long.class, "PDATA_TRADE_USER_LOGIN_TIME");
                    this.store.accessEntry(Boolean.class, "PDATA_TRADE_USER_IS_LOGIN", false);
                }
            } else {
                // When the flag is set but the stored user is empty, the empty user is written
                // back and returned. The login flag is not changed on this path.
                writeUser(this.store, "PDATA_TRADE_USER", TradeUser.EMPTY);
            }
            return user;
        }
        return TradeUser.EMPTY;
    }

    public boolean isLoggedIn() {
        // Both parts read the store, and getCurrentUser may expire and clear the session as a side
        // effect.
        return !TradeUser.isEmpty(getCurrentUser()) && !TraderDefinition.isEmpty(getTradeSettings());
    }

    public void logout() {
        // Runs the same clearing steps as the expiry path in getCurrentUser.
        getCurrentUser().clear();
        resetTradeUser(this.store, "PDATA_TRADE_USER");
        this.store.remove(Long.class, "PDATA_TRADE_USER_LOGIN_TIME");
        this.store.accessEntry(Boolean.class, "PDATA_TRADE_USER_IS_LOGIN", false);
    }

    public TradeUser readUser(PreferenceStore preferenceStore, String settingSc) {
        return preferenceStore.access(TradeUser.class, settingSc, TradeUser.EMPTY);
    }

    public boolean isLogoutOnBackground() {
        return this.store.access(Boolean.class, "PDATA_TRADE_LOGOUT_ON_BACKGROUND", false);
    }

    public void writeUser(PreferenceStore preferenceStore, String settingSc, TradeUser tradeUserModel) {
        preferenceStore.accessEntry(TradeUser.class, settingSc, tradeUserModel);
    }

    /**
     * Returns "" when no trader has been selected, and getTradeSettings passes that value straight
     * to the model store.
     */
    public String getSelectedTrader() {
        return this.store.access(String.class, "PDATA_LAST_SELECTED_TRADER", "");
    }

    // The trader definitions are read from the store on each call; nothing to reload.
    public void reloadTraderFeatures() {}
    public void reloadTraderDefinitions() {}
}
