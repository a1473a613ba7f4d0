/*
 * Describes one row of a market section: a type code, the market, optional text and an optional
 * symbol item. Each static factory fixes the type and fills the fields that row needs.
 */
package app.marketpage.screen;

import app.net.response.ResponseInfo;
import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.List;

public class MarketPageRequest {

    /**
     * Values returned by getType; each factory below fixes one of them.
     */
    public static final int MARKET_SYMBOL = 1;
    public static final int MARKET_TABLE = 2;
    public static final int MARKET_NOTE = 3;
    public static final int MARKET_TEXT = 4;
    public static final int MARKET_ERROR = 5;
    public static final int MARKET_LIST = 6;

    private int type;
    private Market market;
    private String text;
    private SymbolDataItem symbolData;

    private MarketPageRequest(int type, Market market, String text, ResponseInfo info, SymbolDataItem symbolData, String lastUpdate, List<String> data) {
        this.type = type;
        this.market = market;
        this.text = text;
        this.symbolData = symbolData;
    }

    public int getType() {
        return type;
    }

    public Market getMarket() {
        return market;
    }

    public String getText() {
        return text;
    }

    public SymbolDataItem getSymbolData() {
        return symbolData;
    }

    /**
     * Symbol row: no text, and getSymbolData returns the given item.
     */
    public static MarketPageRequest ofSymbol(SymbolDataItem symbol, Market market) {
        return new MarketPageRequest(MARKET_SYMBOL, market, null, null, symbol, null, null);
    }

    /**
     * Section header row whose text is the list name.
     */
    public static MarketPageRequest ofMarketTable(String text, Market market, String lastUpdate) {
        return new MarketPageRequest(MARKET_TABLE, market, text, null, null, lastUpdate, null);
    }

    public static MarketPageRequest ofMarketTextNote(String text, Market market, String lastUpdate) {
        return new MarketPageRequest(MARKET_NOTE, market, text, null, null, lastUpdate, null);
    }

    public static MarketPageRequest ofMarketEmpty(String text, Market market) {
        return new MarketPageRequest(MARKET_TEXT, market, text, null, null, "", null);
    }

    public static MarketPageRequest ofMarketError(String text, Market market, ResponseInfo info) {
        return new MarketPageRequest(MARKET_ERROR, market, text, info, null, "", null);
    }

    public static MarketPageRequest ofMarketPlain(String text, Market market) {
        return new MarketPageRequest(MARKET_ERROR, market, text, null, null, "", null);
    }

    /**
     * List row: no text and no symbol item, only the market is exposed through the getters.
     */
    public static MarketPageRequest ofSymbolList(List<String> list, Market market) {
        return new MarketPageRequest(MARKET_LIST, market, null, null, null, "", list);
    }
}
