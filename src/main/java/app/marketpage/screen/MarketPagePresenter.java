/*
 * Drives the market page. On construction it reads the main summary config and builds the
 * assembler. It also configures the summary store, one market repository per configured market and
 * one symbol presenter per primary symbol, each with its own listener. Every response or error
 * from these sources goes to the assembler, then triggers a throttled assemble whose result
 * reaches the callback. If the config has no main summary, nothing is configured and every update
 * is ignored.
 */
package app.marketpage.screen;

import androidx.lifecycle.LifecycleOwner;
import app.core.module.CoreSdk;
import app.base.BasePresenter;
import app.marketpage.provide.MarketEventListener;
import app.marketpage.provide.MarketRepository;
import app.net.CloudRequestRunner;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.portal.summary.MarketPageDataListener;
import app.portal.summary.MarketPageStore;
import app.core.common.module.symbol.detail.data.SymbolPresenter;
import app.settings.ConfigStore;
import app.settings.SymbolStore;
import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.configuration.model.SymbolConfig;
import com.mirovel.android.core.modulesportal.marketandmypage.model.MarketAndMyPageModel;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;
import javax.inject.Provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for MarketPage screen.
 */
public class MarketPagePresenter extends BasePresenter {

    private LifecycleOwner lifecycleOwner;
    private MarketPageCallback callback;
    private CloudRequestRunner loader;
    private MarketPageStore store;
    /**
     * The same settings instance is given to the assembler, so changes made through getRouter
     * affect the next assemble.
     */
    private MarketPageSettings router;

    /**
     * Market repositories keyed by market id; a repeated id replaces the earlier entry.
     */
    private Map<String, MarketRepository> marketViews;
    /**
     * Symbol presenters keyed by mobile code; a repeated code replaces the earlier entry.
     */
    private Map<String, SymbolPresenter> symbolViews;

    /**
     * Null when the config has no main summary, which is why every listener checks it first.
     */
    private MarketPageAssembler dataCollector;
    /**
     * Time of the last accepted update in milliseconds. Starting at 0 lets the first event
     * through.
     */
    private long lastRefreshTime = 0;
    /**
     * Set by the first start so the loader schedule is not repeated.
     */
    private boolean scheduled;

    protected MarketPagePresenter(LifecycleOwner lifecycleOwner, MarketPageCallback callback, MarketPageSettings router, CloudRequestRunner loader,
                                  ConfigStore configStore, SymbolStore symbolStore, MarketPageStore marketPageStore,
                                  Provider<SymbolPresenter> symbolView, Provider<MarketRepository> marketPresenterProvider) {
        this.lifecycleOwner = lifecycleOwner;
        this.store = marketPageStore;
        this.loader = loader;
        this.callback = callback;
        this.router = router;
        marketViews = new HashMap<>();
        SymbolConfig summary = configStore.getMainSummary();
        symbolViews = new HashMap<>();
        // Without a summary, no store setup, markets or symbols are configured, and start only
        // resumes the store.
        if (summary != null) {
            summary.resolveSymbols(symbolStore, configStore);
            dataCollector = new MarketPageAssembler(configStore, summary, router);
            marketPageStore.setSymbols(summary.getSymbols());
            marketPageStore.setFieldCount(summary.getFieldList().size());

            for (int i = 0; i < summary.getFieldList().size(); i++) {
                marketPageStore.setField(i, summary.getFieldList().get(i));
            }
            marketPageStore.setDataType("rtp");
            // dataListener is a field initializer, so it is already assigned when the constructor
            // body reaches this line.
            marketPageStore.setDataListener(dataListener);
            // Each provider call returns a new repository. Depth is set only when a market id
            // exists at the same index: with 3 markets and 2 ids, the third market gets no depth.
            for (int i = 0; i < summary.getMarkets().size(); i++) {
                MarketRepository presenter = marketPresenterProvider.get();
                presenter.setMarket(summary.getMarkets().get(i));
                if (summary.getMarketIds().size() > i) {
                    presenter.setDepth(summary.getMarketIds().get(i));
                }
                presenter.setItemCount(summary.getFieldList().size());
                presenter.setEventListener(new MarketListener(summary.getMarkets().get(i)));
                for (int j = 0; j < summary.getFieldList().size(); j++) {
                    presenter.setColumn(j, summary.getFieldList().get(j));
                }
                presenter.setSource("rtp");
                marketViews.put(summary.getMarkets().get(i).getId(), presenter);
            }

            for (int i = 0; i < summary.getPrimarySymbols().size(); i++) {
                SymbolPresenter symbolPresenter = symbolView.get();
                // The store keeps no points until its first response (no setPoints on the graph store).
                symbolPresenter.setListener(new SymbolListener(summary.getPrimarySymbols().get(i)));
                symbolPresenter.setSymbol(summary.getPrimarySymbols().get(i));
                symbolViews.put(summary.getPrimarySymbols().get(i).getMobileCode(), symbolPresenter);
            }
        }
    }

