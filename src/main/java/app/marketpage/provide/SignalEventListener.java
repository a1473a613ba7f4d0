/*
 * Callback for SignalFeed results: onQuoteChanged gets the statistics snapshot, onSymbolsLoaded
 * the parsed rows and onSymbolChanged the failure info.
 */
package app.marketpage.provide;

import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.List;

/**
 * Results of a SignalFeed run, on its background thread.
 */
public interface SignalEventListener {

    void onQuoteChanged(StatsSnapshot quote);

    void onSymbolsLoaded(ResponseInfo responseInfo, List<SymbolDataItem> symbols);

    void onSymbolChanged(ResponseInfo status);
}
