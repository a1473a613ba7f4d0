/*
 * Gives typed access to configuration objects kept in a PreferenceStore, one fixed key per object,
 * plus a portfolio symbol list kept in a SecureStore. Every getter reads the store on each call
 * instead of keeping a copy. Getters that use getObject or pass a null default have no fallback of
 * their own, and some others supply a default. Of those, getLabelList and getPortfolioSymbolList
 * write their default into the store on first read. Cache size and TTL are taken at construction
 * and only reported back, and one SymbolsListener can be registered.
 */
package app.settings;

import app.collect.storage.PreferenceStore;
import app.collect.storage.SecureStore;
import app.data.label.LabelList;

import com.mirovel.android.core.configuration.model.DetailList;
import com.mirovel.android.core.configuration.model.ForceUpdateInfo;
import com.mirovel.android.core.configuration.model.GroupList;
import com.mirovel.android.core.configuration.model.MarketColumnDefinitionList;
import com.mirovel.android.core.configuration.model.MarketList;
import com.mirovel.android.core.configuration.model.ModulePermissionMap;
import com.mirovel.android.core.configuration.model.MyPageColumns;
import com.mirovel.android.core.configuration.model.NewsDisplaySettings;
import com.mirovel.android.core.configuration.model.NewsTypeList;
import com.mirovel.android.core.configuration.model.PortfolioLicenseGroups;
import com.mirovel.android.core.configuration.model.SearchMarketList;
import com.mirovel.android.core.configuration.model.ServerInfo;
import com.mirovel.android.core.configuration.model.StringSettings;
import com.mirovel.android.core.configuration.model.SymbolConfig;
import com.mirovel.android.core.configuration.model.SymbolList2;

import java.util.ArrayList;
import java.util.List;

public class ConfigStore {
    protected PreferenceStore store;
    protected SecureStore options;
    /**
     * The field defaults of 15 are always replaced by the constructor arguments.
     */
    private int cacheSize = 15;
    private int cacheTtl = 15;

    /**
     * options backs only getPortfolioSymbolList; store backs every other getter and save method.
     */
    protected ConfigStore(PreferenceStore pStore, SecureStore pOptions, int cacheSize, int cacheTtl) {
        store = pStore;
        this.cacheSize = cacheSize;
        this.cacheTtl = cacheTtl;
        options = pOptions;
    }

    public static ConfigStore create(PreferenceStore pStore, SecureStore pOptions,
                                     int cacheSize, int cacheTtl) {
        return new ConfigStore(pStore, pOptions, cacheSize, cacheTtl);
    }

    /**
     * Converter definitions only go in here: V1 and V2 are written under separate keys, and no
     * getter in this class reads either back.
     */
    public void saveConverterDefinitionsV2(SymbolList2 converterDefinitionsV2) {
        store.putObject(SymbolList2.class, "SP_CONVERTER_DEFINITION_LIST_2", converterDefinitionsV2);
    }

    public int getCacheTtl() {
        return cacheTtl;
    }

    public DetailList getDetailList() {
        return store.getObject(DetailList.class, "SP_DETAIL_LIST");
    }

    public ForceUpdateInfo getForceUpdateInfo() {
        return store.getObject(ForceUpdateInfo.class, "SP_FORCE_UPDATE_INFO");
    }

    public GroupList getGroupList() {
        return store.getObject(GroupList.class, "SP_GROUP_LIST");
    }

    /**
     * On the first call, when nothing is saved, this stores LabelList.DEFAULT and returns it.
     * Later calls see the stored default as well.
     */
    public LabelList getLabelList() {
        LabelList list = (LabelList) store.getValue(LabelList.class, "SP_LABEL_LIST", (LabelList) null);
        // stores the default list when none is saved, and returns it
        if (list == null) {
            store.putObject(LabelList.class, "SP_LABEL_LIST", LabelList.DEFAULT);
            list = LabelList.DEFAULT;
        }
        return list;
    }

    public SymbolConfig getMainSummary() {
        return store.getObject(SymbolConfig.class, "SP_MAIN_SUMMARY");
    }

    public MarketColumnDefinitionList getMarketColumnDefinitions() {
        // The null default means an absent list comes back as null, with no fallback.
        return (MarketColumnDefinitionList) store.getValue(MarketColumnDefinitionList.class, "SP_MARKET_COLUMN_DEFINITION_LIST", (MarketColumnDefinitionList) null);
    }