    /**
     * Assembles and delivers the results at most once every 800 ms.
     */
    private void scheduleUpdate() {
        // Events within 800 ms of the last accepted one trigger nothing. Their data is still
        // recorded, so it appears with the next accepted event. Example: events at t, t+500 and
        // t+900 assemble at t and t+900 only.
        if (dataCollector != null && System.currentTimeMillis() - lastRefreshTime > 800) {
            lastRefreshTime = System.currentTimeMillis();
            runAsync(() -> {
                MarketPageAssembler.Result result = dataCollector.assemble();
                // The result is captured before runOnMain, so the callback receives this pass's
                // lists.
                runOnMain(() -> callback.onResults(result.getRequests(), result.getSymbols()));
            });
        }
    }

    /**
     * Returns the settings instance shared with the assembler, not a copy.
     */
    public MarketPageSettings getRouter() {
        return router;
    }

    public void start() {
        // Only the store and market presenters are bound; symbol presenters are never bound here.
        // scheduled once; later starts resume the cancelled requests
        store.resume();
        // The store is resumed on every start but scheduled only on the first.
        if (!scheduled) loader.schedule(lifecycleOwner, store, 0, 1);
        for (MarketRepository presenter : marketViews.values()) {
            presenter.resume();
            if (!scheduled) loader.schedule(lifecycleOwner, presenter, 0, 1);
        }
        scheduled = true;
    }

    /**
     * Cancels without resetting scheduled, so a later start only resumes. Symbol presenters are
     * left untouched.
     */
    public void stop() {
        store.cancel();
        for (MarketRepository presenter : marketViews.values()) {
            presenter.cancel();
        }
    }

    /**
     * Each call builds a new component and therefore a new presenter with its own store, settings
     * and assembler.
     */
    public static MarketPagePresenter create(LifecycleOwner lifecycleOwner, MarketPageCallback callback) {
        DaggerMarketPageComponent.Builder builder = DaggerMarketPageComponent.builder();
        builder.componentDependency(CoreSdk.getModule());
        builder.screenModule(new MarketPageScreenModule(lifecycleOwner, callback));

        MarketPageComponent component = builder.build();
        return component.createPresenter();
    }

    /**
     * Bound to one primary symbol. Details feed points to the assembler, status changes feed an
     * error, and snapshot changes are ignored.
     */
    public class SymbolListener implements app.core.common.module.symbol.detail.data.SymbolListener {

        private Symbol symbol;

        public SymbolListener(Symbol symbol) {
            this.symbol = symbol;
        }

        @Override
        public void onSymbolChanged(StatsSnapshot stats) {
        }

        @Override
        public void onDetailsChanged(ResponseInfo info, List<GraphDataPoint> data) {
            if (dataCollector != null) {
                dataCollector.onSymbolData(symbol, data);
            }
            scheduleUpdate();
        }

        @Override
        public void onStatusChanged(ResponseInfo info) {
            if (dataCollector != null) {
                dataCollector.onSymbolError(symbol, info);
            }
            scheduleUpdate();
        }
    }

    /**
     * Bound to one market. Success hands the symbol list to the assembler under the market's id;
     * the waiting flag is not read.
     */
    public class MarketListener implements MarketEventListener {

        private Market market;

        public MarketListener(Market market) {
            this.market = market;
        }

        @Override
        public void onStats(StatsSnapshot stats) {
        }

        @Override
        public void onSuccess(ResponseInfo info, List<SymbolDataItem> data, boolean isWaiting) {
            if (dataCollector != null) {
                dataCollector.onMarketData(market.getId(), data);
            }
            scheduleUpdate();
        }

        @Override
        public void onError(ResponseInfo info) {
            if (dataCollector != null) {
                dataCollector.onMarketError(market.getId(), info);
            }
            scheduleUpdate();
        }
    }

    /**
     * Receives the summary store's responses under the assembler's "-1" key. Errors go through the
     * retry rule before they are recorded.
     */
    public MarketPageDataListener dataListener = new MarketPageDataListener() {
        @Override
        public void onSuccess(ResponseInfo info, MarketAndMyPageModel data) {
            if (dataCollector != null) {
                dataCollector.onMainSummary(data);
            }
            scheduleUpdate();
        }

        @Override
        public void onError(ResponseInfo info, String errorMessage) {
            if (dataCollector != null) {
                dataCollector.onMainSummaryError(info);
            }
            scheduleUpdate();
        }
    };
}
