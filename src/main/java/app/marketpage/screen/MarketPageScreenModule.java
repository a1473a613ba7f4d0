/*
 * Holds the lifecycle owner and callback for one screen and supplies them, plus new settings,
 * store, market repository and symbol presenter objects, to the component. Owner and callback are
 * the same instances on every call; the other methods return what their create calls give.
 */
package app.marketpage.screen;

import androidx.lifecycle.LifecycleOwner;
import app.marketpage.provide.MarketRepository;
import app.marketpage.provide.MarketRepositoryFactory;
import app.portal.summary.MarketPageStore;
import app.core.common.module.symbol.detail.data.SymbolPresenter;
import app.core.common.module.symbol.detail.data.SymbolPresenterFactory;
import com.mirovel.android.core.configuration.model.Market;
import dagger.Module;
import dagger.Provides;

@Module
public class MarketPageScreenModule {

    private LifecycleOwner lifecycleOwner;
    private MarketPageCallback callback;

    public MarketPageScreenModule(LifecycleOwner lifecycleOwner, MarketPageCallback callback) {
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    @Provides
    public LifecycleOwner provideLifecycleOwner() {
        return lifecycleOwner;
    }

    @Provides
    public MarketRepository provideMarketView() {
        // Starts with Market.EMPTY; the presenter assigns the real market with setMarket right
        // after obtaining it.
        return MarketRepositoryFactory.create(Market.EMPTY);
    }

    @Provides
    public MarketPageCallback provideCallback() {
        return callback;
    }

    @Provides
    public MarketPageSettings provideRouter() {
        // A new settings object per call, so each presenter gets its own flags with the default
        // values.
        return new MarketPageSettings();
    }

    @Provides
    protected MarketPageStore provideStore() {
        return MarketPageStore.create();
    }

    @Provides
    protected SymbolPresenter provideSymbolView() {
        return SymbolPresenterFactory.create();
    }
}
