/*
 * Wraps a PreferenceStore and writes the interstitial and banner ad switches into it as Boolean
 * values under two fixed keys; the class itself offers no way to read them back.
 */
package app.settings;

import app.collect.storage.PreferenceStore;

public class AdPreferences {

    protected PreferenceStore store;

    protected AdPreferences(PreferenceStore pStore) {
        store = pStore;
    }

    public static AdPreferences create(PreferenceStore pStore) {
        return new AdPreferences(pStore);
    }

    public void setShowInterstitial(boolean showInterstitial) {
        store.putValue(Boolean.class, "SP_SHOW_INTERSTITIAL", showInterstitial);
    }

    public void setShowBanner(boolean showBanner) {
        store.putValue(Boolean.class, "SP_SHOW_BANNER", showBanner);
    }
}
