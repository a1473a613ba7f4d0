/*
 * Resolves service endpoint values by key from two sources: a ConnectionUrls object kept in the
 * preference store, and a map of ConnectionUrls per environment passed in at construction. The
 * active UrlMode decides which source is tried first. The other source is used when the first
 * yields an empty value. The typed getters go through resolveUrl, and the two auth getters pass
 * its result through AuthCodec.encode.
 */
package app.settings;

import app.collect.codec.AuthCodec;
import app.collect.auth.LoginMode;
import app.collect.storage.PreferenceStore;
import app.collect.text.StringUtils;

import com.mirovel.android.core.configuration.model.UrlMode;
import com.mirovel.android.core.configuration.model.ConnectionUrls;

import java.util.Map;

public class ServiceUrls {
    private UrlMode environment;
    private Map<UrlMode, String> urlsByEnvironment;
    private Map<UrlMode, ConnectionUrls> configsByEnvironment;
    private PreferenceStore store;

    public ServiceUrls(PreferenceStore store, UrlMode appEnvironment, Map<UrlMode, String> environmentUrls, Map<UrlMode, ConnectionUrls> connectionUrlsMap, LoginMode loginMode) {
        this.environment = appEnvironment;
        this.urlsByEnvironment = environmentUrls;
        this.configsByEnvironment = connectionUrlsMap;
        this.store = store;
    }

    public static ServiceUrls create(PreferenceStore store, UrlMode appEnvironment, Map<UrlMode, String> environmentUrls, Map<UrlMode, ConnectionUrls> connectionUrlsMap, LoginMode loginMode) {
        return new ServiceUrls(store, appEnvironment, environmentUrls, connectionUrlsMap, loginMode);
    }

    public String getAlertAuth() {
        return AuthCodec.encode(resolveUrl("alertAuth"));
    }

    public String getCloudAuth() {
        return AuthCodec.encode(resolveUrl("cloudAuth"));
    }

    public String getCloudUrl() {
        return resolveUrl("cloudURL");
    }

    public String getDataUrl() {
        return resolveUrl("dataURL");
    }

    /**
     * Prefers the alertURLFCM value and uses alertURL only when that value is null or empty. Each
     * key goes through the same two-source lookup in resolveUrl.
     */
    public String getAlertUrl() {
        String fcmUrl = resolveUrl("alertURLFCM");
        return (fcmUrl == null || fcmUrl.isEmpty()) ? resolveUrl("alertURL") : fcmUrl;
    }

    /**
     * Looks up the base URL for the current environment directly in the map, without the fallback
     * logic used by resolveUrl.
     */
    public String getEnvironmentUrl() {
        return this.urlsByEnvironment.get(this.environment);
    }

    /**
     * Reads the stored connection URLs on each call. It substitutes ConnectionUrls.createDefault()
     * when nothing is stored, so resolveUrl can call getUrl on the result without a null check.
     */
    public ConnectionUrls getConnectionUrls() {
        ConnectionUrls connectionUrls = this.store.get(ConnectionUrls.class, "SP_CONNECTION_URLS");
        return connectionUrls == null ? ConnectionUrls.createDefault() : connectionUrls;
    }

    public String getAlertApiCode() {
        return resolveUrl("alertApicode");
    }

    // Release builds prefer the stored connection URLs; other builds prefer the per-environment config
    public String resolveUrl(String key) {
        // Example in RELEASE: a stored cloudURL of "a" wins. If the stored value is empty and the
        // release config has "b", then "b" is returned. If there is no config for the environment,
        // the result is "".
        if (this.environment == UrlMode.RELEASE || this.environment == UrlMode.RELEASE_DEBUG) {
            String foremKey = getConnectionUrls().getUrl(key);
            if (StringUtils.isEmpty(foremKey)) {
                return this.configsByEnvironment.get(this.environment) != null ? this.configsByEnvironment.get(this.environment).getUrl(key) : "";
            } else {
                return foremKey;
            }
        } else {
            String env = "";
            if (this.configsByEnvironment.get(this.environment) != null) {
                env = this.configsByEnvironment.get(this.environment).getUrl(key);
            }
            // In other modes the per-environment config is tried first. A missing config or an
            // empty entry falls through to the stored URLs, and that result is returned even if it
            // is empty too.
            if (StringUtils.isEmpty(env)) {
                env = getConnectionUrls().getUrl(key);
            }
            return env;
        }
    }
}