    public MarketList getMarketList() {
        // MarketList.createDefault() is evaluated on every call, even when a list is stored, and
        // the default is returned without being saved.
        return (MarketList) store.getValue(MarketList.class, "SP_MARKET_LIST", MarketList.createDefault());
    }

    public ModulePermissionMap getModulePermissions() {
        return store.getObject(ModulePermissionMap.class, "SP_MODULE_PERMISSON");
    }

    public MyPageColumns getMyPageColumnDefinition() {
        // Unlike getLabelList, the MyPageColumns.DEFAULT fallback is returned but never stored.
        return (MyPageColumns) store.getValue(MyPageColumns.class, "SP_MY_PAGE_COLUMN_DEFINITION", MyPageColumns.DEFAULT);
    }

    public SymbolList2 getMyPageDefaults() {
        return store.getObject(SymbolList2.class, "SP_MY_PAGE_DEFAULTS");
    }

    public NewsTypeList getNewsTypeList() {
        return store.getObject(NewsTypeList.class, "SP_NEWS_TYPE_LIST");
    }

    public PortfolioLicenseGroups getPortfolioLicenseGroups() {
        return store.getObject(PortfolioLicenseGroups.class, "SP_PORTFOLIO_LICENSE_GROUPS");
    }

    public SearchMarketList getSearchMarketList() {
        return store.getObject(SearchMarketList.class, "SP_SEARCH_MARKET_LIST");
    }

    public ServerInfo getServerInfo() {
        return store.getObject(ServerInfo.class, "SP_SERVER_INFO");
    }

    public StringSettings getWarningMap() {
        return store.getObject(StringSettings.class, "SP_WARNING_MAP");
    }

    public void saveConverterDefinitionsV1(SymbolList2 converterDefinitionsV1) {
        store.putObject(SymbolList2.class, "SP_CONVERTER_DEFINITION_LIST_1", converterDefinitionsV1);
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public void saveLabelList(LabelList labelList) {
        store.putObject(LabelList.class, "SP_LABEL_LIST", labelList);
    }

    public void saveMainSummary(SymbolConfig mainSummary) {
        store.putObject(SymbolConfig.class, "SP_MAIN_SUMMARY", mainSummary);
    }

    public void saveNewsDetailFixes(NewsDisplaySettings newsDetailFixes) {
        store.putObject(NewsDisplaySettings.class, "SP_NEWS_DETAIL_FIXES", newsDetailFixes);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public List<String> getPortfolioSymbolList() {
        // The lookup uses the raw List.class, hence the unchecked cast; nothing checks that the
        // elements are Strings.
        List<String> portfolio = (List<String>) options.get(List.class, "TD_PORTFOLIO_SYMBOL_LIST");
        // On first use an empty ArrayList is put into the SecureStore and that same instance is
        // returned, so callers adding to it change the object that was put. Whether later reads
        // see those additions depends on how the SecureStore keeps values.
        if (portfolio == null) {
            portfolio = new ArrayList<>();
            options.put(List.class, "TD_PORTFOLIO_SYMBOL_LIST", portfolio);
        }
        return portfolio;
    }

    public int getPortfolioLimit() {

        // A fixed 150, not read from any stored setting.
        return 150;
    }

    /** Told when a new symbol list is stored. */
    public interface SymbolsListener {
        void onSymbolsUpdated(TradeModelStore tradeModelStore, ConfigStore configStore);
    }

    /**
     * Holds at most one listener: setting a new one replaces the old, and null clears it. Nothing
     * in ConfigStore calls it.
     */
    private SymbolsListener symbolsListener;

    public SymbolsListener getSymbolsListener() {
        return symbolsListener;
    }

    public void setSymbolsListener(SymbolsListener symbolsListener) {
        this.symbolsListener = symbolsListener;
    }

    // Every getter reads the store through, so there is nothing to reload after a settings request.
    public void reloadMarketColumns() {}
    public void reloadDetailList() {}
    public void reloadMarketList() {}
    public void reloadGroupList() {}
    public void reloadNewsTypes() {}
    public void reloadMyPageColumns() {}
    public void reloadMyPageDefaults() {}
    public void reloadConnectionUrls() {}
    public void reloadWarnings() {}
    public void reloadServerExtras() {}
}
