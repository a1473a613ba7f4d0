/*
 * Defines the base for app requests that send exactly one HTTP call through the app.net.request
 * engine. The engine calls createRequestList, which asks the subclass hooks for the name, server
 * type, URL, parameters and headers. It then hands the single result to onComplete(List), which
 * sends it to one of the response hooks and then reports counter statistics. The per-instance
 * counters are shared by the success path, the parse-error path and the exception path. The
 * package-private store fields must be set before the engine reads timeouts, device id or API
 * code.
 */
package app.core.module.request;

import android.content.Context;

import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
import app.collect.storage.PreferenceStore;
import app.collect.storage.SecureStore;
import app.core.module.CoreSdk;
import app.core.module.common.cloud.http.RequestCounters;
import app.core.module.common.cloud.http.ServerType;
import app.net.CloudErrorType;
import app.net.request.RequestBuilder;
import app.net.request.RequestResult;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.settings.AppInfo;
import app.settings.ConfigStore;
import app.settings.ServiceConfig;
import app.settings.ServiceUrls;
import app.settings.SymbolStore;
import app.settings.TradeModelStore;
import app.settings.TradeSession;
import app.settings.UserPreferences;

import com.mirovel.android.core.utilities.model.NameValue;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One request to one URL over the HTTP engine of app.net.request.BaseRequest: the subclass names
 * the URL, server type, parameters and headers, and gets onResponse (200), onNotModified (304) or
 * onRequestFailed (anything else), then onComplete. Stores are injected by BaseRequestMembersInjector.
 */
public abstract class BaseRequest extends app.net.request.BaseRequest {

    /**
     * Package-private with no initializer, so each store stays null until the injector assigns it;
     * the overrides below dereference appInfo, userPreferences, serviceConfig and configStore
     * without checks.
     */
    AppInfo appInfo;
    ServiceUrls serviceUrls;
    UserPreferences userPreferences;
    TradeSession tradeSession;
    TradeModelStore tradeModelStore;
    ConfigStore configStore;
    SymbolStore symbolStore;
    app.settings.SettingsRequest cacheInfo;
    PreferenceStore preferenceStore;
    SecureStore secureStore;
    ServiceConfig serviceConfig;
    /**
     * Belongs to this request instance only; it is passed by reference into every ResponseInfo and
     * StatsSnapshot built here.
     */
    private final RequestCounters counters = new RequestCounters();

    public abstract String requestName();

    public abstract CloudRequestUrl buildUrl();

    public abstract ServerType serverType();

    public abstract RequestParams buildRequestParams();

    /**
     * Returns a new mutable list on each call so a subclass can call super and add its own
     * headers.
     */
    protected List<NameValue> buildHeaders() {
        return new ArrayList<NameValue>();
    }

    protected abstract void onResponse(ResponseInfo info, String responseData);

    /**
     * Unless a subclass overrides it, a 304 is handled as a failure and its body is dropped.
     */
    protected void onNotModified(ResponseInfo info, String responseData) {
        onRequestFailed(info);
    }

    /** A connection error, a non-200 status or an unreadable body. */
    protected void onRequestFailed(ResponseInfo info) {
    }

    protected void onParseError(String responseData) {
        // Reports the failure with status 200 because the body arrived but could not be read;
        // counters are passed but not incremented here.
        onRequestFailed(ResponseInfo.create(CloudErrorType.FAIL_PARSE, "", HttpURLConnection.HTTP_OK, "", null, counters, null));
    }

    public abstract void onComplete(StatsSnapshot info);

    @Override
    protected List<RequestBuilder> createRequestList() {
        // Exactly one builder is created, which is why onComplete(List) reads only index 0; each
        // hook is called once per list build.
        return Collections.singletonList(RequestBuilder.create(requestName(), serverType(), buildUrl(),
                buildRequestParams(), buildHeaders(), null));
    }

    @Override
    protected void onComplete(List<RequestResult> responses) {
        // Relies on createRequestList producing a one-element list; any further results are
        // ignored.
        RequestResult result = responses.get(0);
        // Counted before the ResponseInfo is built, so the info and the final snapshot already
        // include this attempt.
        counters.count(result.isSuccessful());
        ResponseInfo info = ResponseInfo.create(result.getResultCode(), result.getResultMessage(),
                result.getStatusCode(), "", result.getLastModified(), counters, null);
        // Checking success first means a 304 only reaches onNotModified when the engine does not
        // mark it successful.
        if (result.isSuccessful()) {
            onResponse(info, result.getBody());
        } else if (result.getStatusCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            onNotModified(info, result.getBody());
        } else {
            onRequestFailed(info);
        }
        // Runs after whichever hook was chosen, so subclasses see the outcome before the
        // statistics.
        onComplete(StatsSnapshot.create(counters));
    }

    @Override
    protected void onError() {
        // Status 0 marks that no HTTP status was received; this path neither increments counters
        // nor calls onComplete(StatsSnapshot).
        onRequestFailed(ResponseInfo.create(CloudErrorType.FAIL_RESPONSE_EXCEPTION, "", 0, "", null, counters, null));
    }

    // connect timeout, seconds
    @Override
    protected long getConnectTimeout() {
        // Throws if serviceConfig has not been injected yet.
        return serviceConfig.getConnectTimeout();
    }

    // read timeout, seconds
    @Override
    protected long getReadTimeout() {
        return configStore.getCacheTtl();
    }

    @Override
    public String getLogTag() {
        return requestName();
    }

    @Override
    protected String getUdid() {
        return userPreferences.getDeviceId();
    }

    // The value is sent as "apicode" (see app.net.request.BaseRequest.run)
    @Override
    protected String getBaseUrl() {
        return appInfo.getApiCode();
    }

    @Override
    protected String getAuthToken() {
        // An empty token is sent for every request unless a subclass overrides this.
        return "";
    }

    @Override
    protected void prepare() {
    }

    protected PreferenceStore preferences() {
        return preferenceStore;
    }

    protected UserPreferences getSessionData() {
        return userPreferences;
    }

    protected ConfigStore configuration() {
        return configStore;
    }

    protected SymbolStore symbolStore() {
        return symbolStore;
    }

    protected TradeModelStore orderSettings() {
        return tradeModelStore;
    }

    protected TradeSession brokerSettings() {
        return tradeSession;
    }

    protected app.settings.SettingsRequest cacheInfo() {
        return cacheInfo;
    }

    protected ServiceUrls urlConfig() {
        return serviceUrls;
    }

    protected AppInfo appInfo() {
        return appInfo;
    }

    protected Context getContext() {
        // Taken from the SDK module on each call instead of being stored in a field.
        return CoreSdk.getModule().getContext();
    }

    /** "ANDROID" for phones; the platform named by the service config. */
    protected String getDeviceType() {
        return serviceConfig.getPlatform();
    }

    protected Components components() {
        return COMPONENTS;
    }

    /**
     * Static, so every request of every subclass shares one Components and one SymbolCache.
     */
    private static final Components COMPONENTS = new Components();

    /** The symbol store reads its list through on each call, so loading the cache only reads it once. */
    public static final class Components {
        private final SymbolCache symbolCache = new SymbolCache();

        public SymbolCache getSymbolCache() {
            return symbolCache;
        }
    }

    public static final class SymbolCache {
        public void load(SymbolStore store) {
            // The returned list is discarded.
            store.getAllSymbols();
        }
    }
}
