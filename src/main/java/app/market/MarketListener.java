/*
 * Callbacks that MarketPresenter delivers through runOnMain for quotes, symbol lists, column
 * configuration and errors. Every method is empty, so a subclass overrides only the events it
 * needs.
 */
package app.market;

import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.List;

public abstract class MarketListener {

    public void onQuoteChanged(StatsSnapshot quote) {
    }

    public void onSymbolsUpdated(ResponseInfo status, List<SymbolDataItem> items, boolean append) {
    }

    public void onSymbolsLoaded(ResponseInfo status, List<SymbolDataItem> symbols) {
    }

    public void onConfigLoaded(ColumnList columns) {
    }

    public void onSymbolChanged(ResponseInfo status) {
    }
}
