/*
 * Callback a MarketRepository reports to on the thread that runs it: statistics first, then the
 * parsed symbols or the failure. MarketRepository always passes false for isWaiting.
 */
package app.marketpage.provide;

import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.List;

/**
 * Results of a MarketRepository run, on its background thread.
 */
public interface MarketEventListener {

    void onStats(StatsSnapshot stats);

    void onSuccess(ResponseInfo info, List<SymbolDataItem> data, boolean isWaiting);

    void onError(ResponseInfo info);
}
