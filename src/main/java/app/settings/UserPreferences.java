/*
 * Reads and writes per-user and per-device settings: most are kept in a PreferenceStore, and the
 * check-status extras are kept in a SecureStore. Several getters follow a read-or-create pattern.
 * When nothing is stored they build a default, hand it to the store and return it. The device id
 * is generated on first read. The my-page list is stored under a key suffixed with the current
 * owner id, so each owner has a separate entry.
 */
package app.settings;

import android.content.Context;

import app.checkstatus.cache.JsonStringMap;
import app.collect.device.DeviceIds;
import app.collect.storage.PreferenceStore;
import app.collect.storage.SecureStore;
import app.collect.text.StringUtils;
import app.core.module.logging.Logger;

import com.mirovel.android.core.configuration.model.LicenseList;
import com.mirovel.android.core.configuration.model.MyPageItems;
import com.mirovel.android.core.configuration.model.MyPageList;
import com.mirovel.android.core.configuration.model.SelectedColumnMap;
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchHistory;
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSuggestion;

public class UserPreferences {
    protected AppInfo config;
    protected Context context;
    protected PreferenceStore prefs;
    protected SecureStore secureStore;
    protected ConfigStore profileSource;

    protected UserPreferences(AppInfo appConfig, Context appContext, PreferenceStore preferenceStore, ConfigStore configMap, SecureStore secureStore) {
        this.config = appConfig;
        this.context = appContext;
        this.prefs = preferenceStore;
        this.secureStore = secureStore;
        this.profileSource = configMap;
    }

    public static UserPreferences create(AppInfo appConfig, Context appContext, PreferenceStore preferenceStore, ConfigStore configMap, SecureStore secureStore) {
        return new UserPreferences(appConfig, appContext, preferenceStore, configMap, secureStore);
    }

    /**
     * A null or empty stored id triggers updateDeviceId(true), which forces generation. The id is
     * then read again from the store rather than taken from the generator.
     */
    public String getDeviceId() {
        String deviceId = this.prefs.access(String.class, "SP_DEVICE_ID", "");
        if (deviceId == null || deviceId.length() == 0) {
            updateDeviceId(true);
            return this.prefs.access(String.class, "SP_DEVICE_ID", "");
        }
        return deviceId;
    }

    public String getFcmLastServerRegisterToken() {
        return this.prefs.access(String.class, "SP_FCM_LAST_SERVER_REGISTER_TOKEN", "");
    }

    public String getFcmToken() {
        return this.prefs.access(String.class, "SP_FCM_TOKEN", "");
    }

    public SelectedColumnMap getSelectedColumnMap() {
        // A missing map is replaced by an empty one, which is stored before it is returned, so the
        // next call reads the stored map.
        SelectedColumnMap selectedColumns = this.prefs.access(SelectedColumnMap.class, "PD_USER_SELECTED_COLUMN_MAP", null);
        if (selectedColumns == null) {
            SelectedColumnMap selectedColumns2 = SelectedColumnMap.createEmpty();
            this.prefs.accessEntry(SelectedColumnMap.class, "PD_USER_SELECTED_COLUMN_MAP", selectedColumns2);
            return selectedColumns2;
        }
        return selectedColumns;
    }

    public SymbolSearchHistory getSymbolSearchHistory() {
        // When nothing is stored, a new history is created and put under the same key before it is
        // returned.
        SymbolSearchHistory symbolSearchHistory = this.prefs.get(SymbolSearchHistory.class, "SP_SYMBOL_SEARCH_HISTORY");
        if (symbolSearchHistory == null) {
            symbolSearchHistory = SymbolSearchHistory.create();
            this.prefs.put(SymbolSearchHistory.class, "SP_SYMBOL_SEARCH_HISTORY", symbolSearchHistory);
        }
        return symbolSearchHistory;
    }

    public SymbolSuggestion getSymbolSuggestion() {
        SymbolSuggestion suggestion = this.prefs.get(SymbolSuggestion.class, "SP_SYMBOL_SUGGESTION");
        if (suggestion == null) {
            suggestion = SymbolSuggestion.create();
            this.prefs.put(SymbolSuggestion.class, "SP_SYMBOL_SUGGESTION", suggestion);
        }
        return suggestion;
    }

    public LicenseList getLicenseList() {
        // Returns null when no license list has been saved, unlike the read-or-create getters.
        return this.prefs.access(LicenseList.class, "SP_USER_LICENSE_LIST", null);
    }

    public MyPageItems getMyPageItems() {
        // Goes through getMyPageListForOwner, so this call can create and store a default list for
        // the current owner.
        return getMyPageListForOwner().getItems();
    }

