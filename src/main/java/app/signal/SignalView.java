/*
 * Receives SignalPresenter output: symbol lists, a single symbol status, quotes, column
 * configuration and the empty state.
 */
package app.signal;

import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.List;

public interface SignalView {

    void showSymbols(ResponseInfo responseInfo, List<SymbolDataItem> items);

    void showSymbol(ResponseInfo responseInfo);

    void showQuote(StatsSnapshot quote);

    void showConfiguration(ColumnList columns);

    /**
     * Called from load directly, and from the feed callback just before an empty list is passed to
     * showSymbols.
     */
    void showEmpty();

}
