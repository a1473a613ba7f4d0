/*
 * Turns a symbol configuration plus incoming responses into the rows the market page shows. The
 * presenter feeds it through the on-callbacks, which fill per-code maps of symbol items, graph
 * points and market membership, and track errors and retry counts per key. assemble then walks the
 * configured lists in order and rebuilds both output lists from those maps. Named lists become
 * sections of MarketPageRequest rows, and unnamed lists become MarketPageItem rows. Market ids,
 * symbol mobile codes and the key "-1" used by the summary callbacks all share the same error,
 * key-set and retry maps.
 */
package app.marketpage.screen;

import app.net.response.ResponseInfo;
import app.settings.ConfigStore;
import app.collect.text.StringUtils;
import app.collect.parse.TimeFieldParser;
import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.SymbolConfig;
import com.mirovel.android.core.configuration.model.SymbolListConfig;
import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper class to collect and assemble MarketPage data into requests and items.
 */
public class MarketPageAssembler {

    private SymbolConfig config;
    /**
     * Flags read on every assemble, so changing them on the shared settings object changes the
     * next result.
     */
    private MarketPageSettings settings;
    private ConfigStore store;
    /**
     * Keyed by mobile code. Seeded from the config on each assemble, with entries from summary and
     * market responses overwriting earlier ones.
     */
    private Map<String, SymbolDataItem> symbolDataByCode;
    /**
     * Graph points per mobile code, written only by onSymbolData.
     */
    private Map<String, List<GraphDataPoint>> graphDataByCode;
    /**
     * Mobile codes per market id in response order. Each market response replaces its whole list.
     */
    private Map<String, List<String>> symbolCodesByMarket;
    /**
     * Error per key. Success handlers store null for their key.
     */
    private Map<String, ResponseInfo> errorByMarket;
    /**
     * Filled by every success handler, by every symbol error, and by summary or market errors once
     * their retries run out. It is never cleared.
     */
    private Set<String> failedKeys;
    /**
     * Retry counts per key. Success resets the count to 0, and a missing entry counts as 0.
     */
    private Map<String, Integer> retryCounts;

    /**
     * Holds the two lists from one assemble pass: section rows and standalone symbol rows.
     */
    public static class Result {
        private List<MarketPageRequest> requests;
        private List<MarketPageItem> symbols;

        public Result(List<MarketPageRequest> requests, List<MarketPageItem> symbols) {
            this.requests = requests;
            this.symbols = symbols;
        }

        public List<MarketPageItem> getSymbols() {
            return symbols;
        }

        public List<MarketPageRequest> getRequests() {
            return requests;
        }
    }

    public MarketPageAssembler(ConfigStore store, SymbolConfig config, MarketPageSettings settings) {
        this.store = store;
        this.config = config;
        this.settings = settings;
        symbolDataByCode = new HashMap<>();
        graphDataByCode = new HashMap<>();
        symbolCodesByMarket = new HashMap<>();
        errorByMarket = new HashMap<>();
        failedKeys = new HashSet<>();
        retryCounts = new HashMap<>();
    }

    /**
     * Adds an item for each config symbol whose code has no entry yet, passing the symbol's index
     * in the config. Existing entries, including ones from responses, are kept.
     */
    private void fillSymbolData() {
        for (int i = 0; i < config.getSymbols().size(); i++) {
            if (symbolDataByCode.get(config.getSymbols().get(i).getMobileCode()) == null) {
                Symbol symbol = SymbolDataItem.createFromSymbol(config.getSymbols().get(i), i);
                ((Map) symbolDataByCode).put(symbol.getMobileCode(), symbol);
            }
        }
    }

    private boolean showFavorites() {
        return settings.isShowFavorites();
    }

    private boolean showLoading() {
        return settings.isShowLoading();
    }

    private boolean showAll() {
        return settings.isShowAll();
    }

    /**
     * Builds fresh output lists each call, but the state maps persist between calls. Example:
     * lists [A named, B unnamed, C named] give requests with A's rows then C's rows, and items
     * with only B's rows.
     */
    public Result assemble() {
        fillSymbolData();
        List<MarketPageRequest> requests = new ArrayList<>();
        List<MarketPageItem> items = new ArrayList<>();

        for (int i = 0; i < config.getLists().size(); i++) {
            SymbolListConfig list = config.getLists().get(i);
            if (StringUtils.hasText(list.getName())) {
                requests.addAll(buildMarketRequests(list));
            } else {
                items.addAll(buildSymbolItems(list));
            }
        }
        return new Result(requests, items);
    }

