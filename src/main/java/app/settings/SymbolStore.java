/*
 * Looks up symbols and trade lists kept in a PreferenceStore. Every symbol query reads the list
 * from the store again and hands the search to SymbolList, with SymbolList.empty as the fallback
 * when nothing is stored. When the trade contract list or the trade stock list is missing, its
 * getter creates a new one and saves it. The board list has no such fallback.
 */
package app.settings;

import app.collect.storage.PreferenceStore;
import app.collect.storage.SecureStore;

import com.mirovel.android.core.configuration.model.DerivativeInfoList;
import com.mirovel.android.core.configuration.model.Group;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.SymbolList;
import com.mirovel.android.core.configuration.model.TradeContractList;
import com.mirovel.android.core.configuration.model.TradeStockList;

import java.util.List;

public class SymbolStore {

    protected PreferenceStore store;

    protected SymbolStore(PreferenceStore prefs, SecureStore options) {
        this.store = prefs;
    }

    public static SymbolStore create(PreferenceStore prefs, SecureStore options) {
        return new SymbolStore(prefs, options);
    }

    private SymbolList getSymbolStore() {
        // Not cached, so each lookup sees whatever is stored at that moment.
        return (SymbolList) store.getValue(SymbolList.class, "PD_SYMBOL_LIST", SymbolList.empty);
    }

    public Symbol findSymbolById(String symbolId) {
        return getSymbolStore().findById(symbolId);
    }

    public Symbol findSymbolByKey(String symbolKey) {
        return getSymbolStore().findByKey(symbolKey);
    }

    public Symbol findSymbolByTicker(String ticker) {
        return getSymbolStore().findByTicker(ticker);
    }

    public Symbol findSymbolByName(String name) {
        // There is no separate name lookup; this uses the combined find with the flag set to
        // false.
        return findSymbolWithFlag(name, false);
    }

    public List<Symbol> getAllSymbols() {
        return getSymbolStore().getSymbols();
    }

    public TradeContractList getTradeContractList() {
        TradeContractList tradeContractList = store.getObject(TradeContractList.class, "SP_TRADE_CONTRACT_LIST");
        // When getObject yields null, a list from TradeContractList.create() is saved and
        // returned, so later calls get the stored one back.
        if (tradeContractList == null) {
            tradeContractList = TradeContractList.create();
            store.putObject(TradeContractList.class, "SP_TRADE_CONTRACT_LIST", tradeContractList);
        }
        return tradeContractList;
    }

    public TradeStockList getTradeStockList() {
        TradeStockList tradeStockList = store.getObject(TradeStockList.class, "SP_TRADE_STOCK_LIST");
        // Same create-and-save fallback as the contract list, under its own key.
        if (tradeStockList == null) {
            tradeStockList = TradeStockList.create();
            store.putObject(TradeStockList.class, "SP_TRADE_STOCK_LIST", tradeStockList);
        }
        return tradeStockList;
    }

    public DerivativeInfoList getViopBoardList() {
        return store.getObject(DerivativeInfoList.class, "SP_VIOP_BOARD_LIST");
    }

    public boolean isSymbolStoreEmpty() {
        // An absent key counts as empty through the SymbolList.empty default.
        return SymbolList.isEmpty(getSymbolStore());
    }

    public List<Symbol> getSymbolsInGroup(Group group) {
        // Only the group's id is used, and group must not be null.
        return getSymbolsByGroupId(group.getId());
    }

    public List<Symbol> getSymbolsByGroupId(String groupId) {
        return getSymbolStore().getByGroupId(groupId);
    }

    public Symbol findSymbolWithFlag(String tickerOrKey, boolean flag) {
        return getSymbolStore().find(tickerOrKey, flag);
    }
}
