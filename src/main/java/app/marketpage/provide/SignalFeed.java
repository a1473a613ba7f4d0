/*
 * Polls the watch-list symbols. refresh() copies the stored my-page symbols, and each run sends
 * them as c parameters along with the key set by setSymbolId. Until refresh is called the list is
 * empty, so every run does nothing.
 */
package app.marketpage.provide;

import app.core.module.CoreSdk;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.signals.model.Signal;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Rows of the stored my-page (watch list): GET {base}/market-service/symbols?key=..&c=code...&f=field...
 */
public class SignalFeed extends FeedRequest {
    private SignalEventListener listener;
    /**
     * Empty by default, so the request then carries key with an empty value.
     */
    private String symbolId = "";
    private List<Symbol> symbols = new ArrayList<>();
    private List<Signal> signals = new ArrayList<>();

    public void setListener(SignalEventListener listener) {
        this.listener = listener;
    }

    public void setItemCount(int itemCount) {
    }

    public void setSymbolId(String symbolId) {
        this.symbolId = symbolId;
    }

    public void setSource(String source) {
        addField(source);
    }

    public void setColumn(int index, String field) {
        addField(field);
    }

    public void update(List<Signal> signals) {
        this.signals = signals;
    }

    /** Re-reads the stored list for the next run. */
    public void refresh() {
        // Takes a copy, so later changes to the stored list are seen only after the next refresh.
        symbols = new ArrayList<>(CoreSdk.getUserPreferences().getMyPageItems().getSymbols());
    }

    @Override
    protected String getPath() {
        // The endpoint is fixed, and the choice of symbols travels only in the query.
        return symbols.isEmpty() ? null : "market-service/symbols";
    }

    @Override
    protected void addParams(HttpUrl.Builder url) {
        url.addQueryParameter("key", symbolId);
        // Fields f1 and codes X and Y with key k give f=f1&key=k&c=X&c=Y, because the fields are
        // added before these parameters.
        for (Symbol symbol : symbols) url.addQueryParameter("c", symbol.getMobileCode());
    }

    @Override
    protected void onSymbols(ResponseInfo info, List<SymbolDataItem> items) {
        if (listener != null) listener.onSymbolsLoaded(info, items);
    }

    @Override
    protected void onFailure(ResponseInfo info) {
        if (listener != null) listener.onSymbolChanged(info);
    }

    @Override
    protected void onStats(StatsSnapshot stats) {
        if (listener != null) listener.onQuoteChanged(stats);
    }
}
