/*
 * Keeps the last-modified markers for settings, the symbol list and labels in the PreferenceStore
 * and reports them back. Each getter returns an empty string instead of the stored marker in one
 * case. For settings, that is when the marker was saved under another version code. For symbols,
 * it is when SymbolStore has no symbols, and for labels, when the ConfigStore label list is empty.
 * The has... methods are only non-empty checks on those getters.
 */
package app.settings;

import app.collect.storage.PreferenceStore;
import app.collect.storage.SecureStore;
import app.collect.text.StringUtils;
import app.data.label.LabelList;
import app.core.module.logging.Logger;

public class SettingsRequest {
    private ConfigStore config;
    private AppInfo appInfo;
    private PreferenceStore prefs;
    private SymbolStore symbolStore;

    private SettingsRequest(AppInfo appInfo, ConfigStore config, SymbolStore symbolStore, PreferenceStore prefs,
                            SecureStore options) {
        this.appInfo = appInfo;
        this.config = config;
        this.symbolStore = symbolStore;
        this.prefs = prefs;
    }

    public static SettingsRequest create(AppInfo appInfo, ConfigStore config, SymbolStore symbolStore,
                                         PreferenceStore prefs, SecureStore options) {
        return new SettingsRequest(appInfo, config, symbolStore, prefs, options);
    }

    public void saveSettingsLastModified(String lastModified) {
        // Whatever StringUtils.isEmpty treats as empty is stored as "", so the key always holds a
        // String.
        if (StringUtils.isEmpty(lastModified)) {
            lastModified = "";
        }
        prefs.putValue(String.class, "SP_SETTINGS_LAST_MODIFIED", lastModified);
        // The version code is saved beside the marker so that getSettingsLastModified2 can drop it
        // after an app update: saved under 41 and read under 42, it returns "".
        prefs.putValue(Integer.class, "SP_SETTINGS_LAST_MODIFIED_VERSION_CODE", appInfo.getVersionCode());
    }

    public void saveSymbolListLastModified(String lastModified) {
        if (StringUtils.isEmpty(lastModified)) {
            lastModified = "";
        }
        // No version code is saved here, so this marker survives app updates and is gated only by
        // whether the symbol store is empty.
        prefs.putValue(String.class, "SP_SYMBOL_LIST_LAST_MODIFIED", lastModified);
    }

    public boolean hasLabelLastModified() {
        return StringUtils.isNotEmpty(getLabelLastModified());
    }

    public boolean hasSettingsLastModified() {
        return StringUtils.isNotEmpty(getSettingsLastModified2());
    }

    public boolean hasSymbolListLastModified() {
        return StringUtils.isNotEmpty(getSymbolListLastModified());
    }

    public void saveLabelLastModified(String lastModified) {
        if (StringUtils.isEmpty(lastModified)) {
            lastModified = "";
        }
        prefs.putValue(String.class, "SP_LABLE_LAST_MODIFIED", lastModified);
    }

    public String getSymbolListLastModified() {
        // Checked first, so a marker left over while the symbol list is empty yields "", which
        // hasSymbolListLastModified turns into false.
        if (symbolStore.isSymbolStoreEmpty()) {
            return "";
        }
        return (String) prefs.getValue(String.class, "SP_SYMBOL_LIST_LAST_MODIFIED", "");
    }

    public String getLabelLastModified() {
        // getLabelList saves the default list when none is stored, so this check can itself write
        // to the store.
        if (LabelList.isEmpty(config.getLabelList())) {
            return "";
        }
        return (String) prefs.getValue(String.class, "SP_LABLE_LAST_MODIFIED", "");
    }

    /**
     * Eğer sürümler uyuşmuyor ise geçerli son güncelleme bilgisini dönmeyecektir.
     */
    public String getSettingsLastModified2() {
        int currentVersionCode = appInfo.getVersionCode();
        // An absent key reads as 0, which matches no version code other than 0.
        int lastModifiedVersionCode = prefs.getValue(Integer.class, "SP_SETTINGS_LAST_MODIFIED_VERSION_CODE", 0);
        Logger.debug("SettingsRequest", "getSettingsLastModified(): CVC: " + currentVersionCode + " - SLMVC: "
                + lastModifiedVersionCode);
        if (lastModifiedVersionCode != currentVersionCode) {
            Logger.debug("SettingsRequest", "Last modified version code is not equal, return empty");
            return "";
        }
        Logger.debug("SettingsRequest", "Last modified version code is equal return");
        return (String) prefs.getValue(String.class, "SP_SETTINGS_LAST_MODIFIED", "");
    }
}
