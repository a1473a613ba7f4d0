/*
 * Feed of one market's symbols. The path comes from the market id, extra fields come from
 * setSource and setColumn, and an optional depth limits the rows. Each result goes to the listener
 * if one is set and is dropped otherwise.
 */
package app.marketpage.provide;

import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Symbol list of one market: GET {base}/market-service/market/{id}?f=field...[&depth=n].
 */
public class MarketRepository extends FeedRequest {
    private Market market;
    private MarketEventListener listener;
    private int depth;

    /**
     * Package-private, so code outside the package builds instances through
     * MarketRepositoryFactory.
     */
    MarketRepository(Market market) {
        this.market = market;
    }

    public void setMarket(Market market) {
        this.market = market;
    }

    public void setEventListener(MarketEventListener listener) {
        this.listener = listener;
    }

    /** Columns are field codes by slot; the slot count is set first. */
    public void setColumn(int index, String field) {
        addField(field);
    }

    public void setItemCount(int itemCount) {
    }

    /** Adds a field code (or the data type "rtp") to the request. */
    public void setSource(String source) {
        addField(source);
    }

    /** Row limit; 0 asks for every row. */
    public void setDepth(int depth) {
        // Read on every run, so a change applies to the next request.
        this.depth = depth;
    }

    @Override
    protected String getPath() {
        // An empty market gives a null path, which turns run into a no-op; id 5 gives
        // market-service/market/5.
        return Market.isEmpty(market) ? null : "market-service/market/" + market.getId();
    }

    @Override
    protected void addParams(HttpUrl.Builder url) {
        // A depth of zero or below adds no parameter.
        if (depth > 0) url.addQueryParameter("depth", Integer.toString(depth));
    }

    @Override
    protected void onSymbols(ResponseInfo info, List<SymbolDataItem> items) {
        if (listener != null) listener.onSuccess(info, items, false);
    }

    @Override
    protected void onFailure(ResponseInfo info) {
        if (listener != null) listener.onError(info);
    }

    @Override
    protected void onStats(StatsSnapshot stats) {
        if (listener != null) listener.onStats(stats);
    }
}
