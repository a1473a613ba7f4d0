/*
 * Keeps app settings on top of the ConfigStore base. The fetched AparaConfig is held only in
 * memory. Main-page lists, top symbols, the ad flag, privacy-dialog markers and the statistics
 * flag go through the inherited store under fixed string keys. Booleans are stored as strings and
 * parsed on read, and each privacy marker gets its own key by adding the policy type to a shared
 * prefix.
 */
package app.config

import app.collect.storage.PreferenceStore
import app.collect.storage.SecureStore
import app.settings.ConfigStore

class AparaPreferences(store: PreferenceStore, sharedStore: SecureStore, itemLimit: Int, ttlLimit: Int)
    : ConfigStore(store, sharedStore, itemLimit, ttlLimit) {

    /**
     * Null until a config is assigned; nothing here writes it to the store, so it lives only as
     * long as this instance.
     */
    private var storedAparaConfig: AparaConfig? = null

    /**
     * Until a config is set, each read returns a new default AparaConfig, not a shared instance.
     */
    var aparaConfig: AparaConfig
        get() = storedAparaConfig ?: AparaConfig()
        set(aparaConfig) {
            storedAparaConfig = aparaConfig
        }

    fun getMainPageCurrencyList(): MainPageConfig? = store.get(MainPageConfig::class.java, "SP_MAIN_PAGE_CURRENCY")

    fun getMainPageGoldList(): MainPageConfig? = store.get(MainPageConfig::class.java, "SP_MAIN_PAGE_GOLD")

    fun saveMainSummary(mainPageCurrencyList: MainPageConfig): Unit =
            store.put(MainPageConfig::class.java, "SP_MAIN_PAGE_CURRENCY", mainPageCurrencyList)

    fun setMainPageGoldList(mainPageGoldList: MainPageConfig): Unit =
            store.put(MainPageConfig::class.java, "SP_MAIN_PAGE_GOLD", mainPageGoldList)

    /**
     * A missing value reads as true, and toBoolean gives true only for "true" in any letter case,
     * so any other stored text turns ads off.
     */
    fun isShowAds() = store.getOrDefault(String::class.java, "SP_SHOW_ADS", "true")?.toBoolean() ?: true

    fun setShowAds(showAds: Boolean): Unit =
            store.save(String::class.java, "SP_SHOW_ADS", showAds.toString())

    fun saveNewsDetailFixes(topSymbolList: SymbolEntryList): Unit =
            store.put(SymbolEntryList::class.java, "SP_TOP_SYMBOLS", topSymbolList)

    fun getTopSymbolList(): SymbolEntryList {
        val list = store.get(SymbolEntryList::class.java, "SP_TOP_SYMBOLS")

        // Anything but exactly four entries is rejected, so a stored list of three gives the
        // default list.
        if (list == null || list.entries.size != 4) {
            return SymbolEntryList.createDefaultList()
        }

        return list
    }

    fun setMainPageTopMarketCategoryList(mainPageTopMarketCategoryList: MarketList): Unit =
            store.put(MarketList::class.java, "SP_MAIN_PAGE_TOP_MARKET_CATEGORY", mainPageTopMarketCategoryList)

    /**
     * The dialog stays due until setPrivacyDialogShowed has stored its marker under the same
     * type-suffixed key; a missing or different value keeps it due.
     */
    fun isShowPrivacyDialog(type: String): Boolean =
            store.get(String::class.java, "SP_PRIVACY_DIALOG_SHOWED$type") != 6.toString()

    fun setPrivacyDialogShowed(type: String) =
            store.save(String::class.java, "SP_PRIVACY_DIALOG_SHOWED$type", 6.toString())

    fun setSendStatistics(sendStatistics: Boolean) = store.save(String::class.java, "SP_SEND_STATISTICS", sendStatistics.toString())

    companion object
}
