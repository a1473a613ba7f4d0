/*
 * Holds what one signal screen supplies to DaggerSignalPresenterComponent: the lifecycle owner,
 * view, position and symbol given at construction. It also creates a new feed, signal source and
 * set of default options on each call. It builds the page data request from the config store's
 * column definition.
 */
package app.signal;

import androidx.lifecycle.LifecycleOwner;

import app.collect.text.StringUtils;
import app.marketpage.provide.SignalFeedProvider;
import app.marketpage.provide.SignalFeed;
import app.network.settings.DataRequest;
import app.settings.AppInfo;
import app.settings.ConfigStore;
import app.settings.TradeModelStore;
import app.settings.UserPreferences;
import app.signal.repository.SignalRepository;

public class SignalPresenterModule {

    private SignalView view;
    private Integer position;
    private String symbol;
    private LifecycleOwner lifecycleOwner;

    public SignalPresenterModule(LifecycleOwner lifecycleOwner, SignalView view, int position, String symbol) {

        this.view = view;
        // Becomes the presenter's item count through the component.
        this.position = position;
        this.symbol = symbol;
        this.lifecycleOwner = lifecycleOwner;
    }

    public DataRequest createSignalRequest(UserPreferences userPreferences, ConfigStore configStore,
                                           TradeModelStore tradeModelStore, AppInfo appInfo) {

        // Columns come from the single page column definition, not from the symbol.
        DataRequest.Builder builder = DataRequest.builder(userPreferences,
                configStore.getMyPageColumnDefinition().getColumns());
        // An empty symbol falls back to the app flavor as the request key, matching
        // SignalPresenter's own fallback for its symbol id.
        String key = StringUtils.isEmpty(symbol) ? appInfo.getFlavor() : symbol;

        builder.setKey(key);
        return builder.build();
    }

    public Integer getPosition() {

        return position;
    }

    public SignalView getView() {

        return view;
    }

    public RefreshOptions createOptions() {

        return new RefreshOptions();
    }

    public SignalFeed createFeed() {

        return SignalFeedProvider.create();
    }

    /**
     * May be empty; SymbolIdFactory throws only when it is null.
     */
    public String getSymbol() {
        return symbol;
    }

    public SignalRepository createSignalSource() {
        return SignalRepository.create();
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}
