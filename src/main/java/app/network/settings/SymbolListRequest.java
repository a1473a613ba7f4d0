/*
 * Downloads the symbol list and search-market list from the data URL, stores both in preferences,
 * and loads the symbol cache from the given SymbolStore. A full response, and a not-modified
 * answer with a stored timestamp, both reload the cache, notify any registered symbols listener
 * and call onSymbolsLoaded. A failed request, or a not-modified answer with no stored timestamp,
 * falls back on the store's existing symbols and calls onFailure only when the store is empty.
 */
package app.network.settings;

import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
import app.core.module.common.cloud.http.ServerType;
import app.core.module.CoreSdk;
import app.core.module.request.BaseRequest;
import app.core.module.logging.Logger;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.settings.SymbolStore;

import com.mirovel.android.core.configuration.model.SymbolList;
import com.mirovel.android.core.configuration.model.SearchMarketList;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SymbolListRequest extends BaseRequest {
    private SymbolListCallback callback;
    /**
     * The store the symbol cache loads from, and the one notifyResult checks for existing symbols.
     */
    private SymbolStore settings;

    protected SymbolListRequest(SymbolStore settings) {
        this.settings = settings;
    }

    /**
     * Builds an instance through a component builder wired with the core module and logger, rather
     * than through the protected constructor.
     */
    public static SymbolListRequest create() {
        return ComponentFactory.builder()
                .withModule(CoreSdk.getModule())
                .withLogger(CoreSdk.getLogger())
                .build()
                .get();
    }

    @Override
    public String requestName() {
        return "SymbolListRequest";
    }

    private void checkCallback() {
        if (callback == null) {
            throw new IllegalStateException("Callback is null. Use setCallback method");
        }
    }

    public void setCallback(SymbolListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onResponse(ResponseInfo info, String responseData) {
        checkCallback();

        try {
            JSONObject infoRaw = new JSONObject(responseData);
            // optInt gives 0 when "v" is absent. The version is stored before "m" and "s" are
            // read; both are required, and getJSONArray or getJSONObject throws if either is
            // missing.
            int version = infoRaw.optInt("v");
            preferences().set(Integer.class, "SP_SYMBOL_VERSION", version);

            JSONArray markets = infoRaw.getJSONArray("m");
            parseSearchMarketList(markets);

            JSONObject symbols = infoRaw.getJSONObject("s");
            parseSymbolMap(symbols);

            // The cache is loaded only after both lists are written. The callback then fires, and
            // only after that is the timestamp saved and the listener notified.
            components().getSymbolCache().load(settings);
            callback.onSymbolsLoaded();
            cacheInfo().saveSymbolListLastModified(info.getLastModified());

            if (configuration().getSymbolsListener() != null) {
                configuration().getSymbolsListener().onSymbolsUpdated(orderSettings(), configuration());
            }
        } catch (Exception e) {
            Logger.error("SymbolListRequest", "", e);
            onParseError(responseData);
        }
    }

    @Override
    protected void onNotModified(ResponseInfo info, String responseData) {
        checkCallback();

        // A stored timestamp means an earlier full response was stored, so the cache is rebuilt
        // from the store and the listener is notified before the callback. Without one, the result
        // depends on whether the store already holds symbols.
        if (cacheInfo().hasSymbolListLastModified()) {
            components().getSymbolCache().load(settings);

            if (configuration().getSymbolsListener() != null) {
                configuration().getSymbolsListener().onSymbolsUpdated(orderSettings(), configuration());
            }

            callback.onSymbolsLoaded();
        } else {
            notifyResult(info);
        }
    }

    @Override
    protected List<NameValue> buildHeaders() {
        List<NameValue> headers = new ArrayList<NameValue>();
        // Unlike the settings request, this header is always sent, carrying the stored symbol-list
        // timestamp.
        headers.add(NameValue.of("If-Modified-Since", cacheInfo().getSymbolListLastModified()));
        return headers;
    }

    @Override
    public RequestParams buildRequestParams() {
        RequestParams.Builder builder = RequestParams.builder();
        builder.add("version", appInfo().getVersionName());
        builder.add("settingsversion", appInfo().getStoredSettingsVersion());
        builder.add("symbolsversion", appInfo().getStoredSymbolVersion());
        builder.add("versioncode", appInfo().getVersionCode());
        builder.add("androidsdk", appInfo().getApiLevel());
        return builder.build();
    }

    @Override
    public ServerType serverType() {
        // Uses the Vertx server type when it is enabled, otherwise the plain mobile server.
        return appInfo().isVertxEnabled() ? ServerType.MOBILE_SERVER_VERTX : ServerType.MOBILE_SERVER;
    }

    @Override
    public CloudRequestUrl buildUrl() {
        return CloudRequestUrl.create(urlConfig().getDataUrl(), "getAllSymbolNames.jsp");
    }

    protected void parseSearchMarketList(JSONArray marketArr) throws JSONException {
        SearchMarketList marketList = SearchMarketList.createFromJSON(marketArr);
        preferences().put(SearchMarketList.class, "SP_SEARCH_MARKET_LIST", marketList);
    }

    protected void parseSymbolMap(JSONObject symbolArr) throws JSONException {
        SymbolList symbolMap = SymbolList.createFromJSON(symbolArr, configuration());
        preferences().put(SymbolList.class, "PD_SYMBOL_LIST", symbolMap);
    }

    /**
     * Empty: this request reports only through onSymbolsLoaded or onFailure.
     */
    @Override
    public void onComplete(StatsSnapshot info) {
    }

    @Override
    protected void onRequestFailed(ResponseInfo info) {
        notifyResult(info);
    }

    /**
     * Any symbol already in the store counts as success. For example, a failed request with 5000
     * stored symbols still reports loaded, while an empty store reports failure with the response
     * info.
     */
    private void notifyResult(ResponseInfo info) {
        if (settings.getAllSymbols().size() > 0) {
            callback.onSymbolsLoaded();
        } else {
            callback.onFailure(info);
        }
    }
}
