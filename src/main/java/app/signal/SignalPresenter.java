/*
 * Loads a symbol's stored page items into a SignalView. A feed provides quotes and symbol lists,
 * and a signal source pushes signals into that feed. The constructor wires the feed, the data
 * request and the signal source to this presenter's listeners and fixes the symbol id. load then
 * decides from the stored page list whether to seed the list, run the signal source and schedule
 * the feed. unsubscribe pauses both sources, and a later load resumes the feed without scheduling
 * it again.
 */
package app.signal;

import androidx.lifecycle.LifecycleOwner;

import app.base.BasePresenter;
import app.collect.text.StringUtils;
import app.core.module.CoreSdk;
import app.marketpage.provide.SignalEventListener;
import app.marketpage.provide.SignalFeed;
import app.net.CloudRequestRunner;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.network.settings.DataRequest;
import app.settings.AppInfo;
import app.settings.ConfigStore;
import app.settings.UserPreferences;
import app.signal.repository.SignalRepository;

import com.mirovel.android.core.configuration.model.ColumnList;
import com.mirovel.android.core.configuration.model.MyPageList;
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem;
import com.mirovel.android.core.modulesportal.signals.model.Signal;

import java.util.List;

public class SignalPresenter extends BasePresenter {

    private SignalView view;
    private CloudRequestRunner sessionManager;
    /**
     * User preferences that hold the page list; it is read on every getItemCount call.
     */
    private UserPreferences repository;
    private DataRequest request;
    private ConfigStore configStore;
    private SignalFeed feed;
    /**
     * Number of columns the feed shows; it is 2 when none is given.
     */
    private int itemCount;
    private SignalRepository signalSource;
    private RefreshOptions options;
    private String symbolId;
    private LifecycleOwner lifecycleOwner;
    /**
     * Each flag makes sure its source is scheduled with the request runner at most once.
     */
    private boolean feedScheduled;
    private boolean signalScheduled;

    private DataRequest.DataRequestListener configListener = new DataRequest.DataRequestListener() {
        @Override
        public void onColumnsLoaded(ColumnList columns) {
            // Copies each selected column id into feed slot i, for i from 0 up to itemCount - 1.
            for (int i = 0; i < itemCount; i++) {
                feed.setColumn(i, String.valueOf(columns.getSelectedColumn(i).getId()));
            }
            runOnMain(() -> view.showConfiguration(columns));
        }
    };

    private SignalEventListener symbolListener = new SignalEventListener() {
        @Override
        public void onQuoteChanged(StatsSnapshot quote) {
            runOnMain(() -> view.showQuote(quote));
        }

        @Override
        public void onSymbolsLoaded(ResponseInfo responseInfo, List<SymbolDataItem> symbols) {
            runOnMain(() -> {

                // An empty list shows the empty state and is then still passed to showSymbols.
                if (symbols.isEmpty()) view.showEmpty();

                view.showSymbols(responseInfo, symbols);
            });
        }

        @Override
        public void onSymbolChanged(ResponseInfo status) {
            runOnMain(() -> view.showSymbol(status));
        }
    };

    private SignalRepository.SignalRepositoryListener signalListener = new SignalRepository.SignalRepositoryListener() {

        @Override
        public void onSignalsLoaded(List<Signal> items) {
            // Signals are pushed into the feed, not to the view.
            feed.update(items);
        }

        @Override
        public void onError(ResponseInfo error) {
            // The signal source is stopped after three consecutive errors.
            if (error.getErrorCountSequential() >= 3) {
                signalSource.cancel();
            }
        }

        @Override
        public void onStatsChanged(StatsSnapshot quote) {

        }
    };

    protected SignalPresenter(AppInfo appInfo, LifecycleOwner lifecycleOwner, String symbolId, UserPreferences userPreferences,
                              ConfigStore configStore, CloudRequestRunner sessionManager, SignalFeed feed,
                              DataRequest request, SignalView view, Integer itemCount, SignalRepository signalSource, RefreshOptions options) {

        this.lifecycleOwner = lifecycleOwner;
        this.symbolId = symbolId;
        // no symbol given: fall back to the app flavor
        if (StringUtils.isEmpty(symbolId)) {
            this.symbolId = appInfo.getFlavor();
        }
        this.repository = userPreferences;
        this.configStore = configStore;
        this.sessionManager = sessionManager;
        this.feed = feed;
        this.view = view;
        this.request = request;

        this.feed.setListener(symbolListener);
        this.request.setListener(configListener);
        this.itemCount = itemCount == null ? 2 : itemCount;
        this.feed.setItemCount(this.itemCount);
        // Uses the id after the fallback above, so the feed gets the flavor when no symbol was
        // given.
        this.feed.setSymbolId(this.symbolId);
        this.feed.setSource("rtp");

        // Asks preferences to refresh the page list before any load reads its count.
        this.repository.refreshMyPageList();

        this.signalSource = signalSource;
        this.signalSource.addListener(signalListener);
        this.options = options;
    }

    public static SignalPresenter create(LifecycleOwner lifecycleOwner, SignalView signalView, int symbolType) {

        DaggerSignalPresenterComponent.SignalPresenterComponentBuilder builder = DaggerSignalPresenterComponent.builder();
        builder.setAppComponent(CoreSdk.getModule());
        // The symbol type is stored as the module's position, which becomes the item count. The
        // empty symbol makes the presenter use the app flavor.
        builder.setModule(new SignalPresenterModule(lifecycleOwner, signalView, symbolType, ""));
        return builder.build().get();
    }

    public RefreshOptions getOptions() {

        return options;
    }

    public void load() {

        // Nothing happens when the symbol id is still empty after the constructor's fallback.
        if (StringUtils.isNotEmpty(symbolId)) {

            // When forced is set and no items are stored, a default page list for this owner and
            // symbol is saved, so the count checked below can now be above 0.
            if (options.isForced() && getItemCount() == 0) {
                repository.saveMyPageList(
                        MyPageList.create(repository.getMyPageListOwner(),
                                symbolId,
                                configStore.getMyPageDefaults())
                );
            }

            // The feed is refreshed on every load, even when the page turns out to be empty.
            feed.refresh();

            if (getItemCount() > 0) {
                if (options.isAutoRefresh()) {
                    signalSource.subscribe(repository.getMyPageItems().getSymbols());

                    // Realtime mode stops the signal source. Otherwise the source is resumed and
                    // scheduled once with the interval from the options, 300 by default.
                    if (options.isRealtime()) {
                        signalSource.cancel();
                    } else {
                        signalSource.resume();
                        if (!signalScheduled) sessionManager.schedule(lifecycleOwner, signalSource, 0, options.getInterval());
                        signalScheduled = true;
                    }
                }
                // scheduled once; later loads resume the cancelled feed
                feed.resume();
                if (!feedScheduled) sessionManager.schedule(lifecycleOwner, feed, 1, 1);
                feedScheduled = true;
            } else {
                // With no items, only the empty state is shown, and nothing is scheduled or
                // resumed.
                view.showEmpty();
            }
        }
    }

    public void unsubscribe() {

        // Pauses both sources. load resumes the feed, but it resumes the signal source only with
        // auto refresh on and realtime off.
        feed.cancel();
        signalSource.cancel();
    }

    public void setSource(String refset) {

        feed.setSource(refset);
    }

    public int getItemCount() {

        // Reads the count from the stored page list on each call, so it reflects a save made
        // earlier in load.
        return repository.getMyPageListForOwner().getItems().getCount();
    }
}
