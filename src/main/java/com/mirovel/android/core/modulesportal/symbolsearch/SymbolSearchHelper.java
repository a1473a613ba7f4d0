/*
 * Filters the stored symbols in memory. search uppercases the query with Turkish rules, keeps the
 * symbols in the chosen markets whose code, display code or display description contain it, and
 * hands the list to the callback. loadMarkets reports the stored market list. Options holds the
 * market filter and other settings for the helper's whole life. Both calls answer synchronously,
 * on the calling thread.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

import app.core.module.CoreSdk;
import com.mirovel.android.core.configuration.model.SearchMarket;
import com.mirovel.android.core.configuration.model.SearchMarketList;
import com.mirovel.android.core.configuration.model.Symbol;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the stored symbol list (getAllSymbolNames) by text and search market; the markets are
 * the stored search market list. Answers go to the callback.
 */
public class SymbolSearchHelper {

    /**
     * Both methods have empty bodies, so subclasses override only the ones they need.
     */
    public abstract static class Callback {
        public void onMarketsLoaded(List<SearchMarket> markets) {
        }

        public void onSymbolsLoaded(List<SymbolSearchItem> symbols, SymbolSearchState state) {
        }
    }

    public static class Options {
        /**
         * Empty means no market filter, and every symbol then passes inMarkets.
         */
        private final List<SearchMarket> markets = new ArrayList<>();
        private int searchType;
        private SearchResultMode resultMode = SearchResultMode.RETURN_ALL;
        private int resultCount;

        public void setSearchType(int searchType) {
            this.searchType = searchType;
        }

        public void setResultMode(SearchResultMode resultMode) {
            this.resultMode = resultMode;
        }

        public void setResultCount(int resultCount) {
            this.resultCount = resultCount;
        }

        public void addMarket(SearchMarket market) {
            markets.add(market);
        }

        public void clearMarkets() {
            markets.clear();
        }
    }

    /**
     * Turkish casing maps i to İ and ı to I. The query and the symbol text must both be uppercased
     * with this same locale for contains to match.
     */
    private static final Locale TURKISH = new Locale("tr", "TR");

    private final Callback callback;
    private final Options options = new Options();

    private SymbolSearchHelper(Callback callback) {
        this.callback = callback;
    }

    public static SymbolSearchHelper create(Callback callback) {
        return new SymbolSearchHelper(callback);
    }

    public Options getOptions() {
        return options;
    }

    public void loadMarkets() {
        SearchMarketList list = CoreSdk.getConfigStore().getSearchMarketList();
        // A missing list is reported as an empty one. The copy keeps callbacks from changing the
        // stored market list.
        callback.onMarketsLoaded(list == null ? new ArrayList<>() : new ArrayList<>(list.getMarkets()));
    }

    public void search(String query) {
        // A null query counts as blank. Surrounding spaces are dropped, so " abc " becomes "ABC".
        String text = query == null ? "" : query.trim().toUpperCase(TURKISH);
        List<SymbolSearchItem> result = new ArrayList<>();
        for (Symbol symbol : CoreSdk.getSymbolStore().getAllSymbols()) {
            // A blank query matches every symbol in the chosen markets.
            if (inMarkets(symbol) && (text.isEmpty() || matches(symbol, text))) {
                result.add(SymbolSearchItem.create(symbol, text, false, false, SymbolSearchItem.Type.NONE.getValue()));
            }
        }
        // The state is grouped exactly when the query was blank.
        callback.onSymbolsLoaded(result, new SymbolSearchState(text.isEmpty()));
    }

    private boolean inMarkets(Symbol symbol) {
        if (options.markets.isEmpty()) {
            return true;
        }
        for (SearchMarket market : options.markets) {
            // Ids are compared with equals, so a symbol whose search market id is null passes only
            // when no markets are set.
            if (market.getId().equals(symbol.getSearchMarketId())) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Symbol symbol, String text) {
        return contains(symbol.getCode(), text) || contains(symbol.getDisplayCode(), text)
                || contains(symbol.getDisplayDesc(), text);
    }

    private static boolean contains(String value, String text) {
        // Null fields never match. For example, the query "ABC" matches the display code "xabc1"
        // once that is uppercased.
        return value != null && value.toUpperCase(TURKISH).contains(text);
    }
}
