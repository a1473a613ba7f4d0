/*
 * Keeps chart data loaded for the symbols currently on screen. Callers add and remove visible
 * symbols, and start schedules a poll once per second on a single-thread executor. Each poll picks
 * the visible symbols that have no data in the shared map and no request in flight, sends them in
 * batches through the request runner, and marks them as requested. Responses are merged into the
 * map and a copy goes to the callback on the UI thread. Cancelled or failed batches are unmarked,
 * so a later poll retries them.
 */
package app.ralrira.graph;

import app.core.module.CoreSdk;
import app.collect.ListUtils;
import app.net.CloudRequestRunner;
import app.net.response.ResponseInfo;
import app.net.response.StatsSnapshot;
import app.base.BasePresenter;
import app.core.module.logging.Logger;

import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint;
import com.mirovel.android.core.modulesportal.ralrira.model.GraphModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

public class MultiChartHelper extends BasePresenter {

    private CloudRequestRunner requestQueue;
    private Provider<RalriRaGraphRequest> requestProvider;
    private GraphDataCallback graphCallback;
    private GraphModel settings;
    /**
     * Static, so loaded data is shared by every helper and kept across stop and start; nothing in
     * this class removes entries, so a symbol loaded once is not requested again. Keys are cloud
     * codes.
     */
    private static Map<String, List<GraphDataPoint>> symbolGraphDataListMap = new HashMap<>();
    private List<Symbol> visibleSymbols = new ArrayList<>();
    /**
     * Symbols with a batch in flight. Entries leave only on cancel or failure, so after a success
     * a symbol stays here while its data sits in the map.
     */
    private List<Symbol> requestedSymbols = new ArrayList<>();
    /**
     * One thread runs both the scheduled polls and the tasks they queue, so a queued task runs
     * only after the poll that queued it returns.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture refreshFuture;
    private final Object lock = new Object();

    protected MultiChartHelper(CloudRequestRunner requestQueue, Provider<RalriRaGraphRequest> mdProvider, GraphDataCallback graphCallback, GraphModel settings) {
        this.graphCallback = graphCallback;
        this.requestQueue = requestQueue;
        this.requestProvider = mdProvider;
        this.settings = settings;
    }
    private RalriRaGraphRequest.Listener listener = new RalriRaGraphRequest.Listener() {

        @Override
        public void onComplete(ResponseInfo response, Set<Symbol> symbols, Map<String, List<GraphDataPoint>> symbolDataMap) {
            try {
                Logger.info("MultiChartHelper", "OnComplete: Part 1");
                Logger.info("MultiChartHelper", "OnComplete: Part 2");
                final Map<String, List<GraphDataPoint>> snapshot;
                // putAll replaces any list already stored under the same cloud code. The copy is
                // taken inside the lock, so the UI thread reads a private map that later polls and
                // responses do not change.
                synchronized (lock) {
                    symbolGraphDataListMap.putAll(symbolDataMap);
                    snapshot = new HashMap<>(symbolGraphDataListMap);
                }
                Logger.verbose("MultiChartHelper", "OnComplete: symbolGraphDataListMap: " + symbolDataMap);
                // The callback gets a copy of the shared map, on the UI thread.
                runOnUiThread(() -> graphCallback.onDataLoaded(snapshot));
                Logger.info("MultiChartHelper", "OnComplete: Part 4");
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }

        @Override
        public void onSymbolsCancelled(ResponseInfo response, Set<Symbol> symbols) {
            // Cancelled and failed symbols leave the pending list so the next poll can request
            // them again.
            MultiChartHelper.this.removeRequestedSymbols(symbols);
        }

        @Override
        public void onError(StatsSnapshot error) {
        }
    };

    /**
     * Hands out the shared map itself, not a copy, and without taking lock.
     */
    static Map getGraphData() {
        return symbolGraphDataListMap;
    }

