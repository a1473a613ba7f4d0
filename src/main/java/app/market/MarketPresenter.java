/*
 * Drives loading of a market's symbol list. It sets itself as listener of the repository and the
 * data request, schedules the repository once on the request runner, and forwards repository and
 * column events to the MarketListener through runOnMain. The constructor installs the listeners
 * and sets the item count and source, so it must finish before loadSymbols. cancel and loadSymbols
 * pause and resume the same scheduled repository.
 */
package app.market;

import androidx.lifecycle.LifecycleOwner;

import app.base.BasePresenter;
import app.collect.model.DefaultList;
import app.core.module.CoreSdk;
import app.marketpage.provide.MarketEventListener;
import app.marketpage.provide.MarketRepository;
import app.net.CloudRequestRunner;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.network.settings.DataRequest;
import app.settings.ConfigStore;
import app.settings.UserPreferences;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.configuration.model.ServerInfo;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;

import java.util.List;

public class MarketPresenter extends BasePresenter {

    private Market market;
    private CloudRequestRunner sessionManager;
    protected MarketRepository repository;
    protected MarketListener listener;
    protected DataRequest request;
    /**
     * Passed to schedule on the first load; it stays 1 in this class.
     */
    private int depth = 1;
    private LifecycleOwner lifecycleOwner;
    /**
     * How many columns the repository shows; it is 2 unless the constructor got a non-null count.
     */
    private int itemCount;
    /**
     * Keeps the repository from being scheduled more than once.
     */
    private boolean scheduled;

    private DataRequest.DataRequestListener configListener = new DataRequest.DataRequestListener() {
        @Override
        public void onColumnsLoaded(ColumnList columns) {

            // Copies the id of each selected column into repository slot i; with itemCount 2, only
            // slots 0 and 1 are set.
            for (int i = 0; i < itemCount; i++) {
                repository.setColumn(i, String.valueOf(columns.getSelectedColumn(i).getId()));
            }
            runOnMain(() -> listener.onConfigLoaded(columns));
        }
    };

    private MarketEventListener eventListener = new MarketEventListener() {
        @Override
        public void onStats(StatsSnapshot quote) {
            runOnMain(() -> listener.onQuoteChanged(quote));
        }

        @Override
        public void onSuccess(ResponseInfo responseInfo, List<SymbolDataItem> symbols, boolean append) {
            // Symbol results go through dispatchSymbols, so overriding that protected method
            // changes how they are delivered.
            dispatchSymbols(responseInfo, symbols, append);
        }

        @Override
        public void onError(ResponseInfo status) {
            runOnMain(() -> listener.onSymbolChanged(status));
        }
    };

    public MarketPresenter(Market market, LifecycleOwner lifecycleOwner, ConfigStore configStore, UserPreferences preferences, CloudRequestRunner sessionManager,
                           MarketRepository repository, MarketListener listener, DataRequest request, ServerInfo config, Integer itemCount) {
        this.market = market;
        this.sessionManager = sessionManager;
        this.repository = repository;
        this.listener = listener;
        this.request = request;
        this.lifecycleOwner = lifecycleOwner;
        // Column configuration and repository events both come back into this presenter's
        // handlers.
        request.setListener(configListener);
        this.repository.setEventListener(eventListener);
        // For example, a null count gives 2 and a count of 4 stays 4; the repository gets the same
        // value.
        this.itemCount = itemCount == null ? 2 : itemCount;
        this.repository.setItemCount(this.itemCount);
        this.repository.setSource("rtp");
    }


    public void loadSymbols() {

        // An empty market is answered at once, without runOnMain, with a success and a one-item
        // list holding SymbolDataItem.EMPTY.
        if (!Market.isEmpty(market)) {
            // scheduled once; later loads resume the cancelled request
            repository.resume();
            if (!scheduled) sessionManager.schedule(lifecycleOwner, repository, 0, depth);
            scheduled = true;
        } else {
            listener.onSymbolsLoaded(ResponseInfo.success(), new DefaultList<>(SymbolDataItem.EMPTY));
        }
    }

    public void cancel(){

        // Pauses the repository; the next loadSymbols resumes it without scheduling it again.
        repository.cancel();
    }

    public static MarketPresenter create(Market market, LifecycleOwner lifecycleOwner, MarketListener marketListener) {

        // Both modules must be set before build, or build throws.
        DaggerMarketComponent.MarketComponentBuilder builder = DaggerMarketComponent.builder();
        builder.setAppComponent(CoreSdk.getModule());
        builder.setModule(new MarketModule(lifecycleOwner, marketListener, market));
        return builder.build().get();
    }

    protected void dispatchSymbols(ResponseInfo status, List<SymbolDataItem> items, boolean append) {

        // Each batch reaches the listener twice: first through onSymbolsLoaded, then through
        // onSymbolsUpdated with the append flag.
        runOnMain(() -> listener.onSymbolsLoaded(status, items));
        runOnMain(() -> listener.onSymbolsUpdated(status, items, append));
    }

    public Market getMarket() {
        return market;
    }

    /**
     * Forwarded only to the repository.
     */
    public void setDepth(int depth) {
        repository.setDepth(depth);
    }

    public void setSource(String source) {
        repository.setSource(source);
    }
}
