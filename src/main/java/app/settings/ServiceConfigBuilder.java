/*
 * Collects service settings through chained calls and turns them into a ServiceConfig in build.
 * Defaults cover platform, an empty language, a retry count of 15, a read timeout of 15, a connect
 * timeout of 60, the VERIFY authentication mode and empty URL maps. Environment, app code and auth
 * token stay null unless set, and logging and cache stay false. build constructs the config and
 * then copies the remaining fields through its setters in one pass.
 */
package app.settings;

import app.collect.auth.LoginMode;

import com.mirovel.android.core.configuration.model.UrlMode;
import com.mirovel.android.core.configuration.model.ConnectionUrls;

import java.util.HashMap;
import java.util.Map;

public class ServiceConfigBuilder {
    private String sdkName;
    private String appName;
    private String appCode;
    private String authToken;
    private String platform = "ANDROID";
    private String language = "";
    private int retryCount = 15;
    private int readTimeout = 15;
    private int connectTimeout = 60;
    private boolean cacheEnabled;
    private boolean loggingEnabled;
    private boolean sslEnabled = false;
    private boolean isThirdParty = false;
    private LoginMode authMode;
    private UrlMode environment;
    private Map<UrlMode, String> serverUrls;
    private Map<UrlMode, ConnectionUrls> moduleConfigs;

    public ServiceConfigBuilder() {
        this.appName = "Sayfam";
        // Each builder creates these maps once and build hands those same instances over, so
        // building twice makes both configs share one pair of maps.
        this.moduleConfigs = new HashMap<UrlMode, ConnectionUrls>();
        this.serverUrls = new HashMap<UrlMode, String>();
        this.authMode = LoginMode.VERIFY;
    }

    public ServiceConfigBuilder environment(UrlMode environment) {
        this.environment = environment;
        return this;
    }

    public ServiceConfigBuilder withReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public ServiceConfigBuilder withConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public ServiceConfigBuilder withServerUrl(UrlMode environment, String url) {
        // A second URL for the same UrlMode replaces the first, as HashMap.put does.
        this.serverUrls.put(environment, url);
        return this;
    }

    public ServiceConfigBuilder withAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public ServiceConfigBuilder withAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public ServiceConfigBuilder withAppCode(String appCode) {
        this.appCode = appCode;
        return this;
    }

    public ServiceConfigBuilder withRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * Can be called more than once; each call makes a new ServiceConfig from the fields as they
     * are at that moment.
     */
    public ServiceConfig build() {
        ServiceConfig serviceConfig = new ServiceConfig(environment, serverUrls, moduleConfigs, appCode, platform,
                authMode, sslEnabled, isThirdParty);
        serviceConfig.setConnectTimeout(connectTimeout);
        serviceConfig.setReadTimeout(readTimeout);
        serviceConfig.setRetryCount(retryCount);
        // The builder has no setter for loggingEnabled, so this copies false over the true that
        // the ServiceConfig constructor starts with.
        serviceConfig.setLoggingEnabled(loggingEnabled);
        serviceConfig.withCacheEnabled(cacheEnabled);
        serviceConfig.withSdkName(sdkName);
        serviceConfig.withAuthToken(authToken);
        serviceConfig.setAppName(appName);
        serviceConfig.setLanguage(language);
        return serviceConfig;
    }
}