    /**
     * Runs on the executor thread as the scheduled poll. It only copies the visible list and
     * queues the real work, which then runs on the same thread once this poll returns.
     */
    private void sendRequests() {
        synchronized (lock) {
            Set<Symbol> symbols;
            try {
                symbols = new HashSet<>(visibleSymbols);
            } catch (Exception e) {
                symbols = new HashSet<>();
                Logger.logException(e);
            }
            final Set<Symbol> copySet = symbols;
            executor.execute(() -> {
                synchronized (lock) {
                    try {
                        List<Symbol> requestingSymbols = new ArrayList<>();

                        // Worked case: visible symbols are A, B and C, A already has data and B
                        // has a pending request, so only C is chosen and marked as requested; the
                        // next poll then skips C too.
                        for (Symbol symbol : copySet) {
                            boolean isDataAvailable = false;

                            for (Map.Entry<String, List<GraphDataPoint>> stringListEntry : symbolGraphDataListMap.entrySet()) {
                                if (stringListEntry.getKey().equals(symbol.getCloudCode())) {
                                    isDataAvailable = true;
                                    break;
                                }
                            }

                            boolean isRequestSent = false;
                            for (Symbol symbol2 : requestedSymbols) {
                                if (symbol2.getCloudCode().equals(symbol.getCloudCode())) {
                                    isRequestSent = true;
                                    break;
                                }
                            }
                            // Only symbols with neither loaded data nor a pending request are requested
                            if (!isDataAvailable && !isRequestSent) {
                                requestingSymbols.add(symbol);
                                requestedSymbols.add(symbol);
                            }
                        }
                        Logger.debug("MultiChartHelper", "symbolGraphDataListMap: " + symbolGraphDataListMap.size() + " - " + symbolGraphDataListMap);
                        Logger.info("MultiChartHelper", "requestedSymbols: " + requestedSymbols.size() + " - " + requestedSymbols);
                        Logger.info("MultiChartHelper", "requestingSymbols: " + requestingSymbols.size() + " - " + requestingSymbols);
                        Logger.warning("MultiChartHelper", "visibleSymbols: " + visibleSymbols);
                        if (requestingSymbols.size() > 0) {
                            // One request per batch of at most 10 symbols
                            List<List<Symbol>> tensList = ListUtils.chunk(requestingSymbols, 10);
                            Logger.info("MultiChartHelper", "tensList: " + tensList.size() + " - " + tensList);
                            for (int i = 0; i < tensList.size(); i++) {
                                // Each batch gets its own request from the provider but shares the
                                // same listener and settings; its symbols are copied into a new
                                // set the request keeps for itself.
                                RalriRaGraphRequest request = requestProvider.get();
                                request.setListener(listener);
                                request.setSettings(settings);
                                request.setSymbols(new HashSet<>(tensList.get(i)));
                                requestQueue.run(request);
                            }
                        } else {
                            // With nothing to request the callback still fires, with the data
                            // already loaded.
                            final Map<String, List<GraphDataPoint>> snapshot = new HashMap<>(symbolGraphDataListMap);
                            // Since polls run every second, this fires roughly once per second for
                            // as long as no new symbol needs loading.
                            runOnUiThread(() -> graphCallback.onDataLoaded(snapshot));
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });
        }
    }

    /**
     * Only stops later polls from asking for the symbol; its loaded data and any batch in flight
     * are left as they are.
     */
    public void removeVisibleSymbol(Symbol symbol) {
        try {
            synchronized (lock) {
                visibleSymbols.remove(symbol);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Each helper built here has its own executor, lists and lock, but shares the static data map
     * with all others.
     */
    public static MultiChartHelper create(GraphDataCallback graphCallback) {
        return DaggerGraphComponent.builder()
                .appComponent(CoreSdk.getModule())
                .graphModule(new GraphModule(graphCallback))
                .build()
                .getHelper();
    }

    /**
     * Cancels the poll schedule and interrupts a poll in progress. The executor stays alive, so
     * start can resume, and a task already queued may still run.
     */
    public void stop() {
        if (refreshFuture != null) {
            refreshFuture.cancel(true);
        }
    }

    /**
     * Matches by Symbol.equals, whereas a poll compares cloud codes when deciding what is pending.
     */
    private void removeRequestedSymbols(Set<Symbol> symbols) {
        try {
            synchronized (lock) {
                for (Symbol symbol : symbols) {
                    requestedSymbols.remove(symbol);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void addVisibleSymbol(Symbol symbol) {
        try {
            synchronized (lock) {
                if (!visibleSymbols.contains(symbol)) {
                    visibleSymbols.add(symbol);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Cancels any earlier schedule first, so repeated calls keep a single poll running. The first
     * poll runs at once, and each later one starts a second after the previous one ends.
     */
    public void start() {
        if (refreshFuture != null) {
            refreshFuture.cancel(true);
        }
        // Checks the visible symbols once per second
        refreshFuture = executor.scheduleWithFixedDelay(MultiChartHelper.this::sendRequests, 0, 1, TimeUnit.SECONDS);
    }
}