    /**
     * Codes with no symbol item are skipped. The graph data chooses among three cases: a non-empty
     * list is passed as is, an absent or empty list becomes null when the code is not in
     * failedKeys, and an empty list otherwise.
     */
    private List<MarketPageItem> buildSymbolItems(SymbolListConfig list) {
        List<MarketPageItem> items = new ArrayList<>();
        for (int i = 0; i < list.getSymbolIds().size(); i++) {
            String symbolCode = list.getSymbolIds().get(i);
            SymbolDataItem item = symbolDataByCode.get(symbolCode);
            if (item != null) {
                List<GraphDataPoint> data = graphDataByCode.get(symbolCode);
                if (data != null && data.size() > 0) {
                    items.add(MarketPageItem.create(item, data));
                } else if (!failedKeys.contains(symbolCode)) {
                    items.add(MarketPageItem.create(item, null));
                } else {
                    items.add(MarketPageItem.create(item, new ArrayList<>()));
                }
            }
        }
        return items;
    }

    /**
     * Returns one section's rows, or an empty list when the section has no symbol rows and empty
     * sections are hidden.
     */
    private List<MarketPageRequest> buildMarketRequests(SymbolListConfig list) {
        List<MarketPageRequest> requests = new ArrayList<>();
        List<String> symbolsData = new ArrayList<>();
        List<SymbolDataItem> source = new ArrayList<>();
        Market list_market = null;
        int numberOfMarketItems;
        String key = "-1";
        // With a market number, the symbols come from the market response for that id, which is
        // null until one arrives. The cap comes from the list's time field, and that market number
        // becomes the key. Without one, the list's own ids are used, the cap equals their count,
        // and the key stays "-1".
        if (StringUtils.hasText(list.getMarketNum())) {
            symbolsData = symbolCodesByMarket.get(list.getMarketNum());
            list_market = store.getMarketList().findMarketById(list.getMarketNum());
            // When no top-level market matches, the submarkets of market "-1" are searched. If
            // none matches either, list_market stays Market.EMPTY.
            if (list_market == Market.EMPTY) {
                List<Market> subs = store.getMarketList().findMarketById("-1").getSubMarketList();
                for (Market m : subs) {
                    if (m.getId().equals(list.getMarketNum())) {
                        list_market = m;
                        break;
                    }
                }
            }
            numberOfMarketItems = TimeFieldParser.parse(list.getTimeField());
            key = list.getMarketNum();
        } else {
            symbolsData = list.getSymbolIds();
            list_market = store.getMarketList().findMarketById(list.getMarketNum());
            if (list_market == Market.EMPTY) {
                List<Market> subs = store.getMarketList().findMarketById("-1").getSubMarketList();
                for (Market m : subs) {
                    if (m.getId().equals(list.getMarketNum())) {
                        list_market = m;
                        break;
                    }
                }
            }
            numberOfMarketItems = symbolsData.size();
        }

        int lastUpTime = 0;
        String lastUpdate = "";
        // Codes with no item are skipped before the cap applies, so the cap counts only found
        // items.
        if (symbolsData != null && symbolsData.size() > 0) {
            for (int i = 0; i < symbolsData.size(); i++) {
                SymbolDataItem item = symbolDataByCode.get(symbolsData.get(i));
                if (item != null) {
                    // Keeps the text of the item with the largest integer update time. With values
                    // 5, 9, 7, lastUpdate is the text of the item with 9. On a tie the first item
                    // wins, and if none exceeds 0 the text stays empty.
                    if (item.getLastUpdateInteger() > lastUpTime) {
                        lastUpTime = item.getLastUpdateInteger();
                        lastUpdate = item.getLastUpdate();
                    }
                    source.add(item);
                }
            }
            // Example: 12 items found with a cap of 10 keeps the first 10 in list order.
            if (source.size() > numberOfMarketItems) {
                source = source.subList(0, numberOfMarketItems);
            }
        }
        // Row order within a section: table header, favourites list, then the symbol rows or a
        // single placeholder row, then the loading note.
        if (showAll()) {
            requests.add(MarketPageRequest.ofMarketTable(list.getName(), list_market, lastUpdate));
        }
        if (showFavorites()) {
            requests.add(MarketPageRequest.ofSymbolList(config.getFieldList(), list_market));
        }
        // With the default settings, a section with three found symbols yields a table header
        // followed by three symbol rows.
        if (source.size() > 0) {
            for (int i = 0; i < source.size(); i++) {
                requests.add(MarketPageRequest.ofSymbol(source.get(i), list_market));
            }
        } else if (settings.isShowEmpty()) {
            boolean isKeyInFailed = failedKeys.contains(key);
            ResponseInfo error = errorByMarket.get(key);
            // The choice of placeholder depends only on this key: not in failedKeys gives the
            // empty row, present with a stored error gives the error row, and present without one
            // gives the plain row.
            if (!isKeyInFailed) {
                requests.add(MarketPageRequest.ofMarketEmpty(list.getName(), list_market));
            } else if (error != null) {
                requests.add(MarketPageRequest.ofMarketError(list.getName(), list_market, error));
            } else {
                requests.add(MarketPageRequest.ofMarketPlain(list.getName(), list_market));
            }
        } else {
            // Drops the whole section, including any header or list rows already added above.
            return new ArrayList<>();
        }
        if (showLoading()) {
            requests.add(MarketPageRequest.ofMarketTextNote(list.getName(), list_market, lastUpdate));
        }
        return requests;
    }

