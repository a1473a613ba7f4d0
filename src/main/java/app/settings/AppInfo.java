/*
 * Gathers facts once at construction (package name, label, SDK level, version code and version
 * name) along with values passed in by the caller, then answers version-related questions against
 * the PreferenceStore. Stored markers such as the initialized marker and the settings version are
 * compared with the current version code, so an app update makes them read as stale until they are
 * written again. Run counting and the initialized marker are the only writes to the store. Apart
 * from setDebugMode, every field is set only in the constructor.
 */
package app.settings;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import app.collect.storage.PreferenceStore;
import app.core.module.logging.Logger;

public class AppInfo {

    private String appLabel;
    private String packageName;
    private String apiCode;
    private String apiVersion;
    private int apiLevel;
    private int configVersion;
    private String channel;
    private String flavor = "Sayfam";
    private int versionCode;
    private String versionName;
    private boolean debugMode;
    private boolean analyticsEnabled;
    private String suffix = "";
    private PreferenceStore prefs;

    private AppInfo() {}

    /**
     * Forwards every argument unchanged to the private constructor; from outside the class this is
     * the only way to get an instance.
     */
    public static AppInfo create(Context context, PreferenceStore prefs,
                                 String apiCode, String apiVersion, boolean analyticsEnabled,
                                 String appLabel, String channel, String flavor, String suffix) {
        return new AppInfo(context, prefs, apiCode, apiVersion, analyticsEnabled,
                appLabel, channel, flavor, suffix);
    }


    private AppInfo(Context context, PreferenceStore prefs,
                    String apiCode, String apiVersion, boolean analyticsEnabled,
                    String appLabel, String channel, String flavor, String suffix) {
        // the debuggable flag is read but does not set debugMode
        int debuggableFlag = context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
        this.apiCode = apiCode;
        this.apiVersion = apiVersion;
        apiLevel = Build.VERSION.SDK_INT;
        // Fixed at 3 whatever arguments are passed.
        configVersion = 3;
        this.packageName = context.getPackageName();
        // loadLabel resolves the manifest label through the PackageManager and gives a
        // CharSequence, hence the toString.
        this.appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        this.prefs = prefs;
        this.analyticsEnabled = analyticsEnabled;
        this.flavor = flavor;
        this.channel = channel;
        this.suffix = suffix;
        try {
            // getPackageInfo throws when the package cannot be found, and the catch below then
            // falls back to version 1 and "1.0".
            this.versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            this.versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // Keeps only digits and dots, e.g. "2.4.1-beta" becomes "2.4.1". A null versionName
            // makes this throw, and the same catch then replaces both the version code and the
            // name with the fallback values.
            this.versionName = versionName.replaceAll("[^0-9.]", "");
        } catch (Exception e) {
            Logger.error("AppInfo", e);
            this.versionCode = 1;
            this.versionName = "1.0";
        }
        // Logged after the try block, so when the lookup failed these lines show the fallback
        // values.
        Log.d("AppInfo", "Name: " + this.appLabel);
        Log.d("AppInfo", "ApiCode: " + this.apiCode);
        Log.d("AppInfo", "Android ApiLevel: " + this.apiLevel);
        Log.d("AppInfo", "PackageName: " + this.packageName);
        Log.d("AppInfo", "VersionCode: " + this.versionCode);
        Log.d("AppInfo", "VersionName: " + this.versionName);
    }

    public int getApiLevel() {
        return apiLevel;
    }

    /**
     * Gives 0 when the stored version code differs from the running one. For example, stored 41
     * with current 42 reads as 0 until both keys are written again; this class never writes either
     * key.
     */
    public int getStoredSettingsVersion() {
        if (versionCode != this.getStoredVersionCode()) {
            return 0;
        }
        return prefs.getValue(Integer.class, "SP_SETTINGS_VERSION", 0);
    }

    public int getStoredVersionCode() {
        return prefs.getValue(Integer.class, "SP_SETTINGS_VERSION_CODE", 0);
    }

    public int getStoredSymbolVersion() {
        return prefs.getValue(Integer.class, "SP_SYMBOL_VERSION", 0);
    }

    public String getFlavor() {
        return flavor;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getChannel() {
        return channel;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * An absent count reads as 0, so the first call stores 1.
     */
    public void incrementRunCount() {
        prefs.putValue(Integer.class, "SP_APPLICATION_RUN_COUNT",
                prefs.getValue(Integer.class, "SP_APPLICATION_RUN_COUNT", 0) + 1);
    }

    public boolean isInitialized() {
        // True once the stored marker is at least the current version code: a marker of 42 gives
        // true for version codes 41 and 42, and false for 43 until saveInitialized runs again. An
        // absent marker reads as 0, so the result is false for any version code above 0.
        return prefs.getValue(Integer.class, "SP_IS_APPLICATION_INITIALIZED", 0) >= getVersionCode();
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void saveInitialized() {
        // Writes the value that isInitialized compares against.
        prefs.putValue(Integer.class, "SP_IS_APPLICATION_INITIALIZED", getVersionCode());
    }

    public String getApiCode() {
        return apiCode;
    }

    // No build of this app talks to the Vert.x servers.
    public boolean isVertxEnabled() {
        return false;
    }

    /** The settings key whose object overrides the settings of this app. */
    public String getOverrideKey() {
        return packageName;
    }

    /**
     * Returns this so the call can be chained after create. This is the only place where debugMode
     * can leave its default of false.
     */
    public AppInfo setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    @Override
    public String toString() {
        return "";
    }
}
