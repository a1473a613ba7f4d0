/*
 * Holds the network settings of the service layer: a server URL and a set of module connection
 * URLs per UrlMode, the chosen environment, the authentication mode, app identity, timeouts and
 * retry count. The constructor takes the environment-related values. The rest arrive through the
 * set... methods or the chaining with... methods, which ServiceConfigBuilder.build calls right
 * after construction. Nothing here picks a URL for the environment; the getters hand the maps out
 * as they are.
 */
package app.settings;

import app.collect.auth.LoginMode;

import com.mirovel.android.core.configuration.model.UrlMode;
import com.mirovel.android.core.configuration.model.ConnectionUrls;

import java.util.Map;

public class ServiceConfig {
    private String sdkName;
    private String appName;
    private String appCode;
    private String authToken;
    /**
     * Only a default; the constructor always replaces it with its platform argument.
     */
    private String platform = "ANDROID";
    private String language = "";
    private int retryCount;
    private int readTimeout;
    private int connectTimeout;
    private boolean cacheEnabled;
    private boolean loggingEnabled;
    private boolean sslEnabled;
    private LoginMode authMode;
    private UrlMode environment;
    /**
     * Both maps are kept by reference, not copied. Entries added later through the builder that
     * made them, or through these getters, show up here too.
     */
    private Map<UrlMode, String> serverUrls;
    private Map<UrlMode, ConnectionUrls> moduleConfigs;

    /**
     * Starts loggingEnabled at true, cacheEnabled at false and authToken as an empty string.
     * ServiceConfigBuilder.build replaces all three right afterwards.
     */
    protected ServiceConfig(UrlMode environment, Map<UrlMode, String> serverUrls,
                            Map<UrlMode, ConnectionUrls> moduleConfigs, String appCode, String platform,
                            LoginMode authMode, boolean sslEnabled, boolean cacheEnabled) {
        // A fixed default name until setAppName overrides it.
        appName = "Sayfam";
        this.environment = environment;
        this.serverUrls = serverUrls;
        this.moduleConfigs = moduleConfigs;
        this.appCode = appCode;
        this.platform = platform;
        this.authMode = authMode;
        this.sslEnabled = sslEnabled;
        this.loggingEnabled = true;
        this.cacheEnabled = false;
        this.authToken = "";
    }

    public String getAppCode() {
        return appCode;
    }

    public String getSdkName() {
        return sdkName;
    }

    public Map<UrlMode, ConnectionUrls> getModuleConfigs() {
        return moduleConfigs;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Stays 0 unless setRetryCount runs; the builder always calls it.
     */
    public int getRetryCount() {
        return retryCount;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAuthToken() {
        return authToken;
    }

    public Map<UrlMode, String> getServerUrls() {
        return serverUrls;
    }

    public String getLanguage() {
        return language;
    }

    public LoginMode getAuthMode() {
        return authMode;
    }

    public UrlMode getEnvironment() {
        return environment;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * The with... methods return this so calls can be chained, while the set... methods return
     * nothing; both kinds write the field directly.
     */
    public ServiceConfig withCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public ServiceConfig withAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public ServiceConfig withSdkName(String sdkName) {
        this.sdkName = sdkName;
        return this;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
}
