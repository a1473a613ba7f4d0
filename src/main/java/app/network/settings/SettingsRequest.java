/*
 * Fetches the settings document from the environment URL and parses each optional section into a
 * model object stored in preferences under a fixed key. It then reloads the in-memory
 * configuration, order settings and broker settings from those stored entries and reports through
 * onSettingsLoaded. A full response goes through onResponse, parseResponse, the per-section parse
 * methods, onParsed, persistAll and onSettingsLoaded. A not-modified answer skips parsing and
 * reuses what earlier runs stored. The stored last-modified value goes out as If-Modified-Since
 * and is refreshed after each parse that succeeds. setCallback must be called before any response
 * arrives.
 */
package app.network.settings;

import app.collect.http.CloudRequestUrl;
import app.collect.http.RequestParams;
import app.core.module.common.cloud.http.ServerType;
import app.collect.json.JsonMerger;
import app.core.module.request.BaseRequest;
import app.core.module.logging.Logger;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.configuration.model.ConnectionUrls;
import com.mirovel.android.core.configuration.model.DerivativeInfoList;
import com.mirovel.android.core.configuration.model.DetailList;
import com.mirovel.android.core.configuration.model.ForceUpdateInfo;
import com.mirovel.android.core.configuration.model.GroupList;
import com.mirovel.android.core.configuration.model.MarketColumnDefinitionList;
import com.mirovel.android.core.configuration.model.MarketList;
import com.mirovel.android.core.configuration.model.MyPageColumns;
import com.mirovel.android.core.configuration.model.NewsDisplaySettings;
import com.mirovel.android.core.configuration.model.NewsTypeList;
import com.mirovel.android.core.configuration.model.PortfolioLicenseGroups;
import com.mirovel.android.core.configuration.model.ServerInfo;
import com.mirovel.android.core.configuration.model.StringSettings;
import com.mirovel.android.core.configuration.model.SymbolConfig;
import com.mirovel.android.core.configuration.model.SymbolList2;
import com.mirovel.android.core.configuration.trademodel.DailyOrderDefinition;
import com.mirovel.android.core.configuration.trademodel.PortfolioDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderDefinition;
import com.mirovel.android.core.configuration.trademodel.TraderDefinitionList;
import com.mirovel.android.core.configuration.trademodel.feature.StockOrderTypes;
import com.mirovel.android.core.configuration.trademodel.feature.StockValidityTypes;
import com.mirovel.android.core.configuration.trademodel.feature.ViopConditionTypes;
import com.mirovel.android.core.configuration.trademodel.feature.ViopOrderTypes;
import com.mirovel.android.core.configuration.trademodel.feature.ViopPriceTypes;
import com.mirovel.android.core.configuration.trademodel.feature.ViopValidityTypes;
import com.mirovel.android.core.utilities.model.NameValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsRequest extends BaseRequest {
    /**
     * Receives failure and completion notices; each response handler checks that it is set before
     * doing anything else.
     */
    private SettingsRequestCallback callback;

    /**
     * Protected, so instances come from subclasses or code in the same package.
     */
    protected SettingsRequest() {}

    @Override
    public String requestName() {
        return "SettingsRequest";
    }

    /**
     * Throws IllegalStateException as soon as a handler runs without a callback, instead of a
     * NullPointerException later at the callback call.
     */
    private void checkCallback() {
        if (callback == null) {
            throw new IllegalStateException("Callback is null. Use setCallback method");
        }
    }

    /**
     * Reloads the in-memory views from the preference entries that the parse methods write, so it
     * must run after parsing. On a not-modified answer it is the only step that restores state,
     * using entries stored on an earlier run.
     */
    protected void persistAll() {
        configuration().reloadMarketColumns();
        configuration().reloadDetailList();
        configuration().reloadMarketList();
        configuration().reloadGroupList();
        configuration().reloadNewsTypes();
        configuration().reloadMyPageColumns();
        configuration().reloadMyPageDefaults();
        configuration().reloadConnectionUrls();
        configuration().reloadWarnings();
        configuration().reloadServerExtras();
        orderSettings().reloadPortfolioDefinitions();
        orderSettings().reloadDailyOrderDefinitions();
        orderSettings().reloadOrderTypes();
        orderSettings().reloadValidityTypes();
        brokerSettings().reloadTraderFeatures();
        brokerSettings().reloadTraderDefinitions();
    }

    public void setCallback(SettingsRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onNotModified(ResponseInfo info, String responseData) {
        // Checked here as well, because the failure branch below reports through the callback.
        checkCallback();

        // A stored settings timestamp means an earlier response was parsed and its entries are
        // still in preferences, so they are reloaded and reported with the stored server and
        // force-update info. Without one there is nothing to fall back on and the callback gets a
        // failure.
        if (cacheInfo().hasSettingsLastModified()) {
            persistAll();
            onSettingsLoaded(configuration().getServerInfo(), configuration().getForceUpdateInfo());
        } else {
            callback.onFailure(info);
        }
    }

    @Override
    protected void onResponse(ResponseInfo info, String responseData) {
        checkCallback();

        // Any exception lands in the catch and goes to onParseError, not only a JSONException.
        // This includes a missing required "infolist" and anything thrown by onSettingsLoaded,
        // which runs inside parseResponse.
        try {
            parseResponse(info, new JSONObject(responseData));
            // Saved only after parseResponse returns, so after a failed parse the previous
            // timestamp stays and the next request is made against that older value.
            cacheInfo().saveSettingsLastModified(info.getLastModified());
        } catch (Exception e) {
            Logger.error("SettingsRequest", "", e);
            onParseError(responseData);
        }
    }

    @Override
    public void onComplete(StatsSnapshot info) {
        // Completion is forwarded to the callback whatever the outcome of the response handlers.
        checkCallback();
        callback.onComplete();
    }

    @Override
    public CloudRequestUrl buildUrl() {
        return CloudRequestUrl.create(urlConfig().getEnvironmentUrl());
    }

    @Override
    public ServerType serverType() {
        // When Vertx is enabled this request uses the unencrypted Vertx server type; otherwise it
        // uses the plain mobile server.
        return appInfo().isVertxEnabled() ? ServerType.MOBILE_SERVER_VERTX_NOT_ENCRYPTED : ServerType.MOBILE_SERVER;
    }

    @Override
    public RequestParams buildRequestParams() {
        RequestParams.Builder builder = RequestParams.builder();
        builder.add("version", appInfo().getVersionName());
        // Reports the settings and symbol versions the device already stores, next to the app
        // version name, version code, API level and API version.
        builder.add("settingsversion", appInfo().getStoredSettingsVersion());
        builder.add("symbolsversion", appInfo().getStoredSymbolVersion());
        builder.add("versioncode", appInfo().getVersionCode());
        builder.add("androidsdk", appInfo().getApiLevel());
        builder.add("apiv", appInfo().getApiVersion());
        return builder.build();
    }

    @Override
    protected List<NameValue> buildHeaders() {
        List<NameValue> headers = new ArrayList<NameValue>();

        // The conditional header is sent only when connection URLs are already stored. On a first
        // run that list is empty, so the request is unconditional, and under HTTP a not-modified
        // reply applies only to conditional requests.
        if (!urlConfig().getConnectionUrls().isEmpty()) {
            Logger.info("SettingsRequest", "Adding if-modified-since");
            headers.add(NameValue.of("If-Modified-Since", cacheInfo().getSettingsLastModified2()));
        } else {
            Logger.info("SettingsRequest", "Not-Adding if-modified-since: URLs are empty");
        }

        return headers;
    }

    /**
     * Each parse method below follows the same pattern: build the model from its JSON section and
     * put it in preferences under a fixed key, where persistAll later reloads it.
     */
    protected void parseWarnMap(JSONObject json) {
        StringSettings stringSettings = StringSettings.create(json);
        preferences().put(StringSettings.class, "SP_WARNING_MAP", stringSettings);
    }

    protected void parseMyPageColumns(JSONArray json) throws JSONException {
        MyPageColumns columns = MyPageColumns.createFromJSON(json);
        preferences().put(MyPageColumns.class, "SP_MY_PAGE_COLUMN_DEFINITION", columns);
    }

    protected void parseMyPageDefaults(JSONArray json) throws JSONException {
        SymbolList2 symbolsList = SymbolList2.createFromJSON(json);
        preferences().put(SymbolList2.class, "SP_MY_PAGE_DEFAULTS", symbolsList);
    }

    protected void parseMarketColumns(JSONArray json) throws JSONException {
        MarketColumnDefinitionList columnDefinitions = MarketColumnDefinitionList.createFromJSON(json);
        preferences().put(MarketColumnDefinitionList.class,
                "SP_MARKET_COLUMN_DEFINITION_LIST", columnDefinitions);
    }

    protected void parseDetailList(JSONArray json) throws JSONException {
        DetailList detailList = DetailList.createFromJSON(json);
        preferences().put(DetailList.class, "SP_DETAIL_LIST", detailList);
    }

    protected void parseMarketList(JSONArray json) throws JSONException {
        MarketList marketList = MarketList.createFromJSON(json);
        preferences().put(MarketList.class, "SP_MARKET_LIST", marketList);
    }

    protected void saveGroupList(JSONArray json) throws JSONException {
        GroupList groupList = GroupList.createFromJSON(json);
        preferences().put(GroupList.class, "SP_GROUP_LIST", groupList);
    }


    protected void parseNewsTypes(JSONArray json) throws JSONException {
        NewsTypeList newsTypeList = NewsTypeList.createFromJSON(json);
        preferences().put(NewsTypeList.class, "SP_NEWS_TYPE_LIST", newsTypeList);
    }

    protected void parseViopBoards(JSONObject json) throws JSONException {
        DerivativeInfoList infoList = DerivativeInfoList.createFromJSON(json);
        preferences().put(DerivativeInfoList.class, "SP_VIOP_BOARD_LIST", infoList);
    }

    /**
     * Stores the connection URLs whose presence buildHeaders checks before sending
     * If-Modified-Since.
     */
    protected void parseConnectionUrls(JSONObject json) {
        ConnectionUrls connectionUrls = ConnectionUrls.createFromJSON(json);
        preferences().put(ConnectionUrls.class, "SP_CONNECTION_URLS", connectionUrls);
    }

    protected void parseExtras(JSONObject json) throws JSONException {
        // The whole extras object is stored as a raw string before its optional sub-sections are
        // handled, so it is kept even when one of them fails to parse.
        preferences().set(String.class, "SP_SERVER_EXTRAS", json.toString());

        // "mainSummary" and "newsDetailFixes" are saved through configuration rather than put in
        // preferences directly, and each is skipped when absent.
        if (json.has("mainSummary")) {
            JSONObject symbolInfo = json.getJSONObject("mainSummary");
            SymbolConfig symbolConfig = SymbolConfig.create(symbolInfo);
            configuration().saveMainSummary(symbolConfig);
        }
        if (json.has("newsDetailFixes")) {
            JSONObject newsInfo = json.getJSONObject("newsDetailFixes");
            NewsDisplaySettings newsDisplaySettings = NewsDisplaySettings.createFromJSON(newsInfo);
            configuration().saveNewsDetailFixes(newsDisplaySettings);
        }

        // This runs after the top-level "converter" in parseResponse, so when both exist the
        // converter definitions from extras are the ones left stored.
        if (json.has("converter")) {
            parseSymbols(json.getJSONObject("converter"));
        }
    }

    protected void parsePortfolioLicenseGroups(JSONObject json) throws JSONException {
        // Without "portfoyGroups" the groups stored earlier are left unchanged.
        if (json.has("portfoyGroups")) {
            PortfolioLicenseGroups portfolioLicenseGroups = PortfolioLicenseGroups.createFromJSON(json.getJSONArray("portfoyGroups"));
            preferences().put(PortfolioLicenseGroups.class, "SP_PORTFOLIO_LICENSE_GROUPS", portfolioLicenseGroups);
        }
    }

    protected void parseTraderDefinitions(JSONArray json) throws JSONException {
        TraderDefinitionList traderDefinitionList = TraderDefinitionList.createFromJSON(json);
        // The whole list is stored under one key first.
        preferences().put(TraderDefinitionList.class, "SP_TRADER_DEFINITION_LIST_BASIC", traderDefinitionList);

        // Each broker is then stored on its own under the prefix plus its name, after its context
        // is set. Two entries with the same name share a key, so the later one overwrites the
        // earlier.
        for (int i = 0; i < json.length(); i++) {
            JSONObject traderJson = json.getJSONObject(i);
            TraderDefinition traderDefinition = TraderDefinition.createFromJSON(traderJson);
            traderDefinition.setContext(getContext());
            preferences().put(TraderDefinition.class, "SP_TRADER_DEFINITION_SINGLE" + traderDefinition.getName(), traderDefinition);
        }
    }

    protected void parseStockPortfolioDefinition(JSONObject json) throws JSONException {
        PortfolioDefinition portfolioDefinition = PortfolioDefinition.createFromJSON(json);
        preferences().put(PortfolioDefinition.class, "SP_STOCK_PORTFOLIO_DEFINITION", portfolioDefinition);
    }

    protected void parseViopPortfolioDefinition(JSONObject json) throws JSONException {
        PortfolioDefinition portfolioDefinition = PortfolioDefinition.createFromJSON(json);
        preferences().put(PortfolioDefinition.class, "SP_VIOP_PORTFOLIO_DEFINITION", portfolioDefinition);
    }

    protected void parseStockDailyOrders(JSONArray json) throws JSONException {
        DailyOrderDefinition dailyOrderDefinition = DailyOrderDefinition.createFromJSON(json);
        preferences().put(DailyOrderDefinition.class, "SP_STOCK_DAILY_ORDER_DEFINITION", dailyOrderDefinition);
    }

    protected void parseViopDailyOrders(JSONArray json) throws JSONException {
        DailyOrderDefinition dailyOrderDefinition = DailyOrderDefinition.createFromJSON(json);
        preferences().put(DailyOrderDefinition.class, "SP_VIOP_DAILY_ORDER_DEFINITION", dailyOrderDefinition);
    }

    protected void parseStockOrderTypes(JSONObject json) throws JSONException {
        StockOrderTypes stockOrderTypes = StockOrderTypes.createFromJSON(json);
        preferences().put(StockOrderTypes.class, "SP_STOCK_ORDER_TYPES", stockOrderTypes);
    }

    protected void parseViopOrderTypes(JSONObject json) throws JSONException {
        ViopOrderTypes viopOrderTypes = ViopOrderTypes.createFromJSON(json);
        preferences().put(ViopOrderTypes.class, "SP_VIOP_ORDER_TYPES", viopOrderTypes);
    }

    protected void parseStockValidityTypes(JSONObject json) throws JSONException {
        StockValidityTypes stockValidityTypes = StockValidityTypes.createFromJSON(json);
        preferences().put(StockValidityTypes.class, "SP_STOCK_VALIDITIY_TYPES", stockValidityTypes);
    }

    protected void parseViopValidityTypes(JSONObject json) throws JSONException {
        ViopValidityTypes viopValidityTypes = ViopValidityTypes.createFromJSON(json);
        preferences().put(ViopValidityTypes.class, "SP_VIOP_VALIDITY_TYPES", viopValidityTypes);
    }

    protected void parseViopPriceTypes(JSONObject json) throws JSONException {
        ViopPriceTypes viopPriceTypes = ViopPriceTypes.createFromJSON(json);
        preferences().put(ViopPriceTypes.class, "SP_VIOP_PRICE_TYPES", viopPriceTypes);
    }

    protected void parseViopConditionTypes(JSONObject json) throws JSONException {
        ViopConditionTypes viopConditionTypes = ViopConditionTypes.createFromJSON(json);
        preferences().put(ViopConditionTypes.class, "SP_VIOP_CONDITION_TYPES", viopConditionTypes);
    }

    protected void parseSymbols(JSONObject json) throws JSONException {
        if (json.has("symbolList") || json.has("currencies")) {
            // "symbolList" takes precedence. optJSONArray returns null when a key is absent or is
            // not an array, so "currencies" is tried next. If neither is an array, nothing is
            // saved.
            JSONArray symbolList = json.optJSONArray("symbolList");

            if (symbolList == null) {
                symbolList = json.optJSONArray("currencies");
            }

            if (symbolList != null) {
                // Two separate SymbolList2 objects are built from the same array, one for each
                // converter definition version.
                configuration().saveConverterDefinitionsV1(SymbolList2.createFromJSON(symbolList));
                configuration().saveConverterDefinitionsV2(SymbolList2.createFromJSON(symbolList));
            }
        }
    }

    protected ServerInfo parseServerInfo(JSONObject infoList) throws JSONException {
        ServerInfo serverInfo = ServerInfo.createFromJSON(infoList);
        preferences().put(ServerInfo.class, "SP_SERVER_INFO", serverInfo);
        // Records which app version code the stored settings belong to, next to the server's
        // settings version.
        preferences().set(Integer.class, "SP_SETTINGS_VERSION_CODE", appInfo().getVersionCode());
        preferences().set(Integer.class, "SP_SETTINGS_VERSION", serverInfo.getVersion());
        // The banner flags default to "1" when the key is absent, so only an explicit value other
        // than "1" turns them off. For example, "showMads":"0" stores false and a missing
        // "showMads" stores true.
        preferences().set(Boolean.class, "SP_SHOW_BANNER", infoList.optString("showMads", "1").equals("1"));
        preferences().set(Boolean.class, "SP_SHOW_INTERSTITIAL", infoList.optString("showFSBanner", "1").equals("1"));
        Logger.debug("ShowBanner", String.valueOf(infoList.optString("showMads", "1").equals("1")));
        Logger.debug("ShowInterstitial", String.valueOf(infoList.optString("showFSBanner", "1").equals("1")));
        return serverInfo;
    }

    protected ForceUpdateInfo parseForceUpdateInfo(JSONObject forceUpdate) throws JSONException {

        ForceUpdateInfo forceUpdateInfo = null;

        // Device type "ANDROID" reads the "Android-Smartphone" section and "TABLET" reads
        // "Android-Tablet"; getJSONObject throws if that section is missing. A null input or any
        // other device type yields an empty info. That empty info is still stored, so it replaces
        // any earlier value.
        if (forceUpdate != null && getDeviceType().equals("ANDROID")) {
            forceUpdateInfo = ForceUpdateInfo.createFromJSON(forceUpdate.getJSONObject("Android-Smartphone"));
        } else if (forceUpdate != null && getDeviceType().equals("TABLET")) {
            forceUpdateInfo = ForceUpdateInfo.createFromJSON(forceUpdate.getJSONObject("Android-Tablet"));
        } else {
            forceUpdateInfo = ForceUpdateInfo.createEmpty();
        }

        preferences().put(ForceUpdateInfo.class, "SP_FORCE_UPDATE_INFO", forceUpdateInfo);
        return forceUpdateInfo;
    }

    protected void parseResponse(ResponseInfo info, JSONObject json) throws JSONException {
        // Overrides are merged before any key is read, so every section below sees the overridden
        // values.
        json = mergeOverrides(json);

        // Every section except "infolist" is optional. An absent key writes nothing, so the value
        // stored on an earlier run stays in preferences.
        if (json.has("warnList")) {
            parseWarnMap(json.getJSONObject("warnList"));
        }

        if (json.has("connectionurls")) {
            parseConnectionUrls(json.getJSONObject("connectionurls"));
        }

        if (json.has("newsTypes"))
            parseNewsTypes(json.getJSONArray("newsTypes"));
        if (json.has("mypage"))
            parseMyPageColumns(json.getJSONArray("mypage"));
        if (json.has("mypageDefaults"))
            parseMyPageDefaults(json.getJSONArray("mypageDefaults"));
        if (json.has("columnlist"))
            parseMarketColumns(json.getJSONArray("columnlist"));
        if (json.has("detaillist"))
            parseDetailList(json.getJSONArray("detaillist"));
        if (json.has("marketlist"))
            parseMarketList(json.getJSONArray("marketlist"));
        if (json.has("grouplist"))
            saveGroupList(json.getJSONArray("grouplist"));
        if (json.has("stockPortfolioColumns"))
            parseStockPortfolioDefinition(json.getJSONObject("stockPortfolioColumns"));
        if (json.has("viopPortfolioColumns"))
            parseViopPortfolioDefinition(json.getJSONObject("viopPortfolioColumns"));
        if (json.has("stockDailyOrders"))
            parseStockDailyOrders(json.getJSONArray("stockDailyOrders"));
        if (json.has("viopDailyOrders"))
            parseViopDailyOrders(json.getJSONArray("viopDailyOrders"));
        if (json.has("stockOrderTypes"))
            parseStockOrderTypes(json.getJSONObject("stockOrderTypes"));
        if (json.has("stockValidityTypes"))
            parseStockValidityTypes(json.getJSONObject("stockValidityTypes"));
        if (json.has("viopOrderTypes"))
            parseViopOrderTypes(json.getJSONObject("viopOrderTypes"));
        if (json.has("viopValidityTypes"))
            parseViopValidityTypes(json.getJSONObject("viopValidityTypes"));
        if (json.has("viopPriceTypes"))
            parseViopPriceTypes(json.getJSONObject("viopPriceTypes"));
        if (json.has("viopConditionTypes"))
            parseViopConditionTypes(json.getJSONObject("viopConditionTypes"));
        // Without "brokerList" nothing new is written and the trader definitions are reloaded from
        // what is already stored.
        if (json.has("brokerList")) {
            parseTraderDefinitions(json.getJSONArray("brokerList"));
        } else{
            brokerSettings().reloadTraderDefinitions();
        }
        if (json.has("viopBoards"))
            parseViopBoards(json.getJSONObject("viopBoards"));
        if (json.has("converter")) {
            parseSymbols(json.getJSONObject("converter"));
        }
        if (json.has("extras")) {
            parseExtras(json.getJSONObject("extras"));
            // The same extras object is also checked for portfolio license groups.
            parsePortfolioLicenseGroups(json.getJSONObject("extras"));
        }

        // "infolist" is required: getJSONObject throws a JSONException when it is missing, and
        // that stops the parse before persistAll or onSettingsLoaded run. "forceUpdate" is read
        // with optJSONObject, so a missing section arrives as null.
        ServerInfo serverInfo = parseServerInfo(json.getJSONObject("infolist"));
        ForceUpdateInfo forceUpdateInfo = parseForceUpdateInfo(json.optJSONObject("forceUpdate"));

        // Runs after every section has been stored and before persistAll and onSettingsLoaded,
        // with the merged JSON.
        onParsed(json);
        persistAll();
        onSettingsLoaded(serverInfo, forceUpdateInfo);
    }

    /**
     * Called last on both the full-response path and the not-modified path, with the parsed or
     * stored server and force-update info.
     */
    protected void onSettingsLoaded(ServerInfo serverInfo, ForceUpdateInfo forceUpdateInfo) {
        // The base version is not usable and always throws.
        throw null;
    }

    /**
     * Empty by default; receives the response after overrides were merged.
     */
    protected void onParsed(JSONObject json) {
    }

    /**
     * If the response holds a section named by the app's override key, that section and the
     * response go to JsonMerger.merge. The same json instance is returned either way. A present
     * key whose value is not an object throws a JSONException.
     */
    protected JSONObject mergeOverrides(JSONObject json) throws JSONException {
        if (json.has(appInfo().getOverrideKey())) {
            JSONObject override = json.getJSONObject(appInfo().getOverrideKey());
            JsonMerger.merge(json, override);
        }

        return json;
    }
}
