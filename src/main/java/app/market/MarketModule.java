/*
 * Holds what one market screen supplies to DaggerMarketComponent: the lifecycle owner, listener
 * and market given at construction. It also makes the market's repository and its column-based
 * data request, and it reads server info from the config store.
 */
package app.market;

import androidx.lifecycle.LifecycleOwner;

import app.marketpage.provide.MarketRepository;
import app.marketpage.provide.MarketRepositoryFactory;
import app.network.settings.DataRequest;
import app.settings.ConfigStore;
import app.settings.UserPreferences;

import com.mirovel.android.core.configuration.model.Market;
import com.mirovel.android.core.configuration.model.ServerInfo;

public class MarketModule {

    protected Market market;
    /**
     * This field is not assigned in this class; when it stays null, MarketPresenter falls back to
     * 2 items.
     */
    private Integer position;
    private MarketListener listener;
    private LifecycleOwner lifecycleOwner;

    public MarketModule(LifecycleOwner lifecycleOwner, MarketListener listener, Market market) {
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
        this.market = market;
    }

    public ServerInfo provideConfiguration(ConfigStore configStore) {
        return configStore.getServerInfo();
    }

    public Integer getPosition() {
        return position;
    }

    public Market getMarket() {
        return market;
    }

    public MarketListener getListener() {
        return listener;
    }

    /**
     * Each call makes a new repository for the current market.
     */
    public MarketRepository createRepository() {
        return MarketRepositoryFactory.create(market);
    }

    public DataRequest createRequest(UserPreferences userPreferences, ConfigStore configStore) {

        // Columns come from the config store's definitions for this market's id. For example, id 7
        // looks up the entry for 7, and the key becomes "MARKET_7".
        DataRequest.Builder builder = DataRequest.builder(userPreferences,
                configStore.getMarketColumnDefinitions().get(market.getId()).getColumns());
        builder.setKey("MARKET_" + market.getId());
        return builder.build();
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}