    public MyPageList getMyPageListForOwner() {
        // The owner id is read from the store on each use. With no owner stored it defaults to
        // "0", so the key becomes SP_USER_MY_PAGE_LIST_0.
        MyPageList myPageList = this.prefs.access(MyPageList.class, "SP_USER_MY_PAGE_LIST_" + getMyPageListOwner(), null);
        // A stored list whose own owner differs from the current owner is replaced. The new
        // default is built from the app flavor and the profile's my-page defaults, then stored
        // under the owner's key.
        if (myPageList == null || !myPageList.getOwner().equals(getMyPageListOwner())) {
            myPageList = MyPageList.create(getMyPageListOwner(), this.config.getFlavor(), this.profileSource.getMyPageDefaults());
            this.prefs.accessEntry(MyPageList.class, "SP_USER_MY_PAGE_LIST_" + getMyPageListOwner(), myPageList);
        }
        return myPageList;
    }

    public String getMyPageListOwner() {
        return this.prefs.access(String.class, "SP_USER_MY_PAGE_LIST_OWNER", "0");
    }

    public void saveCheckStatusExtra() {
        this.secureStore.access(JsonStringMap.class, "SP_CHECK_STATUS_EXTRA", getCheckStatusExtra());
    }

    public SelectedColumnMap refreshSelectedColumnMap() {
        // getSelectedColumnMap may already have stored a new empty map; the value is then written
        // again under the same key.
        SelectedColumnMap selectedColumns = getSelectedColumnMap();
        this.prefs.accessEntry(SelectedColumnMap.class, "PD_USER_SELECTED_COLUMN_MAP", selectedColumns);
        return selectedColumns;
    }

    public MyPageList refreshMyPageList() {
        // getMyPageListForOwner may already have created and stored a default list; it is written
        // again under the current owner's key.
        MyPageList myPageList = getMyPageListForOwner();
        this.prefs.accessEntry(MyPageList.class, "SP_USER_MY_PAGE_LIST_" + getMyPageListOwner(), myPageList);
        return myPageList;
    }

    public void updateDeviceId(boolean canProceed) {
        // Generation runs when the updated flag is unset, or whenever canProceed is true.
        // getDeviceId passes true, so an empty id is regenerated even when the flag is already
        // set.
        if (!this.prefs.access(Boolean.class, "SP_IS_DEVICE_ID_UPDATED", false) || canProceed) {
            String deviceId = DeviceIds.generate(context, this.config.isAnalyticsEnabled());
            this.prefs.accessEntry(String.class, "SP_DEVICE_ID", deviceId);
            // The flag is set after the id is written, so later calls with canProceed false skip
            // generation.
            this.prefs.accessEntry(Boolean.class, "SP_IS_DEVICE_ID_UPDATED", true);
            Logger.logInfo(deviceId);
        }
    }

    public void setFcmToken(String token) {
        // Empty tokens are not written, which leaves the earlier stored token in place.
        if (StringUtils.isNotEmpty(token)) {
            this.prefs.accessEntry(String.class, "SP_FCM_TOKEN", token);
        }
    }

    public void setFcmLastServerRegisterToken(String syncToken) {
        // Empty values are skipped, as in setFcmToken.
        if (StringUtils.isNotEmpty(syncToken)) {
            this.prefs.accessEntry(String.class, "SP_FCM_LAST_SERVER_REGISTER_TOKEN", syncToken);
        }
    }

    public MyPageList saveMyPageList(MyPageList myPageList) {
        // Saves under the key of the current owner, whatever owner the list itself carries.
        // getMyPageListForOwner replaces the list on the next read if those owners differ.
        this.prefs.accessEntry(MyPageList.class, "SP_USER_MY_PAGE_LIST_" + getMyPageListOwner(), myPageList);
        return myPageList;
    }

    public void saveLicenseList(LicenseList licenseList) {
        this.prefs.put(LicenseList.class, "SP_USER_LICENSE_LIST", licenseList);
    }

    public JsonStringMap getCheckStatusExtra() {
        // When the secure store holds nothing, an empty map is created, passed to the store's
        // access call under the same key, and returned.
        JsonStringMap extra = this.secureStore.get(JsonStringMap.class, "SP_CHECK_STATUS_EXTRA");
        if (extra == null) {
            JsonStringMap extra2 = JsonStringMap.createEmpty();
            this.secureStore.access(JsonStringMap.class, "SP_CHECK_STATUS_EXTRA", extra2);
            return extra2;
        }
        return extra;
    }
}
