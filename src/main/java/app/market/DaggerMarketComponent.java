/*
 * Assembles a MarketPresenter from two modules: MarketModule supplies the market, lifecycle owner,
 * listener, repository and request, and CoreSdkModule supplies shared settings and the request
 * runner. The builder must receive both modules before build. get then resolves every constructor
 * argument through the static factory and provider helpers.
 */
package app.market;

import app.core.module.CoreSdkModule;
import app.core.module.UserPreferencesProvider;
import app.core.module.CloudRequestRunnerProvider;
import app.core.module.ConfigStoreProvider;
import app.network.settings.DataRequest;

import com.mirovel.android.core.configuration.model.ServerInfo;

import dagger.internal.Preconditions;

/**
 * Builds MarketPresenter from a MarketModule and a CoreSdkModule. Every get() call creates a
 * new presenter along with its own request and server info.
 */
public final class DaggerMarketComponent implements MarketPresenterProvider {

    private final MarketModule marketModule;
    private final CoreSdkModule mirovelCoreModule;

    public static MarketComponentBuilder builder() {
        return new MarketComponentBuilder();
    }

    /**
     * Builds the symbols request from the market module, using user preferences and the config
     * store taken from the core module.
     */
    private DataRequest dataRequest() {
        return SymbolsRequestFactory.provideSymbolsRequest(marketModule,
                UserPreferencesProvider.provide(mirovelCoreModule),
                ConfigStoreProvider.provide(mirovelCoreModule));
    }

    /**
     * Server info is read from the config store; a null result throws NullPointerException.
     */
    private ServerInfo serverInfo() {
        return ConfigurationFactory.provideConfiguration(marketModule, ConfigStoreProvider.provide(mirovelCoreModule));
    }

    @Override
    public MarketPresenter get() {
        // The arguments follow the MarketPresenter constructor order. The last one, the module's
        // position, becomes the presenter's item count.
        return new MarketPresenter(
                MarketFactory.provideMarket(marketModule),
                MarketLifecycleOwnerFactory.provideLifecycleOwner(marketModule),
                ConfigStoreProvider.provide(mirovelCoreModule),
                UserPreferencesProvider.provide(mirovelCoreModule),
                CloudRequestRunnerProvider.provide(mirovelCoreModule),
                RepositoryFactory.provideRepository(marketModule),
                marketModule.getListener(),
                dataRequest(),
                serverInfo(),
                marketModule.getPosition());
    }

    private DaggerMarketComponent(MarketModule marketModule, CoreSdkModule mirovelCoreModule) {
        this.marketModule = marketModule;
        this.mirovelCoreModule = mirovelCoreModule;
    }

    public static final class MarketComponentBuilder {

        private MarketModule marketModule;
        private CoreSdkModule mirovelCoreModule;

        /**
         * A null module is rejected at once with NullPointerException.
         */
        public MarketComponentBuilder setModule(MarketModule module) {
            Preconditions.checkNotNull(module);
            marketModule = module;
            return this;
        }

        private MarketComponentBuilder() {
        }

        public MarketComponentBuilder setAppComponent(CoreSdkModule coreModule) {
            Preconditions.checkNotNull(coreModule);
            mirovelCoreModule = coreModule;
            return this;
        }

        /**
         * Throws IllegalStateException if either module was never set, so both setters must run
         * before build.
         */
        public MarketPresenterProvider build() {
            Preconditions.checkBuilderRequirement(marketModule, MarketModule.class);
            Preconditions.checkBuilderRequirement(mirovelCoreModule, CoreSdkModule.class);
            return new DaggerMarketComponent(marketModule, mirovelCoreModule);
        }
    }
}