    /**
     * Clears the summary key's error and retry count, then overwrites items by mobile code with
     * the summary's symbols.
     */
    public void onMainSummary(MarketAndMyPageModel model) {
        errorByMarket.put("-1", null);
        failedKeys.add("-1");
        retryCounts.put("-1", 0);
        for (int i = 0; i < model.getSymbolCount(); i++) {
            Symbol symbol = model.getSymbol(i);
            ((Map) symbolDataByCode).put(symbol.getMobileCode(), symbol);
        }
    }

    /**
     * Replaces this market's code list with the response's codes in order and overwrites their
     * items. An empty response leaves the market with an empty code list.
     */
    public void onMarketData(String marketId, List<SymbolDataItem> symbols) {
        errorByMarket.put(marketId, null);
        failedKeys.add(marketId);
        retryCounts.put(marketId, 0);
        symbolCodesByMarket.put(marketId, new ArrayList<>());
        for (int i = 0; i < symbols.size(); i++) {
            symbolCodesByMarket.get(marketId).add(symbols.get(i).getMobileCode());
            symbolDataByCode.put(symbols.get(i).getMobileCode(), symbols.get(i));
        }
    }

    /**
     * Missing count means 0. The first four errors only raise the count from 1 to 4. The fifth
     * sees 4 > 3, stores the error and adds the key, and every later error overwrites the error
     * because the count stays at 4.
     */
    public void onMainSummaryError(ResponseInfo error) {
        int retryCount = 0;
        if (retryCounts.get("-1") != null) {
            retryCount = retryCounts.get("-1");
        }
        if (retryCount > 3) {
            failedKeys.add("-1");
            errorByMarket.put("-1", error);
        } else {
            retryCounts.put("-1", ++retryCount);
        }
    }

    /**
     * Same retry rule as the summary, counted per market id: nothing is recorded until the fifth
     * consecutive error since the last success.
     */
    public void onMarketError(String marketId, ResponseInfo error) {
        int retryCount = 0;
        if (retryCounts.get(marketId) != null) {
            retryCount = retryCounts.get(marketId);
        }
        if (retryCount > 3) {
            failedKeys.add(marketId);
            errorByMarket.put(marketId, error);
        } else {
            retryCounts.put(marketId, ++retryCount);
        }
    }

    /**
     * Null or empty points are stored as given, and buildSymbolItems treats them like no data.
     */
    public void onSymbolData(Symbol symbol, List<GraphDataPoint> data) {
        errorByMarket.put(symbol.getMobileCode(), null);
        failedKeys.add(symbol.getMobileCode());
        retryCounts.put(symbol.getMobileCode(), 0);
        graphDataByCode.put(symbol.getMobileCode(), data);
    }

    /**
     * No retry count here: the first symbol error is recorded at once.
     */
    public void onSymbolError(Symbol symbol, ResponseInfo error) {
        failedKeys.add(symbol.getMobileCode());
        errorByMarket.put(symbol.getMobileCode(), error);
    }
}
